package com.netease.eplay.post;

import android.os.AsyncTask;
import android.view.View;

import com.netease.eplay.core.Logger;
import com.netease.eplay.home.PageNavigator;

/**
 * Leaves the page that started it (an editor after sending, a post that no longer exists) after
 * an optional delay, then refreshes the page that comes back into view.
 */
class DelayedRefreshTask extends AsyncTask<Boolean, Void, Boolean> {
	final BaseView owner;
	private final int delay;

	DelayedRefreshTask(BaseView owner) {
		this(owner, 0);
	}

	/**
	 * @param delay milliseconds to wait before leaving the page
	 */
	DelayedRefreshTask(BaseView owner, int delay) {
		this.owner = owner;
		this.delay = delay;
	}

	@Override
	protected Boolean doInBackground(Boolean... hasToast) {
		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				Logger.logError(e);
			}
		}
		return hasToast[0];
	}

	/**
	 * Only the page still on top is left, so a page the player already left closes nothing.
	 */
	@Override
	protected void onPostExecute(Boolean hasToast) {
		if (PageNavigator.getCurrentView() != owner || !PageNavigator.goBack()) {
			return;
		}
		View current = PageNavigator.getCurrentView();
		if (current instanceof BaseView) {
			((BaseView) current).tryRefresh(0);
		}
	}
}
