/*
 * Any download the page starts goes to ExternalLinkOpener.openUrl with its URL alone; user agent,
 * content disposition, MIME type and length are ignored.
 */
package com.mivorio.dev372300.app346723;

import android.webkit.DownloadListener;

/**
 * Hands downloads to the app that views their URL.
 */
final class Website205509DownloadListener implements DownloadListener {
	final Website205509 activity;

	Website205509DownloadListener(Website205509 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ExternalLinkOpener.openUrl(activity, url);
	}
}
