package com.netease.eplay.home;

/**
 * Calls that pages make on the hosting dialog (MainDialog) for the shared title bar, indicator and
 * user avatar.
 */
public interface HomeCallback {

	void updateTitle(int titleState, String title);

	void setIndicatorHidden(boolean hidden);

	void showUserAvatar();

}
