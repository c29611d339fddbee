/*
 * Rebuilds SlidingPanel.SavedState objects from a Parcel and makes typed arrays of them, which the
 * Parcelable machinery needs in order to restore saved state.
 */
package com.mivorio.dev372300.app346723;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {
    @Override
    public final SlidingPanel.SavedState createFromParcel(Parcel in) {
        return new SlidingPanel.SavedState(in);
    }

    @Override
    public final SlidingPanel.SavedState[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
