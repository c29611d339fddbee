/*
 * An AdView whose overrides all decline: shouldShow, loadAd and setupPanel return false,
 * getPanelId returns 0 and createView returns null, so it creates no view and loads no ad.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SeventhAdNetworkView extends AdView {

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
