package com.mivorio.dev372300.app346723;

public interface OnRefreshListener {

	/**
	 * Called when the list should be refreshed.
	 */
	public abstract void onRefresh();
}
