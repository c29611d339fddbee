package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that is refreshed by pulling it down from its top.
 */
public final class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new InnerListView(this, context, attrs);
	}

	/**
	 * Ready when the list is empty or shows its first row whole.
	 */
	@Override
	protected final boolean isReadyForPull() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	public final void setEmptyView(View emptyView) {
		((EmptyViewHost) getRefreshableView()).setEmptyViewInternal(emptyView);
	}
}
