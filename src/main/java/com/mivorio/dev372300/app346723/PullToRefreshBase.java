/*
 * Stacks a PullToRefreshHeader above a view made by the subclass, in a vertical LinearLayout whose
 * top padding is minus the header's height, so at scroll 0 the header is hidden. Touch handling
 * moves between three states: PULL_TO_REFRESH while idle or pulled short, RELEASE_TO_REFRESH once
 * the pull passes the header's height, and REFRESHING after release, during which every touch is
 * consumed. Pulling scrolls the layout to negative y to reveal the header; afterwards a
 * HeaderScroller posted on the handler animates back to 0 or to minus the header's height. Callers
 * end a refresh with onRefreshComplete.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view below a PullToRefreshHeader that is hidden above the top. Pulling the
 * view down from its top reveals the header; released past the header's height, it refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/**
	 * The header moves by half the distance pulled.
	 */
	private static final float FRICTION = 2.0f;

	private final PullToRefreshHeader header;
	private final int headerHeight;
	private final T refreshableView;
	private final Handler handler = new Handler();
	private final int touchSlop;

	private int state = PULL_TO_REFRESH;
	private boolean isBeingDragged = false;
	private float initialMotionY;
	private HeaderScroller currentScroller;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// The header is measured unconstrained right after it is added, so its height is known in
		// the constructor before any layout pass.
		header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		header.reset();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// Negative top padding hides the header, e.g. a 60px header starts 60px above the top
		// edge.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());

		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 makes the refreshable view fill the space left below the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	/**
	 * Shows the refreshing header, as when the user has released it.
	 */
	public final void setRefreshing() {
		state = REFRESHING;
		header.showRefreshing();
		smoothScrollTo(-headerHeight);
	}

	/**
	 * Hides the header again once the refresh has ended.
	 */
	public final void onRefreshComplete() {
		// The guard makes a repeated call do nothing, so an idle layout is neither reset nor
		// scrolled.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			isBeingDragged = false;
			header.reset();
			smoothScrollTo(0);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch is intercepted and consumed, so the child view cannot
		// scroll.
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isBeingDragged = false;
			initialMotionY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once checkDrag starts a drag, the gesture is taken from the child and further moves
			// reach onTouchEvent.
			return checkDrag(event);
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Declining the down event when the view is not at its top lets the gesture go to the
			// child.
			if (!isReadyForPull()) {
				return false;
			}
			initialMotionY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!checkDrag(event)) {
				return false;
			}
			pullEvent(event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel are treated alike: without a drag nothing happens; after one, the
			// state set by the last pull chooses between refreshing and scrolling back to 0.
			if (!isBeingDragged) {
				return false;
			}
			isBeingDragged = false;
			if (state == RELEASE_TO_REFRESH) {
				setRefreshing();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				smoothScrollTo(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * The drag starts once the view is at its top and pulled down past the touch slop.
	 */
	private boolean checkDrag(MotionEvent event) {
		if (!isBeingDragged && isReadyForPull() && event.getY() - initialMotionY > touchSlop) {
			isBeingDragged = true;
		}
		return isBeingDragged;
	}

	/**
	 * Moves the header with the pull and switches the label when the pull crosses its height.
	 */
	private void pullEvent(float y) {
		// Only downward pulls count: with initialMotionY 100 and y 260 the scroll is round(-160 /
		// 2) = -80, while moving above the start point gives min(..., 0) = 0.
		int newHeight = Math.round(Math.min(initialMotionY - y, 0) / FRICTION);
		setHeaderScroll(newHeight);
		// With a 60px header, a scroll of -80 passes it and switches to the release label;
		// returning to -60 or nearer 0 switches back.
		if (state == PULL_TO_REFRESH && -newHeight > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.showReleaseState();
		} else if (state == RELEASE_TO_REFRESH && -newHeight <= headerHeight) {
			state = PULL_TO_REFRESH;
			header.showPullState();
		}
	}

	private void smoothScrollTo(int y) {
		// The previous scroller is stopped first, so only the newest target is animated.
		if (currentScroller != null) {
			currentScroller.stop();
		}
		// No scroller is posted when the layout is already at the target.
		if (getScrollY() != y) {
			currentScroller = new HeaderScroller(this, handler, getScrollY(), y);
			handler.post(currentScroller);
		}
	}
}
