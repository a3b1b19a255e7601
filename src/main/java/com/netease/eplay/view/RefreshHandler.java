package com.netease.eplay.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the list header when message 1 arrives, which onRefreshComplete sends delayed so the
 * refreshing header stays up for MIN_REFRESH_TIME.
 */
class RefreshHandler extends Handler {
	final MyListView owner;

	RefreshHandler(MyListView owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.updateHeadView();
		}
	}
}
