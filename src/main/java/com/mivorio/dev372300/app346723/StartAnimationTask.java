/*
 * A runnable that starts a prepared animation on a view, but only if the view still exists and is
 * not GONE when the task runs.
 */
package com.mivorio.dev372300.app346723;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Simple task that starts an animation on a view.
 */
final class StartAnimationTask implements Runnable {

	/**
	 * A weak reference, so a delayed task does not keep a removed view alive.
	 */
	private final WeakReference<View> viewRef;
	private final Animation animation;

	public StartAnimationTask(View view, Animation animation) {

		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run() {

		View view = this.viewRef.get();
		Animation anim = this.animation;

		if (view != null && anim != null && view.getVisibility() != View.GONE) {

			view.startAnimation(anim);

		}

	}

}
