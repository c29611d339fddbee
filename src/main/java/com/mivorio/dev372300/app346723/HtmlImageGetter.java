/*
 * Gives Html.fromHtml the shared transparent placeholder for every image source, so no image is
 * fetched.
 */
package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class HtmlImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.placeholderDrawable;
	}
}
