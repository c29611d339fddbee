package com.mivorio.dev372300.app346723;

import android.app.Activity;

/**
 * Stand-in for the analytics service, which this build does not include: every call does nothing.
 */
final class AnalyticsHelper {

	static void initTracking(Activity activity) {
	}

	static void startTracking(Activity activity, String screenName) {
	}

	static void stopTracking(Activity activity) {
	}
}
