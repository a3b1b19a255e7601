/*
 * Waits off the UI thread for a login in progress to finish, then loads the user's avatar into
 * MainDialog on the UI thread.
 */
package com.netease.eplay.home;

import android.os.AsyncTask;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.LoginManager;
import com.netease.eplay.core.Logger;
import com.netease.eplay.image.ImageLoader;

class WaitLoginTask extends AsyncTask<Void, Void, Boolean> {
	final MainDialog owner;

	WaitLoginTask(MainDialog parent) {
		owner = parent;
	}

	protected Boolean waitForLogin(Void... params) {
		// Polls up to 100 times with 50 ms sleeps, about five seconds in all; an interrupt ends
		// the wait with false.
		for (int i = 0; i < 100; i++) {
			if (LoginManager.getInstance().isLoggedIn())
				return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		return false;
	}

	/**
	 * Does nothing when the wait timed out; load errors are logged.
	 */
	protected void loadUserAvatar(Boolean loginSuccess) {
		if (loginSuccess) {
			try {
				ImageLoader.display(ImageLoader.AVATAR,
						FriendCache.getSelfInfo().avatarUrl, owner.userAvatarView);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return waitForLogin(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		loadUserAvatar(result);
	}
}
