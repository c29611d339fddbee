package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar settings shared by the sections, which are reached through the dashboard.
 */
final class ActionBarHelper {

	static int getNavigationMode(Activity activity) {
		return ActionBar.NAVIGATION_MODE_STANDARD;
	}

	/**
	 * -1 means no mode has been chosen, so the action bar is left as it is.
	 */
	static void applyNavigationMode(ActionBar actionBar, int mode) {
		if (actionBar != null && mode != -1 && actionBar.getNavigationMode() != mode) {
			actionBar.setNavigationMode(mode);
		}
	}

	static void restoreNavigationMode(ActionBar actionBar, int mode) {
		applyNavigationMode(actionBar, mode);
	}

	static void setHomeButtonEnabled(ActionBar actionBar, boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	static void inflateExtraMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.extra_menu, menu);
	}

	/**
	 * The dashboard item returns to the dashboard; any other item is left to the caller.
	 */
	static boolean handleExtraItem(Activity activity, MenuItem item) {
		if (item.getItemId() != R.id.dashboard) {
			return false;
		}
		Intent intent = new Intent(activity, MivorioDashboardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		return true;
	}
}
