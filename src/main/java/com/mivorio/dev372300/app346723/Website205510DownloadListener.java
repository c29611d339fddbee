/*
 * Any download the page starts goes to ExternalLinkOpener.openUrl with its URL alone; user agent,
 * content disposition, MIME type and length are ignored.
 */
package com.mivorio.dev372300.app346723;

import android.webkit.DownloadListener;

/**
 * Hands downloads to the app that views their URL.
 */
final class Website205510DownloadListener implements DownloadListener {
	final Website205510 activity;

	Website205510DownloadListener(Website205510 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ExternalLinkOpener.openUrl(activity, url);
	}
}
