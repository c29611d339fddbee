package com.mivorio.dev372300.app346723;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the action bar progress while a page loads, and answers geolocation prompts with the
 * activity's setting.
 */
final class Website205509ChromeClient extends WebChromeClient {
	final Website205509 activity;

	Website205509ChromeClient(Website205509 activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.loading = newProgress < 100;
		activity.showProgress = activity.loading;
		if (activity.loading) {
			activity.showRefreshProgress();
		} else {
			activity.hideRefreshProgress();
		}
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, activity.geolocationEnabled, false);
	}
}
