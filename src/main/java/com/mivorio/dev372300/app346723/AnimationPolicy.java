package com.mivorio.dev372300.app346723;

import android.app.Activity;

final class AnimationPolicy {

	/**
	 * Panels animate only while their activity is not finishing.
	 */
	static boolean shouldAnimate(Activity activity) {
		return !activity.isFinishing();
	}
}
