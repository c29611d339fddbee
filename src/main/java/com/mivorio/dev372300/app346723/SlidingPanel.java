/*
 * A LinearLayout that hide slides downward out of view and leaves GONE, and that show puts back at
 * once with no animation. onSaveInstanceState stores the visibility in SavedState and
 * onRestoreInstanceState applies it again, so a hidden panel stays hidden after re-creation.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides down out of view and is then GONE, and shows again. Its visibility
 * survives re-creation.
 */
public class SlidingPanel extends LinearLayout {

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Slides the panel down by its own height over 500 ms; HidePanelListener then sets it GONE.
	 */
	public final void hide() {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(500);
		animation.setAnimationListener(new HidePanelListener(this));
		startAnimation(animation);
	}

	public final void show() {
		// Removes any hide animation still attached before the panel is made visible.
		clearAnimation();
		setVisibility(View.VISIBLE);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.visibility = getVisibility();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast needs state to be the SavedState made by onSaveInstanceState above.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setVisibility(savedState.visibility);
	}

	static final class SavedState extends View.BaseSavedState {
		/**
		 * The Parcelable machinery looks up this public static CREATOR to rebuild the state.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int visibility;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			visibility = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written after the superclass fields, in the same order that SavedState(Parcel) reads
			// them.
			out.writeInt(visibility);
		}
	}
}
