package com.mivorio.dev372300.app346723;

import android.view.View;

/**
 * Chooses the next ad network when the current one has no fill.
 */
public interface AdFallbackListener {

	void resetFallbackIndex();

	void getNextFallbackNetwork(View parent);
}
