/*
 * Ad view in which every override does nothing: no ad loads, createView returns null, the panel id
 * is 0, the view never asks to be shown, and no panel is set up.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SecondAdNetworkView extends AdView {
	@Override
	protected final boolean loadAd(View v) {
	    return false;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
	    return null;
	}

	@Override
	protected final int getPanelId() {
	    return 0;
	}

	@Override
	protected final boolean shouldShow() {
	    return false;
	}

	@Override
	public final boolean setupPanel(Activity activity, ViewGroup pluginParent, AdPosition position) {
	    return false;
	}
}
