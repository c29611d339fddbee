/*
 * Copies the text matched at its path into the current FeedItem's thumbnail, whatever the tag; a
 * later value for the same item replaces an earlier one.
 */
package com.mivorio.dev372300.app346723;

import com.xml.parser.path.PathHandler;
import com.xml.parser.path.PathParser;

final class ThumbnailFallbackHandler extends PathHandler {
    /**
     * Refers to outer class FeedParser.
     */
	final FeedParser owner;

	ThumbnailFallbackHandler(FeedParser owner, PathParser parser, String path, String... children) {
		super(parser, path, children);
		this.owner = owner;
	}
	
	@Override
	public final void onValue(int tag, String text, Object inst) {
		((FeedItem) inst).setField("thumb", text);
	}
}
