/*
 * Declines every ad step: shouldShow and loadAd return false, getPanelId gives 0, createView
 * returns no view and setupPanel reports failure, so callers get nothing to add to a layout.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for an ad network, disabled in this build: it never shows anything.
 */
public final class FourthAdNetworkView extends AdView {

    @Override
	protected final boolean shouldShow() {
		return false;
	}

    @Override
	protected final boolean loadAd(final View bannerView) {
		return false;
	}

    @Override
	protected final int getPanelId() {
		return 0;
	}

    @Override
	public final View createView(final LayoutInflater inflater) {
		return null;
	}

    @Override
	public final boolean setupPanel(final Activity activity, final ViewGroup v, final AdPosition layoutPosition) {
		return false;
	}
}
