package com.netease.eplay.view;

/**
 * Told by MyListView when the header is released after a pull-down.
 */
public interface RefreshListener {
	/**
	 * Reloads the list; the owner calls onRefreshComplete when done.
	 */
	void onRefresh();
}
