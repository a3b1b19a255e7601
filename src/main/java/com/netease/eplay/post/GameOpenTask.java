/*
 * Checks a recommended game's download URL in the background, then acts on the result on the UI
 * thread. doInBackground calls UrlChecker and stores its code in the owning listener's status
 * field. onPostExecute reads that field again to choose the outcome. On success it reports the
 * device request for the game and launches a view intent for the URL. On failure it shows the
 * toast that matches the status code.
 */
package com.netease.eplay.post;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.netease.eplay.R;
import com.netease.eplay.content.RecommendGames;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.UrlChecker;
import com.netease.eplay.packet.DeviceRequest;

class GameOpenTask extends AsyncTask<Void, Integer, Boolean> {

	GameOpenTask(GameClickListener owner, RecommendGames game) {
		this.owner = owner;
		this.game = game;
	}

	protected Boolean checkDownloadUrl(Void[] params) {
		owner.status = UrlChecker.check(game.downloadUrl, owner.home.getContext());
		// Only status 0 counts as success, and every other code takes the toast branch in
		// onResult.
		return owner.status == 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	protected void onResult(Boolean result) {
		if (result.booleanValue()) {
			DeviceRequest request = new DeviceRequest(game.gameId, EPlaySdk.getInstance().getAccountKey());
			// The request is sent with the home page as receiver before the browser intent is
			// started, so it is sent even if the launch then fails.
			MessageManager.getInstance().send(request, owner.home);

			Uri uri = Uri.parse(game.downloadUrl);
			Intent intent;
			try {
				intent = new Intent(Intent.ACTION_VIEW, uri);
				ResourceUtil.getContext().startActivity(intent);
			} catch (Exception e) {
				owner.home.showResourceToast(R.string.strConnectUrlError);
			}

		} else {
			// Codes 1 to 5 each pick one toast. Any other non-zero code shows nothing.
			switch (owner.status) {
				case 1:
					owner.home.showResourceToast(R.string.strNetworkUnavailable);
					break;
				case 2:
					owner.home.showResourceToast(R.string.strInvalidUrl);
					break;
				case 3:
					owner.home.showResourceToast(R.string.strConnectUrlFailed);
					break;
				case 4:
					owner.home.showResourceToast(R.string.strConnectUrlError);
					break;
				case 5:
					owner.home.showResourceToast(R.string.strAbnomalState);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkDownloadUrl(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	private final RecommendGames game;
	final GameClickListener owner;
}
