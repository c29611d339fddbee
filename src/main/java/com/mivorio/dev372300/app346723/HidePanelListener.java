/*
 * Hides a SlidingPanel when its animation finishes by setting it GONE, so it also stops taking
 * layout space; start and repeat events do nothing.
 */
package com.mivorio.dev372300.app346723;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelListener implements Animation.AnimationListener {
    /**
     * Refers to outer class SlidingPanel.
     */
    final SlidingPanel panel;
    
    HidePanelListener(SlidingPanel panel) {
		this.panel = panel;
	}

	@Override
    public final void onAnimationEnd(Animation animation)
    {
		panel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
