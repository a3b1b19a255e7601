package com.netease.eplay.view;

/**
 * Told by MyListView when the next page should be loaded: the list stopped at the bottom with the
 * footer in GET_MORE, or the footer was tapped.
 */
public interface LoadingListener {
	/**
	 * Loads the next page. MyListView accepts no new call until onFootLoadingComplete.
	 */
	void onLoadMore();
}
