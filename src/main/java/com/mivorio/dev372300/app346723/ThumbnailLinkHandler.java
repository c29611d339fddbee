/*
 * Passes every value found at its parser path to the current FeedItem as its thumbnail, ignoring
 * the tag and overwriting any earlier thumbnail.
 */
package com.mivorio.dev372300.app346723;

import com.xml.parser.path.PathHandler;
import com.xml.parser.path.PathParser;

final class ThumbnailLinkHandler extends PathHandler {
    /**
     * Refers to outer class FeedParser.
     */
	final FeedParser owner;

	ThumbnailLinkHandler(FeedParser owner, PathParser parser, String path, String... children) {
		super(parser, path, children);
		this.owner = owner;
	}
	
	@Override
	public final void onValue(int tag, String text, Object inst) {
		((FeedItem) inst).setField("thumb", text);
	}
}
