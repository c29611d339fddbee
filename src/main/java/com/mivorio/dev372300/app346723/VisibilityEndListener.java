package com.mivorio.dev372300.app346723;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityEndListener implements Animation.AnimationListener
{
    /**
     * Visibility applied when the animation ends.
     */
    final int endVisibility;
    /**
     * Weak reference so the listener does not keep the view alive.
     */
    final WeakReference<View> viewRef;

    public VisibilityEndListener(View v)
    {
    	this.viewRef = new WeakReference<View>(v);
    	// GONE, so the view stops taking layout space when the animation ends.
    	this.endVisibility = View.GONE;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
    	// Once the view has been collected, the end callback does nothing.
    	View currentView = this.viewRef.get();
		if (currentView != null) {
			currentView.setVisibility(this.endVisibility);
		}
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
