package com.mivorio.dev372300.app346723;

import android.view.View;

/**
 * A refreshable view whose own empty-view handling its owner reaches under another name.
 */
interface EmptyViewHost {

	void setEmptyViewInternal(View emptyView);
}
