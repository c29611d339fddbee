/*
 * Caches a row's subviews for bindView and records the bound entry id, which onContentChanged
 * reads to find the top row after a refresh.
 */
package com.mivorio.dev372300.app346723;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to created views for better performance.
 */
public final class RssViewHolder {

	TextView titleView;
	TextView descriptionView;
	TextView dateView;
	ImageView thumbnailView;

	int entryId;

	protected RssViewHolder() {
		titleView = null;
		descriptionView = null;
		dateView = null;
		thumbnailView = null;

		entryId = 0;
	}
}
