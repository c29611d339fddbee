package com.mivorio.dev372300.app346723;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands tel:, mailto:, geo: and market:// links to other apps; everything else loads in the view.
 */
final class Website205508WebViewClient extends WebViewClient {
	final Website205508 activity;

	Website205508WebViewClient(Website205508 activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = null;
		if (url.startsWith("tel:")) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		if (intent != null) {
			try {
				activity.startActivity(intent);
				return true;
			} catch (Exception ex) {
				// no app takes it, so the view tries it itself
			}
		}
		view.loadUrl(url);
		return true;
	}
}
