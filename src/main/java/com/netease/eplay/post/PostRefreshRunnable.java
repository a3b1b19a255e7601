/*
 * Runnable that tells the adapter its data changed; PostContentView posts it to refresh after
 * attaching.
 */
package com.netease.eplay.post;

import android.widget.BaseAdapter;

class PostRefreshRunnable implements Runnable {
	final BaseAdapter adapter;

	PostRefreshRunnable(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
