/*
 * Click handler for a featured post card that opens the captured post's content page by id; the
 * page reference is stored but not used.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.home.PageNavigator;

class PostClickListener implements View.OnClickListener {

	PostClickListener(HomePageView home, PostContent post) {
		this.home = home;
		this.post = post;
	}

	public void onClick(View view) {
		PageNavigator.openPostContentPage(post.id);
	}

	private final PostContent post;
	final HomePageView home;
}
