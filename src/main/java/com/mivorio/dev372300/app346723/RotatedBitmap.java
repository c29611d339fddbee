package com.mivorio.dev372300.app346723;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Provides information about bitmap rotation.
 */
public final class RotatedBitmap {
	/**
	 * Rotation in degrees.
	 */
	int rotation = 0;
	/**
	 * Rotated bitmap width in pixels.
	 */
	int boundsWidth;
	/**
	 * Rotated bitmap height in pixels.
	 */
	int boundsHeight;
	/**
	 * Original bitmap width.
	 */
	int sourceWidth;
	/**
	 * Original bitmap height.
	 */
	int sourceHeight;
	/**
	 * Bitmap object itself.
	 */
	Bitmap bitmap;
	
	public RotatedBitmap() {
		setBitmap(null);
	}
	
	/**
	 * Only the size of the mapped rectangle is kept, so the translations do not change it; a
	 * 100x50 source rotated 90 degrees gives 50x100.
	 */
	final void updateBounds() {
		Matrix mtx = new Matrix();
		
		int halfWidth = sourceWidth / 2;
		mtx.preTranslate(-halfWidth, -(sourceHeight / 2));
		mtx.postRotate(rotation);
		mtx.postTranslate(halfWidth, halfWidth);
		
		RectF bounds = new RectF(0, 0, sourceWidth, sourceHeight);
		mtx.mapRect(bounds);
		boundsWidth = (int) bounds.width();
		boundsHeight = (int) bounds.height();
	}
	
	/**
	 * A null bitmap keeps the previous sizes and bounds.
	 */
	public final void setBitmap(Bitmap b) {
		this.bitmap = b;
		if (this.bitmap != null) {
			sourceWidth = b.getWidth();
			sourceHeight = b.getHeight();
			updateBounds();
		}
	}
}
