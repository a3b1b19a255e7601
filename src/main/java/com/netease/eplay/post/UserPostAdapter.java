/*
 * Builds the rows of a user's post list from the owner's visiblePosts, picking a text-only layout
 * or a layout with up to three square thumbnails by whether the post has pictures. Each row keeps
 * its child views in a holder tag and remembers the key of the post it last showed. A recycled row
 * offered for that same post is returned without rebinding. Like listeners and thumbnail click
 * listeners are recreated on each bind and refer to the post being shown.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.UserPost;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.SquareImageView;

/**
 * 我的贴子界面列表
 */

class UserPostAdapter extends BaseAdapter {

	final UserPostListView owner;
	private static final int VIEW_TYPE_TEXT = 0; // 无图 Item 视图
	private static final int VIEW_TYPE_IMAGE = 1; // 有图 Item 视图
	private static final int VIEW_TYPE_SPARE_2 = 2; // 保留
	private static final int VIEW_TYPE_SPARE_3 = 3; // 保留
	/**
	 * Content top margin taken from the layout the first time an empty-body post collapses it; 0
	 * means none captured yet, and the value restores the margin for posts with text.
	 */
	private int savedTopMargin = 0;

	/*
	 * 构造函数
	 */
	UserPostAdapter(UserPostListView creator) {
		super();
		owner = creator;
	}

	/**
	 * 绑定带图 Item
	 */
	public View bindImageItem(int position, View view, ViewGroup parent) {
		UserPost post = (UserPost) getItem(position);
		String newContent = post.getKey();
		UserPostViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(owner.getContext()).inflate(R.layout.l_user_post_list_with_image, parent, false);
			holder = new UserPostViewHolder(this);
			holder.imageViews = new SquareImageView[3];
			holder.imageViews[0] = (SquareImageView) view.findViewById(R.id.squareImageView1);
			holder.imageViews[1] = (SquareImageView) view.findViewById(R.id.squareImageView2);
			holder.imageViews[2] = (SquareImageView) view.findViewById(R.id.squareImageView3);
			holder.imageViews[0].setSizeRatio(0, 1, 1);
			holder.imageViews[1].setSizeRatio(0, 1, 1);
			holder.imageViews[2].setSizeRatio(0, 1, 1);
			holder.avatar = (ImageView) view.findViewById(R.id.imageUserPhoto);
			holder.nameView = (TextView) view.findViewById(R.id.textUserName);
			holder.timeView = (TextView) view.findViewById(R.id.textPassTime);
			holder.likeView = (LikeView) view.findViewById(R.id.likeView);
			holder.contentView = (TextView) view.findViewById(R.id.textContent);
			view.setTag(holder);
		} else {
			holder = (UserPostViewHolder) view.getTag();

			// A recycled row already showing a post with the same getKey value is returned as it
			// is.
			if (holder.boundContent.equals(newContent)) {
				return view;
			}
		}

		holder.nameView.setText(post.userName);
		holder.timeView.setText(TimeUtils.formatRelativeTime(post.postTime));
		holder.likeView.setCount(post.id, post.likeCount);
		holder.likeView.enableLike();
		
		// 点赞成功更新数量
		holder.likeView.setOnLikeSuccessListener(new UserPostImageLikeListener(this, post));
		// An empty or whitespace-only body collapses the text view to zero top margin and a height
		// of 5 pixels, so it takes almost no space.
		if (post.body.trim().isEmpty()) {
			 
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams(); 
			if (params != null) {
				int topMargin = params.topMargin;
				
				// The margin is captured once, from the first row whose margin is still non-zero;
				// rows collapsed earlier already hold 0 and must not overwrite it.
				if (topMargin != 0 && savedTopMargin == 0) {
					savedTopMargin = topMargin;
				}
				
				params.topMargin = 0;
				params.height = 5;
				holder.contentView.setLayoutParams(params);
			}
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams(); 
			if (params != null) {
				// Restores the saved margin only on a row that was collapsed before; if nothing
				// was ever captured, the layout's own value stays.
				if (params.topMargin == 0 && savedTopMargin != 0) {
					params.topMargin = savedTopMargin;
				} 
				
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				holder.contentView.setLayoutParams(params);
			}
		}
		
		holder.contentView.setText(post.body);
		
		// 用户头像
		ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl, holder.avatar);

		// 图片
		for (int i = 0; i < post.pictures.size(); i++) {
			ImageLoader.display(ImageLoader.IMAGE_BANNER, ((ImageAttachment) post.pictures.get(i)).url, holder.imageViews[i]);
			holder.imageViews[i].setOnClickListener(new ImagePreviewClickListener(this, post, i));
			holder.imageViews[i].setVisibility(View.VISIBLE);
		}

		// Slots past the picture count are cleared and made INVISIBLE rather than GONE, so they
		// keep their space; with two pictures, only slot 2 is cleared.
		for (int i = post.pictures.size(); i < 3; i++) {
			holder.imageViews[i].setImageBitmap(null);
			holder.imageViews[i].setOnClickListener(null);
			holder.imageViews[i].setVisibility(View.INVISIBLE);
		}
		
		// Set last, so the early return above only matches a row that finished a full bind.
		holder.boundContent = newContent;
		return view;
	}

	/**
	 * 绑定不带图 Item
	 */
	public View bindTextItem(int position, View view, ViewGroup parent) {
		UserPost post = (UserPost) getItem(position);
		String newContent = post.getKey();
		UserPostViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(owner.getContext()).inflate(R.layout.l_user_post_list_no_image, parent, false);
			holder = new UserPostViewHolder(this);
			holder.avatar = (ImageView) view.findViewById(R.id.imageUserPhoto);
			holder.nameView = (TextView) view.findViewById(R.id.textUserName);
			holder.timeView = (TextView) view.findViewById(R.id.textPassTime);
			holder.likeView = (LikeView) view.findViewById(R.id.likeView);
			holder.contentView = (TextView) view.findViewById(R.id.textContent);
			view.setTag(holder);
		} else {
			holder = (UserPostViewHolder) view.getTag();

			if (holder.boundContent.equals(newContent)) {
				return view;
			}
		}

		holder.nameView.setText(post.userName);
		holder.timeView.setText(TimeUtils.formatRelativeTime(post.postTime));
		holder.likeView.setCount(post.id, post.likeCount);
		holder.likeView.enableLike();
		
		// 点赞成功更新数量
		holder.likeView.setOnLikeSuccessListener(new UserPostTextLikeListener(this, post));

		holder.contentView.setText(post.body);

		// 用户头像
		ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl, holder.avatar);
		
		holder.boundContent = newContent;
		return view;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list instead of an exception.
		return owner.visiblePosts == null ? 0 : owner.visiblePosts.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.visiblePosts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns, so the list only hands back a recycled
		// row of the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		UserPost post = (UserPost) getItem(position);

		// A null or empty picture list selects the text layout.
		if (post.pictures != null && post.pictures.size() != 0) {
			return VIEW_TYPE_IMAGE;
		} else {
			return VIEW_TYPE_TEXT;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case VIEW_TYPE_TEXT:
			return bindTextItem(position, view, parent);
		case VIEW_TYPE_IMAGE:
			return bindImageItem(position, view, parent);
		}
		
		// Fallback for an unknown view type; getItemViewType returns only the two handled values.
		return new View(owner.getContext());
	}
}
