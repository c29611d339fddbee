package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app that views it, such as the browser.
 */
final class ExternalLinkOpener {

	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
