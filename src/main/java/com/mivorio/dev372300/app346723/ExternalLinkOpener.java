package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs in other apps, such as the browser.
 */
final class ExternalLinkOpener {

	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Hands tel: links to the dialer and mailto:, geo: and market:// links to the app that views
	 * them. Returns false for any other link, and when no app takes it.
	 */
	static boolean handOff(Context context, String url) {
		Intent intent;
		if (url.startsWith("tel:")) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			return false;
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
