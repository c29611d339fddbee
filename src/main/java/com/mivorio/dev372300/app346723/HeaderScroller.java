/*
 * Animates a pull-to-refresh header from one scroll offset to another by reposting itself on a
 * Handler every 16 ms. Each run maps elapsed time onto an accelerate-decelerate curve and passes
 * the offset to the target's setHeaderScroll. Calling stop cancels pending runs.
 */
package com.mivorio.dev372300.app346723;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {

	private boolean continueScroll;
	private final int toScroll;
	private final int fromScroll;
	private final Handler handler;
	private final Interpolator interpolator;

	private long startTime;
	private int currentScroll;
	final PullToRefreshBase<?> target;

	public HeaderScroller(final PullToRefreshBase<?> pullToRefreshBase, final Handler handler,
			final int fromScroll, final int toScroll) {
		this.target = pullToRefreshBase;

		continueScroll = true;
		startTime = -1;
		currentScroll = -1;

		this.handler = handler;
		this.fromScroll = fromScroll;
		this.toScroll = toScroll;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void stop() {
		continueScroll = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {

		// The first run only records the start time and schedules the next run, so no offset is
		// applied yet.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// elapsed time scaled to 0..1000 over a 190 ms scroll
			final long normalizedTime = Math.max(Math.min((System
					.currentTimeMillis() - startTime) * 1000
					/ 190, 1000), 0);

			final int deltaY = fromScroll - toScroll;
			// Example: from -120 to 0, at 95 ms normalizedTime is 500, the curve gives 0.5, and
			// the offset is -120 - round(-120 * 0.5) = -60.
			final int heightToScrollBy = fromScroll
					- Math.round(deltaY
							* interpolator.getInterpolation(normalizedTime / 1000f));
			currentScroll = heightToScrollBy;

			target.setHeaderScroll(currentScroll);
		}

		// At 190 ms the curve reaches 1 and the offset equals toScroll, which ends the reposting.
		if (continueScroll && toScroll != currentScroll) {
			handler.postDelayed(this, 16);
		}
	}
}
