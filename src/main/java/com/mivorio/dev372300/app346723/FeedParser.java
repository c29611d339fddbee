package com.mivorio.dev372300.app346723;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.xml.parser.path.PathHandler;
import com.xml.parser.path.PathParser;

import org.jsoup.Jsoup;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses an RSS 2.0 or Atom feed and stores each of its items through the item's resolver.
 */
final class FeedParser {

	/**
	 * FeedItem keys for the children of an RSS item and an Atom entry, in the order the handlers
	 * name them. They are literals, as setField compares them with ==.
	 */
	private static final String[] RSS_FIELDS = { "title", "link", "description", "pubdate", "encoded", "xmlbase" };
	private static final String[] ATOM_FIELDS = { "title", "description", "content", "pubdate", "updated", "xmlbase" };
	private static final String[] IMAGE_FIELDS = { "channel_image" };

	final PathParser parser = new PathParser();
	final FeedItem item;

	FeedParser(ContentResolver resolver, String feedUrl, boolean includeHtml, boolean allowEmpty) {
		item = new FeedItem(resolver, System.currentTimeMillis(), includeHtml, allowEmpty);
		item.setField("feed_xmlbase", feedUrl);

		new FieldHandler("rss/channel/image", false, IMAGE_FIELDS, "url");
		new FieldHandler("rss/channel/item", true, RSS_FIELDS,
				"title", "link", "description", "pubDate", "content:encoded", "@xml:base");
		new ThumbnailLinkHandler(this, parser, "rss/channel/item/media:thumbnail", "@url");
		new ThumbnailFallbackHandler(this, parser, "rss/channel/item/media:content", "@url");
		new ThumbnailFallbackHandler(this, parser, "rss/channel/item/enclosure", "@url");

		new FieldHandler("feed/entry", true, ATOM_FIELDS,
				"title", "summary", "content", "published", "updated", "@xml:base");
		new FeedEntryHandler(this, parser, "feed/entry/link", "@type", "@rel", "@href");
		new ThumbnailLinkHandler(this, parser, "feed/entry/media:thumbnail", "@url");
		new ThumbnailFallbackHandler(this, parser, "feed/entry/media:content", "@url");
	}

	final void parse(InputStream in) throws IOException, SAXException {
		parser.parse(in, item);
	}

	/**
	 * Stores the item that has just ended; one without a title is skipped unless allowEmpty.
	 */
	final void storeItem() {
		if (item.title.equals("") && !item.allowEmpty) {
			return;
		}
		String content = item.encodedContent;
		if (content.equals("")) {
			content = item.content.equals("") ? item.description : item.content;
		}
		item.extractThumbnail(content);

		ContentValues values = new ContentValues();
		values.put("title", item.title);
		values.put("summary", item.includeHtml ? item.description : Jsoup.parse(item.description).text());
		values.put("content", content);
		values.put("link", item.link);
		values.put("media_link", item.mediaLink);
		boolean noThumbnail = item.thumbnail == null || item.thumbnail.equals("");
		values.put("thumb", noThumbnail ? item.channelImage : item.thumbnail);
		// published keeps the default date when only an updated date was given
		boolean onlyUpdated = item.published.equals(item.defaultDate) && !item.updatedDate.equals("");
		values.put("pubdate", onlyUpdated ? item.updatedDate : item.published);
		item.resolver.insert(RssContentProvider.CONTENT_URI, values);
	}

	/**
	 * Sets the item's fields from the children of its path; an item path also starts and stores
	 * the item.
	 */
	private final class FieldHandler extends PathHandler {
		private final boolean itemPath;
		private final String[] fields;

		FieldHandler(String path, boolean itemPath, String[] fields, String... children) {
			super(parser, path, children);
			this.itemPath = itemPath;
			this.fields = fields;
		}

		@Override
		public final void onValue(int tag, String text, Object inst) {
			if (text != null) {
				((FeedItem) inst).setField(fields[tag], text);
			}
		}

		@Override
		public final void onStart(Object inst) {
			if (itemPath) {
				item.reset();
			}
		}

		@Override
		public final void onEnd(Object inst) {
			if (itemPath) {
				storeItem();
			}
		}
	}
}
