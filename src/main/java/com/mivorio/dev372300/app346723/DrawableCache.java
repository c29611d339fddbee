package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;

/**
 * Drawable cache used by AsyncIconLoader, keyed by icon index.
 */
public interface DrawableCache {

	Drawable get(int iconIndex);
	
	void put(int iconIndex, Drawable drawable);

	/**
	 * Callers check contains before get, and still handle a null from get.
	 */
	boolean contains(int iconIndex);

}
