package com.netease.eplay.image;

import com.netease.eplay.device.TimeUtils;

class RefreshThread extends Thread 
{
	final MediaChangeObserver observer;
	RefreshThread(MediaChangeObserver observer)
	{
		super();
		this.observer = observer;
	}
	
	@Override
	public void run() 
	{
		// wait until changes have been quiet for 10s, but no longer than 60s since the last refresh
		while(TimeUtils.currentTimeMillis() - observer.lastChangeTime < MediaChangeObserver.MIN_IDLE_MS && TimeUtils.currentTimeMillis() - observer.lastRefreshTime <= MediaChangeObserver.MAX_WAIT_MS);
		// lastRefreshTime starts at 0, so the first thread passes the 60 s limit at once and does
		// not wait. refreshIfStale may still skip a reload under 10 s old. lastRefreshTime is
		// updated either way.
		observer.outer.refreshIfStale();
		observer.lastRefreshTime = TimeUtils.currentTimeMillis();
	}
}
