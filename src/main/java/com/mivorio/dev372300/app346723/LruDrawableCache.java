/*
 * Stores icons as bitmaps in a Picasso LruCache, keyed by the decimal string of their index. Each
 * read wraps the bitmap in a new BitmapDrawable, using Resources from a weakly held context.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

/**
 * Least recently used drawable cache for icon loading.
 */
public final class LruDrawableCache implements DrawableCache {

	private final LruCache cache;
	private WeakReference<Context> contextRef = null;

	public LruDrawableCache(Context context) {
		cache = new LruCache(context);
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public final Drawable get(int iconIndex) {
		// Returns null when the bitmap is absent, and also when the context has been collected
		// even though the bitmap is still cached.
		Bitmap bmp = cache.get(Integer.toString(iconIndex));
		Context context = (contextRef != null) ? contextRef.get() : null;
		Resources res = (context != null) ? context.getResources() : null;
		return (bmp != null && res != null) ? new BitmapDrawable(res, bmp) : null;
	}

	@Override
	public final void put(int iconIndex, Drawable drawable) {

		// A BitmapDrawable is stored by its bitmap; any other drawable is first drawn into a new
		// ARGB_8888 bitmap at its intrinsic size.
		Bitmap bmp = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
		if(!(drawable instanceof BitmapDrawable)) {
			// draw it into a bitmap
			int width = drawable.getIntrinsicWidth();
			// Intrinsic sizes of 0 or -1 become 1 because createBitmap needs positive sizes. For
			// example, a color drawable that reports -1 by -1 is stored as a 1x1 bitmap.
			width = width > 0 ? width : 1;
			int height = drawable.getIntrinsicHeight();
			height = height > 0 ? height : 1;

			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		if(bmp != null) {
			cache.set(Integer.toString(iconIndex), bmp);
		}
	}

	@Override
	public final boolean contains(int iconIndex) {
		return cache.get(Integer.toString(iconIndex)) != null;
	}
}
