package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;

/**
 * Task that runs on the ui thread and delivers loaded drawables to target views.
 */
final class DeliverDrawableTask implements Runnable {

	final LoadWorker worker;
	final LoadRequest request;
	final Drawable drawable;

	DeliverDrawableTask(LoadWorker worker, LoadRequest request, Drawable drawable) {

		this.worker = worker;
		this.request = request;
		this.drawable = drawable;
	}

	/**
	 * Runs on the loader's handler thread; the target itself checks whether its view still wants
	 * this position.
	 */
	@Override
	public final void run() {
		if(request.target != null) {
			request.target.setDrawable(drawable);
		}
	}

}
