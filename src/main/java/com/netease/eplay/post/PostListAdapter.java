/*
 * Maps list positions onto the owner's two lists, pinned posts first and then the paged posts, and
 * binds each row. getItemViewType picks one of three layouts, so a recycled view always has the
 * layout that getView fills. Pinned rows get only their text; other rows also get author, relative
 * reply time, avatar, reply and like counts and, when present, pictures. No data is kept here:
 * owner.topPosts and owner.posts are read on each call, so the owner must call
 * notifyDataSetChanged after changing them.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReplyView;

/**
 * Rows of the post list: pinned posts (title only) first, then posts with or without pictures.
 */
class PostListAdapter extends BaseAdapter {
	private static final int TYPE_TOP = 0;
	private static final int TYPE_NO_IMAGE = 1;
	private static final int TYPE_WITH_IMAGE = 2;
	private static final int[] IMAGE_IDS = { R.id.squareImageView1, R.id.squareImageView2, R.id.squareImageView3 };

	final PostListView owner;

	PostListAdapter(PostListView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.topPosts.size() + owner.posts.size();
	}

	@Override
	public Object getItem(int position) {
		int topCount = owner.topPosts.size();
		// With 2 pinned posts, position 1 gives topPosts.get(1) and position 5 gives posts.get(3).
		return position < topCount ? owner.topPosts.get(position) : owner.posts.get(position - topCount);
	}

	@Override
	public long getItemId(int position) {
		// The cast assumes both owner lists hold only PostContent.
		return ((PostContent) getItem(position)).id;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		PostContent post = (PostContent) getItem(position);
		// The pinned check comes first, so a pinned post with pictures still gets TYPE_TOP.
		if (position < owner.topPosts.size()) {
			return TYPE_TOP;
		}
		return post.pictures == null || post.pictures.isEmpty() ? TYPE_NO_IMAGE : TYPE_WITH_IMAGE;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PostContent post = (PostContent) getItem(position);
		int type = getItemViewType(position);
		// Inflate only when nothing is recycled; a recycled view comes from the same type, so it
		// already has the right layout.
		if (view == null) {
			int layout = type == TYPE_TOP ? R.layout.l_post_list_top
					: type == TYPE_NO_IMAGE ? R.layout.l_post_list_no_image : R.layout.l_post_list_with_image;
			view = LayoutInflater.from(owner.getContext()).inflate(layout, parent, false);
		}
		((TextView) view.findViewById(R.id.textContent)).setText(post.body);
		if (type == TYPE_TOP) {
			// Pinned rows stop after the text; none of the fields below are set for them.
			return view;
		}
		((TextView) view.findViewById(R.id.textUserName)).setText(post.userName);
		((TextView) view.findViewById(R.id.textPassTime)).setText(TimeUtils.formatRelativeTime(post.replyTime));
		ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl, (ImageView) view.findViewById(R.id.imageUserPhoto));
		((ReplyView) view.findViewById(R.id.replyView)).setCount(post.id, post.replyCount);
		LikeView likeView = (LikeView) view.findViewById(R.id.likeView);
		likeView.setCount(post.id, post.likeCount);
		likeView.enableLike();
		if (type == TYPE_WITH_IMAGE) {
			// Up to three pictures; unused slots keep their space.
			for (int i = 0; i < IMAGE_IDS.length; i++) {
				ImageView imageView = (ImageView) view.findViewById(IMAGE_IDS[i]);
				// With 2 pictures, slots 0 and 1 are loaded and slot 2 is cleared and made
				// invisible.
				if (i < post.pictures.size()) {
					ImageLoader.display(ImageLoader.IMAGE_BANNER, ((ImageAttachment) post.pictures.get(i)).url, imageView);
					imageView.setVisibility(View.VISIBLE);
				} else {
					// Clearing the bitmap keeps a recycled row from showing an earlier post's
					// picture.
					imageView.setImageBitmap(null);
					imageView.setVisibility(View.INVISIBLE);
				}
			}
		}
		return view;
	}
}
