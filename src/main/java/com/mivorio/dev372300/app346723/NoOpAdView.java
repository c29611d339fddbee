/*
 * An ad view that never shows: it reports panel id 0 and loads nothing. createView returns null
 * and setupPanel returns false, so nothing is inflated or added to the root.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdView extends AdView {

	@Override
	protected final int getPanelId() { return 0; }
	@Override
	protected final boolean shouldShow() { return false; }
	@Override
	protected final boolean loadAd(View view) {
		
		return false;
		
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		
		return null;
	}

	@Override
	public final boolean setupPanel(Activity activity, ViewGroup root,
			AdPosition position) {
		
		return false;
	}

}
