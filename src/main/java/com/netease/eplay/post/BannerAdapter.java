/*
 * Feeds the home page's swipe banner with the posts in HomePageView.homePosts, read live through
 * the shared home reference. Each page shows one post's avatar, name, reply count and body. A tap
 * opens that post through BannerClickListener. Recycled pages keep their looked-up widgets in a
 * BannerViewHolder stored as the view tag.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.image.ImageLoader;

class BannerAdapter extends BaseAdapter {

	BannerAdapter(HomePageView home) {
		this.home = home;
	}

	// more than one post: report an endless count so the carousel wraps around
	public int getCount() {
		return home.homePosts.size() <= 1 ? home.homePosts.size() : Integer.MAX_VALUE;
	}

	public Object getItem(int arg0) {
		// Returns null when the list is null or the position is at or past its size.
		return home.homePosts != null && arg0 < home.homePosts.size() ? home.homePosts.get(arg0) : null;
	}

	public long getItemId(int arg0) {
		return 0L;
	}

	public View getView(int arg0, View view, ViewGroup arg2) {
		BannerViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(ResourceUtil.getContext());
			view = inflater.inflate(R.layout.l_home_page_a2, arg2, false);
			holder = new BannerViewHolder(this);
			holder.photo = (ImageView) view.findViewById(R.id.photo);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.replyCount = (TextView) view.findViewById(R.id.replayCount);
			holder.contentText = (TextView) view.findViewById(R.id.content);
			view.setTag(holder);
		} else {
			holder = (BannerViewHolder) view.getTag();
		}

		// The modulo maps the huge carousel position back onto the real list. With 3 posts,
		// position 6001 shows post 6001 % 3 = 2. getCount returns 0 for an empty list, so this
		// line is never reached with size 0.
		PostContent post = (PostContent) home.homePosts.get(arg0 % home.homePosts.size());

		ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl, holder.photo);
		holder.nameText.setText(post.userName);

		// Counts up to 98 are shown as the number plus a suffix, such as 42. Any count of 99 or
		// more, such as 99 or 150, shows as 99+ with a different suffix.
		if (post.replyCount < 99) {
			holder.replyCount.setText((new StringBuilder(String.valueOf(String.valueOf(post.replyCount)))).append("\u4E2A\u56DE\u590D").toString());
		}
		else {
			holder.replyCount.setText((new StringBuilder(String.valueOf(String.valueOf(99)))).append("+\u56DE\u590D").toString());
		}
		holder.contentText.setText(post.body);

		// A new listener is set on every bind, so a recycled page opens the post it now shows, not
		// the one it showed before.
		view.setOnClickListener(new BannerClickListener(this, post));
		return view;
	}
	
	/**
	 * Owner page whose homePosts list this adapter reads.
	 */
	final HomePageView home;
}
