package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Asynchronous icon loader for ImageViews.
 */
public final class AsyncIconLoader {

	final DrawableCache cache;

	/**
	 * Bound to the looper of the thread that builds the loader; both deliver tasks run there.
	 */
	final Handler handler = new Handler();
	final LoadWorker worker = new LoadWorker(this);
	final ArrayList<LoadRequest> queue;
	WeakReference<Context> contextRef = null;
	WeakReference<TypedArray> iconsRef = null;
	private int iconsResId = 0;

	/**
	 * A Thread can run only once, so DashboardGridAdapter.getView replaces it after it terminates.
	 */
	Thread workerThread = new Thread(worker);

	AsyncIconLoader(DrawableCache cache, Context context) {
		this.cache = cache;
		this.queue = new ArrayList<LoadRequest>();

		iconsResId = R.array.activity_icons;

		contextRef = new WeakReference<Context>(context);
		Resources res = context.getResources();
		if (res != null) {
			iconsRef = new WeakReference<TypedArray>(res.obtainTypedArray(R.array.activity_icons));
		}
	}

	/**
	 * Recycles the array if it is still reachable and drops it, so it is neither read nor recycled
	 * again; the worker obtains a fresh one when it needs it.
	 */
	public final void recycleIcons() {

		if(iconsRef != null) {
			TypedArray array = iconsRef.get();
			if(array != null) {
				array.recycle();
			}
			iconsRef = null;
		}
	}

	/**
	 * Replaces the array with a fresh one obtained for the same resource id.
	 */
	public final void reloadIcons(Resources resources) {
		this.recycleIcons();
		if(resources != null) {
			iconsRef = new WeakReference<TypedArray>(resources.obtainTypedArray(iconsResId));
		}
	}

}
