package com.mivorio.dev372300.app346723;

import android.view.View;

final class ViewUtils {

	/**
	 * Returns the view with the given id under parent, or null.
	 */
	static View findView(View parent, int id) {
		return (parent != null) ? parent.findViewById(id) : null;
	}
}
