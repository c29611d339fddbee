package com.mivorio.dev372300.app346723;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedItem {
	private String feedBaseUrl;
	private String baseUrl;
	boolean valid;
	String title;
	String description;
	String content;
	String thumbnail;
	String channelImage;
	String updatedDate;
	String published;
	String link;
	String mediaLink;
	String encodedContent;
	String defaultDate;
	boolean dated;
	boolean allowEmpty = false;
	long timestamp;
	boolean includeHtml;
	ContentResolver resolver;
	
	FeedItem(ContentResolver resolver, long timestamp, boolean includeHtml, boolean allowEmpty) {
		this.includeHtml = includeHtml;
		this.resolver = resolver;
		this.timestamp = timestamp;
		this.allowEmpty = allowEmpty;
		// This has to run before reset, because reset copies defaultDate into published.
		defaultDate = DateUtils.currentDate();
		reset();
		this.feedBaseUrl = "";
		this.channelImage = "";
	}
	
	public final void reset() {
		this.title = "";
		this.link = "";
		this.mediaLink = "";
		this.thumbnail = "";
		this.description = "";
		this.content = "";
		this.published = this.defaultDate;
		this.updatedDate = "";
		this.encodedContent = "";
		this.baseUrl = "";
		this.valid = true;
		this.dated = false;
	}
	
	public final void setField(String el, String value) {
		if (el == "title") {
			this.title = value;
		}
		else if (el == "link") {
			// A leading slash is dropped so the join adds exactly one slash: base "host/b" with
			// "/c.html" gives "host/b/c.html".
			if (value.startsWith("/")) {
    			value = value.substring(1);
    		}
			if (value != null) {
	    		if (!this.baseUrl.equals("") && !isAbsolute(value)) {
	    			this.link = this.baseUrl + "/" + value;
	    		}
	    		else {
	    			this.link = value;
	    		}
			}
    		this.link = this.link.replaceAll("\0", "");
    		this.link = this.link.trim();
		}
		else if (el == "media_link") {
			if (value.startsWith("/")) {
    			value = value.substring(1);
    		}
			if (value != null) {
	    		if (!this.baseUrl.equals("") && !isAbsolute(value)) {
	    			this.mediaLink = this.baseUrl + "/" + value;
	    		}
	    		else {
	    			this.mediaLink = value;
	    		}
			}
    		this.mediaLink = this.mediaLink.replaceAll("\0", "");
		}
		else if (el == "description") {
			// Repeated description values are joined with one space, so "A" then "B" gives "A B";
			// content at the next branch works the same way.
			if (!this.description.equals("")) {
    			this.description += " ";
    		}
    		this.description += value;
		}
		else if (el == "content") {
			if (!this.content.equals("")) {
    			this.content += " ";
    		}
    		this.content += value;
		}
		else if (el == "pubdate") {
			// dated records that a real date arrived; without one, published keeps the default
			// date set by reset.
			this.dated = true;
			this.published = DateUtils.formatDate(value);
		}
		else if (el == "updated") {
			this.dated = true;
			this.updatedDate = DateUtils.formatDate(value);
		}
		else if (el == "thumb") {
			this.thumbnail = value;
		}
		else if (el == "encoded") {
			this.encodedContent = value;
		}
		else if (el == "xmlbase") {
			if (value.startsWith("/")) {
    			value = value.substring(1);
    		}
			if (value.endsWith("/")) {
    			value = value.substring(0, value.length() - 1);
    		}

			// A relative first base is joined to the feed base and an absolute one stands alone;
			// later ones nest below it, so "a" then "b" under "f" gives "f/a/b".
			if (this.baseUrl.equals("")) {
				if (!this.feedBaseUrl.equals("") && !isAbsolute(value)) {
    				this.baseUrl = this.feedBaseUrl + "/" + value;
    			}
    			else {
    				this.baseUrl = value;
    			}
			}
			else {
				this.baseUrl = this.baseUrl + "/" + value;
			}
		}
		else if (el == "feed_xmlbase") {
			int lastSlash = value.lastIndexOf("/");
			if (lastSlash != -1) {
				int idx = value.indexOf(".", lastSlash);
				if (idx != -1) {
					value = value.substring(0, lastSlash);
				}
			}
			if (value.endsWith("/")) {
				value = value.substring(0, value.length() - 1);
			}
			this.feedBaseUrl = value;
		}
		else if (el == "channel_image") {
			this.channelImage = value;
		}
	}
	
	/**
	 * True for a URL with its own http or https scheme, which no base goes in front of.
	 */
	private static boolean isAbsolute(String value) {
		return value.indexOf("http://") != -1 || value.indexOf("https://") != -1;
	}

	/**
	 * Returns true only when this call found a thumbnail; an existing thumbnail is left alone and
	 * the method returns false.
	 */
	final boolean extractThumbnail(String content) {
		if (this.thumbnail == null || this.thumbnail.equals("")) {
			Document doc = Jsoup.parse(content);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(content);
			}
			if (doc != null) {
				// Only the first img counts, and its src is stored as written, without resolving
				// it against any base.
				Element thumb = doc.select("img").first();
				if (thumb != null) {
					this.thumbnail = thumb.attr("src");
				}
			}
			if (this.thumbnail == null || this.thumbnail.equals("")) {
				return false;
			}
			else {
				return true;
			}
		}
		
		return false;
	}
}
