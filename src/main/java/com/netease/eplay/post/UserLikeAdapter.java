/*
 * Fills the list of users who liked a post with rows showing avatar, nickname and relative like
 * time, reusing row views through a holder kept as the view tag.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.UserLike;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.TimeUtils;

import java.util.ArrayList;

class UserLikeAdapter extends ArrayAdapter {

	final UserLikesView owner;

	/*
	 * 构造方法
	 */
	public UserLikeAdapter(UserLikesView owner, ArrayList likes) {
		// Resource id 0 works because getView inflates its own row layout; the base adapter only
		// keeps the list for getItem and getCount.
		super(ResourceUtil.getContext(), 0, likes);
		this.owner = owner;
	}

	/**
	 * 将数据绑定到点赞用户列表
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserLike userLike = (UserLike) getItem(position);
		UserLikeViewHolder holder;
		// A row is inflated only when no recycled view is offered, and its child lookups are
		// cached in the holder so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.l_user_like_list_item, parent, false);
			holder = new UserLikeViewHolder(this);
			holder.photo = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
			holder.nameView = (TextView) convertView.findViewById(R.id.textUserName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textPassTime);
			convertView.setTag(holder);
		} else {
			holder = (UserLikeViewHolder) convertView.getTag();
		}
		
		// Every field is set again on each call, since a recycled row still shows the previous
		// user's data.
		holder.nameView.setText(userLike.nickname);
		holder.timeView.setText(TimeUtils.formatRelativeTime(userLike.likeTime));
		
		// 加载用户头像
		ImageLoader.display(ImageLoader.AVATAR, userLike.avatarUrl, holder.photo);
		return convertView;
	}
}
