/*
 * Adapts the friend list given at construction into rows with an avatar, a nickname and a
 * checkbox. Row state is driven by two collections on the owning FriendRecommendView. Uids in sent
 * get a locked, checked box. Other uids get an editable box that is checked when the uid is in
 * selected, and a FriendCheckListener keeps selected in step with the box. Tapping the info area
 * opens the friend's profile through FriendRecommendClickListener.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.Friend;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.image.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for recommended friends. Each row shows an avatar, a name and a checkbox that
 * reflects the uids in the owner page's sent and selected collections.
 */
class FriendRecommendAdapter extends ArrayAdapter {

	public FriendRecommendAdapter(FriendRecommendView owner, ArrayList allMatch) {
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default row.
		super(ResourceUtil.getContext(), 0, allMatch);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendRecommendViewHolder holder;
		final Friend friend = (Friend) this.getItem(position);
		if (convertView == null) {
			holder = new FriendRecommendViewHolder(this);
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.l_friend_recommend_item, parent, false);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.infoLayout);
			holder.photoView = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
			holder.nameText = (TextView) convertView.findViewById(R.id.textUserName);
			holder.markBox = (CheckBox) convertView.findViewById(R.id.MarkToAddcheckBox);
			convertView.setTag(holder);
		} else {
			holder = (FriendRecommendViewHolder) convertView.getTag();
		}

		// 判断是否已经邀请过, 是则disable checkBox, 释放原有监听器, 设置 check
		if (owner.sent.contains(friend.id)) {
			holder.markBox.setEnabled(false);
			// Removing the listener before setChecked stops a recycled row's old listener, still
			// bound to a previous friend, from firing and changing that friend's selection.
			holder.markBox.setOnCheckedChangeListener(null);
			holder.markBox.setChecked(true);
		}
		else {
			holder.markBox.setEnabled(true);
			// The new listener is installed before setChecked, so the call fires this friend's
			// listener and not a stale one. It re-applies the state read from selected, leaving
			// that collection as it was.
			holder.markBox.setOnCheckedChangeListener(new FriendCheckListener(this, friend));
			if (owner.selected.contains(friend.id)) {
				holder.markBox.setChecked(true);
			} else {
				holder.markBox.setChecked(false);
			}
		}

		holder.infoLayout.setOnClickListener(new FriendRecommendClickListener(this, friend));

		holder.nameText.setText(friend.nickname);

		ImageLoader.display(ImageLoader.AVATAR, friend.avatarUrl, holder.photoView);

		return convertView;
	}
	/**
	 * Page that owns the sent and selected uid collections read and changed by this adapter.
	 */
	final FriendRecommendView owner;
}
