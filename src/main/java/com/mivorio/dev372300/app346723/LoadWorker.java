/*
 * Drains the loader's queue on a background thread, taking requests from the front. For each
 * request it posts a delivery to the loader's handler: the cached drawable if there is one,
 * otherwise one read from the icon TypedArray and put in the cache first. Requests that cannot be
 * loaded are dropped without any delivery.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Runnable that must be run in a thread that processes AsyncIconLoader requests.
 */
final class LoadWorker implements Runnable {

	final AsyncIconLoader loader;

	LoadWorker(AsyncIconLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {

		// Synchronizing on the worker stops two threads that run this same worker from draining
		// the queue at the same time.
		synchronized (this) {

			while (loader.queue.size() > 0) {

				LoadRequest request = loader.queue.remove(0);
				if (request != null) {

					Drawable drawable = loader.cache.contains(request.iconIndex) ? loader.cache.get(request.iconIndex) : null;
					if (drawable != null) {
						// DeliverCachedTask reads the drawable from the cache again on the UI
						// thread instead of getting it passed along.
						loader.handler.post(new DeliverCachedTask(this, request));
					} else {
						Context context = (loader.contextRef != null) ? loader.contextRef.get() : null;
						TypedArray array = (loader.iconsRef != null) ? loader.iconsRef.get() : null;
						// If the array was recycled or collected, the worker gets it again from
						// the context's Resources.
						if(array == null && context != null) {
							loader.reloadIcons(context.getResources());
							array = (loader.iconsRef != null) ? loader.iconsRef.get() : null;
						}
						// The index must be at least 0, below 0xFFFFFF and below the array length;
						// other requests are dropped.
						if (context != null && array != null && request != null && request.iconIndex >=0 && request.iconIndex < 0xFFFFFF && request.iconIndex < array.length()) {
							// A missing resource leaves the target unchanged, and the request is
							// simply dropped.
							try {
								drawable = array.getDrawable(request.iconIndex);
								if (drawable != null) {
									loader.cache.put(request.iconIndex, drawable);

									// load succeeded, deliver the drawable to the target
									loader.handler.post(new DeliverDrawableTask(this, request, drawable));
								}
							} catch(Resources.NotFoundException ex) {
								// squash it
							}
						}
					}
				}
			}

		}
	}

}
