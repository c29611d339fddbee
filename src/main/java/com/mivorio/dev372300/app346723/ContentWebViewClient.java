/*
 * Mirrors an article WebView's loading state onto the owning RSSContentFragment and decides where
 * each navigation goes. Page start and finish set the fragment's isLoading flag and show or hide
 * its progress. Dial, mail, map and store URIs go out as intents, tapped links other than asset
 * URLs go to ExternalLinkOpener, and everything else loads back into the same view.
 */
package com.mivorio.dev372300.app346723;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
	final RSSContentFragment fragment;

	ContentWebViewClient(RSSContentFragment rssContentFragment) {
		this.fragment = rssContentFragment;
	}

    @Override
	public final void onPageFinished(final WebView view, final String url) {
		fragment.isLoading = false;
		fragment.hideProgress();
	}

    @Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		fragment.isLoading = true;
		fragment.showProgress();
	}

    @Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		if (url.startsWith("tel:")) {
			try {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(i);
			} catch (Exception ex) {
				view.loadUrl(url);
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("market://")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(i);
			} catch (Exception ex) {
				view.loadUrl(url);
			}
		} else {
			// A hit-test type other than UNKNOWN_TYPE is taken as a tap on a link; any other
			// navigation falls to the plain loadUrl at the end.
			WebView.HitTestResult result = view.getHitTestResult();
			boolean linkClicked = result != null
					&& result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;

			if (linkClicked) {
				try {
					if (!URLUtil.isAssetUrl(url)) {
						try {
							Context context = view.getContext();
							ExternalLinkOpener.openUrl(context, url);
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}
				} catch (Exception ex) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}
		// True tells the WebView not to navigate on its own; every branch above has already
		// started an intent or called loadUrl itself.
		return true;
	}
}
