package com.mivorio.dev372300.app346723;

import android.view.View;

/**
 * Stand-in for an ad network, disabled in this build: with nothing to show, AdView creates no
 * view and sets up no panel.
 */
public final class EleventhAdNetworkView extends AdView {
	@Override
	protected final boolean loadAd(View v) {
	    return false;
	}

	@Override
	protected final int getPanelId() {
	    return 0;
	}

	@Override
	protected final boolean shouldShow() {
	    return false;
	}
}
