package com.netease.eplay.post;

/**
 * Posted from onAttachedToWindow so the list redraws after attaching.
 */
class PostRefreshRunnable implements Runnable {
	final PostContentView owner;

	PostRefreshRunnable(PostContentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
