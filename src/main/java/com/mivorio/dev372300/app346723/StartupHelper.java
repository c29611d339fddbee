/*
 * Keeps a one-time flag in private preferences, so runStartup acts on its first call only.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.content.SharedPreferences;

final class StartupHelper {

	private static final String PREFS_NAME = "com.mivorio.dev372300.app346723.startup";

	/**
	 * Shows dialog 0 on the app's first start only.
	 */
	static void runStartup(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		if (!prefs.getBoolean("started", false)) {
			// commit writes the flag synchronously, before the dialog opens.
			prefs.edit().putBoolean("started", true).commit();
			activity.showDialog(0);
		}
	}
}
