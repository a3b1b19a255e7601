/*
 * Click handler for one recommended game icon that starts a GameOpenTask to check the game's
 * download URL and then open it. The status field is where that task leaves the checker's result
 * code.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.RecommendGames;

class GameClickListener implements View.OnClickListener {

	GameClickListener(HomePageView home, RecommendGames game) {
		this.home = home;
		this.game = game;
		status = 0;
	}

	public void onClick(View v) {
		(new GameOpenTask(this, game)).execute(new Void[0]);
	}

	/**
	 * Written by GameOpenTask on its background thread and read back in onResult; 0 means the URL
	 * check passed.
	 */
	int status;
	private final RecommendGames game;
	final HomePageView home;
}
