/*
 * A ListView that reroutes setEmptyView to its owning PullToRefreshListView, while
 * setEmptyViewInternal reaches ListView's own empty-view handling directly. getContextMenuInfo is
 * overridden only to make that protected View method public.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerListView extends ListView implements EmptyViewHost {
	final PullToRefreshListView owner;

	public InnerListView(PullToRefreshListView pullToRefreshListView, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = pullToRefreshListView;
	}

	@Override
	public final void setEmptyView(final View emptyView) {
		owner.setEmptyView(emptyView);
	}

	@Override
	public final void setEmptyViewInternal(final View emptyView) {
		super.setEmptyView(emptyView);
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
