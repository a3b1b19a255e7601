package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.home.PageNavigator;

/**
 * Opens the content page for the banner post that was bound when this listener was created.
 */
class PostItemClickListener2 implements View.OnClickListener {

	PostItemClickListener2(PostListAdapter2 adapter, PostContent post) {
		this.adapter = adapter;
		this.post = post;
	}

	public void onClick(View arg0) {
		PageNavigator.openPostContentPage(post.id);
	}

	private final PostContent post;
	final PostListAdapter2 adapter;
}
