/*
 * Delivers a loaded icon to an ImageView only while the view is still reachable and still tagged
 * with the position this target was built for.
 */
package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * AsyncIconLoader target that sets the drawable on an ImageView and clears the pos from its tag.
 */
public final class ImageViewTarget implements DrawableTarget {

	/**
	 * A soft reference, so a pending target does not stop the view from being reclaimed under
	 * memory pressure.
	 */
	private final SoftReference<ImageView> viewRef;
	private final int position;

	public ImageViewTarget(ImageView view, int position) {

		viewRef = new SoftReference<ImageView>(view);
		this.position = position;
	}

	@Override
	public final void setDrawable(Drawable drawable) {

		ImageView view = viewRef.get();
		if (view != null) {

			Object newPos = view.getTag();
			if (newPos != null && newPos instanceof Integer) {

				Integer ref = (Integer) newPos;
				// A mismatch means the view was reused for another row. Clearing the tag on a
				// match makes any later delivery for this position a no-op.
				if (ref.intValue() == position) {
					view.setTag(null);
					view.setImageDrawable(drawable);
				}
			}

		}

	}

}
