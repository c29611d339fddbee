/*
 * Any download the page starts goes to ExternalLinkOpener.openUrl with its URL alone; user agent,
 * content disposition, MIME type and length are ignored.
 */
package com.mivorio.dev372300.app346723;

import android.webkit.DownloadListener;

/**
 * Hands downloads to the app that views their URL.
 */
final class Website205508DownloadListener implements DownloadListener {
	final Website205508 activity;

	Website205508DownloadListener(Website205508 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ExternalLinkOpener.openUrl(activity, url);
	}
}
