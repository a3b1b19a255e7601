/*
 * Polls FriendCache for self info off the main thread, every 50 ms for up to 100 tries (about 5
 * seconds). Once the info appears, it redraws the dialog's avatar on the main thread.
 */
package com.netease.eplay.home;

import android.os.AsyncTask;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.UserInfo;

class SelfInfoWaitTask extends AsyncTask<Void, Void, Boolean> {
	final HomeDialog dlg;
	
	SelfInfoWaitTask(HomeDialog dlg) {
		super();
		this.dlg = dlg;
	}

	@Override
	protected Boolean doInBackground(Void... paramArrayOfParams) {
		try {
			int retry = 0;
			while (retry < 100) {
				UserInfo user = FriendCache.getSelfInfo();
				if (user != null) {
					return true;
				}
				Thread.sleep(50);
				retry++;
			}
		} catch (InterruptedException e) {
		}
		// A timeout or an interruption returns false, and then onPostExecute leaves the avatar
		// unchanged.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			dlg.updateUserAvatar();
		}
	}

}
