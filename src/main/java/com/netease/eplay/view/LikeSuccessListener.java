package com.netease.eplay.view;

/**
 * Told by LikeView when the server accepted a like.
 */
public interface LikeSuccessListener {
	/**
	 * Called once per accepted like, after the view counted it.
	 */
	void onLikeSuccess();
}
