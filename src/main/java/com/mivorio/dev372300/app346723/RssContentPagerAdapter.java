/*
 * Builds one RSSContentFragment for each cursor row of the article pager. It reads the headline,
 * link, content and publication date, and passes along the activity's display options.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentPagerAdapter extends FragmentCursorPagerAdapter {
	final RSSClassicContentActivity activity;

	public RssContentPagerAdapter(final RSSClassicContentActivity rssClassicContentActivity, final Context context, final FragmentManager fm, Cursor c) {
		super(context, fm, c);
		this.activity = rssClassicContentActivity;
	}

	@Override
	public final Fragment getItem(final Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so every
		// cursor given here needs these columns.
		final String headline = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		final String permalink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		final String content = RSSClassicContentActivity.getContent(cursor);

		// Stays empty when the date is null, blank or unparsable; otherwise it becomes a time
		// relative to now.
		String niceDate = "";
		final String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		if (pubDate != null && !pubDate.equals("")) {
			Date publishDate = DateUtils.parse(pubDate);
			final Date currentDate = new Date();

			if (publishDate != null) {
				niceDate = DateUtils.formatRelative(publishDate, currentDate);
			}
		}

		return RSSContentFragment
				.newInstance(headline, permalink, content, niceDate, activity.displayOptions);
	}
}
