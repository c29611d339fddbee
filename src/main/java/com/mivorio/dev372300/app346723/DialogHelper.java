/*
 * Builds the startup-message dialog, whose OK button has no listener and only dismisses it, and
 * sets that message again when the dialog is reused.
 */
package com.mivorio.dev372300.app346723;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

final class DialogHelper {

	static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage(R.string.startup_message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * The cast throws ClassCastException for any dialog that is not an AlertDialog.
	 */
	static void prepareDialog(Dialog dialog) {
		((AlertDialog) dialog).setMessage(dialog.getContext().getString(R.string.startup_message));
	}
}
