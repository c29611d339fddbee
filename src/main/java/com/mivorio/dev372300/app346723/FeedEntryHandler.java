/*
 * Turns a feed link's type, rel and href values into FeedItem fields. Type and rel arrive first
 * and are only stored; the href then decides the result. An image enclosure becomes both the media
 * link and the thumbnail. An HTML link whose rel is self or alternate becomes the item's link.
 */
package com.mivorio.dev372300.app346723;

import com.xml.parser.path.PathHandler;
import com.xml.parser.path.PathParser;

final class FeedEntryHandler extends PathHandler {
    /**
     * Refers to outer class FeedParser.
     */
	final FeedParser owner;
	/**
	 * Current type.
	 */
    private String currentType = "";
    /**
     * Current relation.
     */
    private String currentRel = "";
    /**
     * Current reference URL.
     */
    private String currentHref = "";
    
	FeedEntryHandler(FeedParser owner, PathParser parser, String path, String... children) {
		super(parser, path, children);
		this.owner = owner;
	}
	
	@Override
	public final void onValue(int tag, String text, Object inst) {
		FeedItem item = (FeedItem) inst;

		// Type and rel stay in the handler between calls, so tag 2 tests whatever values the
		// earlier tags left behind.
		switch(tag) {
		case 0:
			this.currentType = text;
			break;
		case 1:
			this.currentRel = text;
			break;
		case 2:
			this.currentHref = text;
			// Example: type "image/jpeg" with rel "enclosure" sets media_link and thumb, and the
			// break skips the link step.
			if (this.currentType != null && this.currentType.indexOf("image") != -1 &&
					this.currentRel != null && this.currentRel.equals("enclosure")) {
				item.setField("media_link", this.currentHref);
				item.setField("thumb", this.currentHref);
				break;
			}
			// Any type other than text/html stops here, so a link with type "application/rss+xml"
			// sets nothing.
			if (this.currentType != null && !this.currentType.equals("text/html")) break;
			if (this.currentRel == null || this.currentRel.equals("self") || this.currentRel.equals("alternate")) {
				item.setField("link", text);
			}
			break;
		default:
			break;
		}
	}
}
