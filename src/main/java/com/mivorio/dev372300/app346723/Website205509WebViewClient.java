package com.mivorio.dev372300.app346723;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands tel:, mailto:, geo: and market:// links to other apps; everything else, and a link no app
 * takes, loads in the view.
 */
final class Website205509WebViewClient extends WebViewClient {
	final Website205509 activity;

	Website205509WebViewClient(Website205509 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!ExternalLinkOpener.handOff(activity, url)) {
			view.loadUrl(url);
		}
		return true;
	}
}
