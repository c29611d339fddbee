package com.mivorio.dev372300.app346723;

import android.graphics.drawable.Drawable;

/**
 * Task that runs on the ui thread and delivers cached drawables to target views.
 */
final class DeliverCachedTask implements Runnable {

	final LoadWorker worker;
	final LoadRequest request;

	DeliverCachedTask(LoadWorker worker, LoadRequest request) {

		this.worker = worker;
		this.request = request;
	}

	/**
	 * Reads the cache at delivery time, so an entry evicted since the worker's check delivers
	 * nothing.
	 */
	@Override
	public final void run() {

		if(request.target != null) {
			Drawable drawable = worker.loader.cache.get(request.iconIndex);
			if(drawable != null) {
				request.target.setDrawable(drawable);
			}
		}

	}

}
