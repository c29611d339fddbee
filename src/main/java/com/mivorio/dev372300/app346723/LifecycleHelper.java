package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The activities' hook into the ad code. Every network in this build is a disabled stand-in, so
 * no ad is shown.
 */
final class LifecycleHelper {

	private static final ThirdAdNetworkView primaryNetwork = new ThirdAdNetworkView();

	private static final InterstitialAd interstitialAd = new DisabledInterstitialAd();

	static void initAds(Activity activity, LinearLayout layout, AdPosition position, boolean unused) {
		AdFallbackManager.dispatchCreate(activity);
		primaryNetwork.setupPanel(activity, layout, position);
	}

	static void startAds(Activity activity) {
		AdFallbackManager.dispatchResume(activity);
	}

	static void resumeAds(Activity activity) {
		AdFallbackManager.dispatchResume(activity);
	}

	static void pauseTracking(Activity activity) {
		AdFallbackManager.dispatchPause(activity);
	}

	static void destroyAds(Activity activity) {
		AdFallbackManager.releaseNetworks();
	}

	static boolean handleBackPressed(Activity activity) {
		return interstitialAd.maybeShowAd(activity);
	}

	/**
	 * No network in this build refreshes its ads, so there is nothing to pause.
	 */
	static void pauseAdRefresh() {
	}

	/**
	 * No network in this build refreshes its ads, so there is nothing to stop.
	 */
	static void stopAdRefresh() {
	}
}
