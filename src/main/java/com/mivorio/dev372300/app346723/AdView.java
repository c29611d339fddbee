package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Abstract class that any ad view must implement to participate with AdFallbackManager.
 */
 public abstract class AdView {

	protected void onActivityCreate(Activity activity) { }

	protected void onActivityResume(Activity activity) { }

	protected void onActivityPause(Activity activity) { }
	
	protected abstract int getPanelId();

	protected abstract boolean shouldShow();

	protected abstract boolean loadAd(View view);

	/**
	 * Set by AdFallbackManager when this network is chosen as the fallback.
	 */
	boolean selected = false;
	AdFallbackListener owner;
	
	/**
	 * Fill containing ad view. Return null if there is no fill.
	 */
	public View createView(LayoutInflater inflater) {
		View result = null;

		int resId = getPanelId();
		// With nothing to show or no inflater, this returns null and setupPanel adds nothing.
		if (shouldShow() && inflater != null) {
			// Inflated without a parent, so the layout params come from root.addView later.
			result = inflater.inflate(resId, null);

			if(result != null) {
				loadAd(result);
			}
		}

		return result;
	}

	/**
	 * Create a panel and add it to the given root, optionally decorating it with an animator.
	 * Returns true if the panel was created and added.
	 */
	public boolean setupPanel(Activity activity, ViewGroup root, AdPosition position) {
		// Becomes true as soon as the view is added, whether or not it animates.
		boolean result = false;
		if (activity != null && root != null) {
			// create, add, decorate
			View view = createView(activity.getLayoutInflater());
			if (view != null) {
				root.addView(view);
				result = true;

				TranslateAnimation anim = null;

				switch (position) {
				case DOWN:
					if (AnimationPolicy.shouldAnimate(activity)) {
						Handler handler = new Handler();
						// Slides the panel down by its own height (Y from 0 to 1, relative to
						// itself) over 500 ms.
						anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, 1);
						anim.setDuration(500);
						anim.setInterpolator(new AccelerateInterpolator(1f));
						anim.setAnimationListener(new VisibilityEndListener(view));
						// Starts 20 seconds after setup on the calling thread's looper. The task
						// skips a view that was collected or is GONE.
						handler.postDelayed(new StartAnimationTask(view, anim), 20000); // 20 Sec
					}
					break;
				case UP:
					if (AnimationPolicy.shouldAnimate(activity)) {
						Handler handler = new Handler();
						// Same as DOWN, but ends at -1, so the panel moves up by its own height.
						anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, 0, 
								Animation.RELATIVE_TO_SELF, -1);
						anim.setDuration(500);
						anim.setInterpolator(new AccelerateInterpolator(1f));
						anim.setAnimationListener(new VisibilityEndListener(view));
						handler.postDelayed(new StartAnimationTask(view, anim), 20000); // 20 Sec
					}
					break;
				default:
					break;
				}
				

			}
		}
		return result;
	}
}
