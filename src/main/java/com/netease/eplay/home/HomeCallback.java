package com.netease.eplay.home;

/**
 * Calls that pages make on HomeDialog for the shared title bar, indicator and user loading.
 */
public interface HomeCallback {

	void updateTitle(int titleState, String title);

	void setIndicatorHidden(boolean hidden);

	void ensureUserLoaded();

}
