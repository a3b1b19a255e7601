/*
 * Click handler for a banner page that opens the captured post's content page by its id; the
 * adapter reference is stored but not used.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.home.PageNavigator;

class BannerClickListener implements View.OnClickListener {

	BannerClickListener(BannerAdapter adapter, PostContent post) {
		this.adapter = adapter;
		this.post = post;
	}

	public void onClick(View arg0) {
		PageNavigator.openPostContentPage(post.id);
	}

	private final PostContent post;
	final BannerAdapter adapter;
}
