package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.RecommendGames;

/**
 * Each tap starts a new GameOpenTask. status holds the latest UrlChecker result for that task to
 * read.
 */
class GameClickListener implements View.OnClickListener {

	GameClickListener(HomePageView home, RecommendGames games) {
		this.home = home;
		this.games = games;
		status = 0;
	}

	public void onClick(View v) {
		(new GameOpenTask(this, games)).execute(new Void[0]);
	}

	int status;
	private final RecommendGames games;
	final HomePageView home;
}
