/*
 * Debounces media-store change notifications: each change records its time and, if no worker is
 * alive, starts a RefreshThread, which waits until changes have been quiet for 10 s or 60 s have
 * passed since lastRefreshTime, then asks the repository to refresh.
 */
package com.netease.eplay.image;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.netease.eplay.device.TimeUtils;

class MediaChangeObserver extends ContentObserver {

	static final int MIN_IDLE_MS = 10000;
	static final int MAX_WAIT_MS = 60000;
	long lastChangeTime;
	long lastRefreshTime;
	final LocalImageRepository outer;
	private RefreshThread worker;
	
	public MediaChangeObserver(LocalImageRepository outer, Handler handler) {
		super(handler);
		this.outer = outer;
	}

	public void onChange(boolean selfChange) {
		onChange(selfChange, null);
	}

	public void onChange(boolean selfChange, Uri uri) {
		lastChangeTime = TimeUtils.currentTimeMillis();
		if(worker == null || worker.isAlive() == false)
		{
			worker = new RefreshThread(this);
			worker.start();
		}
	}
}
