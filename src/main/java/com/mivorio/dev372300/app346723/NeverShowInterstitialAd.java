/*
 * Both checks return false, so the inherited maybeShowAd stops at its isAdReady test and stores
 * nothing.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;

public final class NeverShowInterstitialAd extends InterstitialAd {

    @Override
	protected final boolean isAdReady() {
		return false;
	}

	@Override
	protected final boolean isAdAllowed(final Activity activity) {
		return false;
	}

	@Override
	protected final void onAdDismissed() {

	}
}
