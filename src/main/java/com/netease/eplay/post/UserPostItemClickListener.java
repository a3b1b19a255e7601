/*
 * Opens the detail page of the tapped post, passing the value from getIdBucket; a position whose
 * item is null does nothing.
 */
package com.netease.eplay.post;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.content.UserPost;
import com.netease.eplay.home.PageNavigator;

/**
 * 列表项目点击
 * 打开Comment详细内容界面
 */

class UserPostItemClickListener implements AdapterView.OnItemClickListener {

	final UserPostListView owner;

	/*
	 * 构造函数
	 */
	UserPostItemClickListener(UserPostListView creator) {
		owner = creator;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserPost post = (UserPost) parent.getItemAtPosition(position);
		if (post != null) {
			PageNavigator.openPostContentPage(post.getIdBucket());
		}
	}
}
