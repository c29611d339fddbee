package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;

/**
 * Image load target for AsyncIconLoader.
 */
public interface DrawableTarget {

	/**
	 * Called from the loader's handler, only with a non-null drawable.
	 */
	void setDrawable(Drawable drawable);

}
