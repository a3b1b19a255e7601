/*
 * List adapter for a post page. Row 0 is the post itself and each later row is one reply, both
 * read live from the owning PostContentView's post and replies fields. Three view types keep
 * recycled reply views with and without an image apart. Each row keeps a holder, tagged on its
 * view, with the key of the content last bound, and a recycled view whose key matches is returned
 * unchanged. loadImage sizes image views before handing them to ImageLoader, and click, like and
 * report handlers are rebuilt on every bind.
 */
package com.netease.eplay.post;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.cache.ObjectCache;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.ImageSizes;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.ReportView;

class PostContentAdapter extends BaseAdapter {

	/**
	 * View types must stay below VIEW_TYPE_COUNT, which getViewTypeCount reports to the list for
	 * recycling.
	 */
	private final static int TYPE_POST = 0;
	private final static int TYPE_REPLY = 1;
	private final static int TYPE_REPLY_WITH_IMAGE = 2;
	private final static int VIEW_TYPE_COUNT = 3;
	/**
	 * Holds the content text's top margin as first seen, saved when an empty body zeroes it so
	 * that a later non-empty body can restore it. replyTopMargin does the same for replies.
	 */
	private int postTopMargin = 0;
	private int replyTopMargin = 0;
	final PostContentView owner;

	public PostContentAdapter(PostContentView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Counts one row for the post if it is loaded, plus one per reply. A null post or null
		// reply list adds nothing, so nothing loaded gives 0.
		int count = 0;
		if (owner.post != null) {
			count++;
		}
		if (owner.replies != null) {
			count += owner.replies.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 maps to the post and position n to reply n-1; for example, position 1 reads
		// replies.get(0).
		return position == 0 ? owner.post : owner.replies.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_POST;
		} else {
			ReplyContent reply = (ReplyContent) getItem(position);
			// A reply with null or empty pictures uses the plain type. Any picture selects the
			// image type, whose holder owns an extra ImageView.
			if (reply.pictures == null || reply.pictures.size() == 0) {
				return TYPE_REPLY;
			} else {
				return TYPE_REPLY_WITH_IMAGE;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		if (type == TYPE_POST) {
			view = getPostView(position, convertView, parent);
		} else if (type == TYPE_REPLY || type == TYPE_REPLY_WITH_IMAGE) {
			view = getReplyView(position, convertView, parent);
		}
		return view;
	}

	public View getPostView(int position, View convertView, ViewGroup parent) {
		PostContent post = (PostContent) getItem(position);
		String key = post.getKey();
		PostFullViewHolder holder;
		// A fresh row inflates the layout and caches its child views in a holder stored as the
		// view's tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			convertView = inflater.inflate(R.layout.l_post_content_post, parent,
					false);
			holder = new PostFullViewHolder(this);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.imageUserPhoto);
			holder.userName = (TextView) convertView
					.findViewById(R.id.textUserName);
			holder.passTime = (TextView) convertView
					.findViewById(R.id.textPassTime);
			holder.reportView = (ReportView) convertView
					.findViewById(R.id.showReportView);
			holder.replyView = (ReplyView) convertView
					.findViewById(R.id.replyView);
			holder.likeView = (LikeView) convertView.findViewById(R.id.likeView);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.textContent);
			holder.imageContainer = (LinearLayout) convertView
					.findViewById(R.id.layoutImages);
			// Later subtracted from the content width to size images.
			holder.horizontalPadding = convertView.getPaddingLeft()
					+ convertView.getPaddingRight();
			convertView.setTag(holder);
		} else {
			holder = (PostFullViewHolder) convertView.getTag();
			// Skips rebinding when the recycled view already shows this post. contentKey is set
			// only at the end of a full bind.
			if (holder.contentKey.equals(key))
				return convertView;
		}

		holder.userName.setText(post.userName);
		holder.passTime.setText(TimeUtils.formatRelativeTime(post.replyTime));

		// An empty or whitespace-only body collapses the text view to 5 pixels high with no top
		// margin. The first nonzero margin seen is saved so the else branch can put it back.
		if (post.body.trim().isEmpty()) {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
					.getLayoutParams();
			if (params != null) {
				int topMargin = params.topMargin;
				if (topMargin != 0 && postTopMargin == 0)
					postTopMargin = topMargin;
				params.topMargin = 0;
				params.height = 5;
				holder.contentText.setLayoutParams(params);
			}
		} else {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
					.getLayoutParams();
			if (params != null) {
				if (params.topMargin == 0 && postTopMargin != 0)
					params.topMargin = postTopMargin;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.contentText.setLayoutParams(params);
			}
		}
		holder.contentText.setText(post.body);
		holder.replyView.setCount(post.id, post.replyCount);
		holder.likeView.setCount(post.id, post.likeCount);
		holder.likeView.enableLike();
		// Listeners are created anew on each bind so they refer to the post now shown.
		holder.likeView.setOnLikeSuccessListener(new PostLikeListener(this,
				post));
		holder.replyView.setOnClickListener(new PostReplyClickListener(this));

		// 置顶
		if (post.pinned) {
			// Shows the pinned marker as a left compound drawable. Bounds are set first because
			// setCompoundDrawables uses the drawable's bounds as given.
			Drawable drawableTop = owner.getResources().getDrawable(
					R.drawable.top_post);
			drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(),
					drawableTop.getIntrinsicHeight());
			holder.contentText.setCompoundDrawables(drawableTop, null, null,
					null);
			holder.contentText.setCompoundDrawablePadding(10);
		}

		AuthorClickListener authorListener = new AuthorClickListener(
				owner, post);
		holder.photo.setOnClickListener(authorListener);
		holder.userName.setOnClickListener(authorListener);
		holder.reportView.setReportObject(ReportView.REPORT_TYPE_POST, post.id);
		ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl,
				holder.photo);

		// Image views are rebuilt from scratch on each bind. Each gets the content width less the
		// row's padding as its preferred width, plus a listener that opens the zoom dialog at its
		// index.
		holder.imageContainer.removeAllViews();
		if (post.pictures != null) {
			for (int i = 0; i < post.pictures.size(); i++) {
				ImageView imgView = new ImageView(ResourceUtil.getContext());
				int preferWidth = ScreenLayout.getContentWidth()
						- holder.horizontalPadding;
				loadImage((ImageAttachment) post.pictures.get(i), imgView, preferWidth);
				imgView.setOnClickListener(new PostImageClickListener(
						this, post, i));
				holder.imageContainer.addView(imgView);
			}
		}
		holder.contentKey = key;
		return convertView;
	}

	public void loadImage(ImageAttachment attachment, ImageView view,
			int preferWidth) {
		// Nothing is sized or loaded for a null attachment or a null URL.
		if (attachment == null || attachment.url == null) {
			return;
		}

		if (attachment.hasSize()) {
			// A non-positive preferWidth skips capping; the view fills the parent width and wraps
			// its height.
			if (preferWidth > 0) {
				// cap width at preferWidth and scale height to match
				Size imageSize = attachment.size;
				int width = imageSize.getWidth();
				int height = imageSize.getHeight();
				// Only wider images are scaled. With preferWidth 600, a 1200x800 image gets ratio
				// 0.5 and is laid out at 600x400, while a 500x300 image keeps its own size.
				if (width > preferWidth) {
					float ratio = ((float) preferWidth) / width;
					height = (int) (height * ratio);
					width = preferWidth;
				}
				int topMargin = ScreenLayout.getPostImageTopMargin();
				ImageSizes.applySize(view, width, height, 0, topMargin, 0, 0);
				view.setBackgroundColor(ResourceUtil
						.getColor(R.color.bg_grey));
			} else {
				// fill parent width, wrap height
				ImageSizes.applySize(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
			}
		} else {
			// Without a size on the attachment, a size cached in ObjectCache under the URL is
			// applied as is, with no width cap. Otherwise the view fills the width and wraps its
			// height.
			Size size = ObjectCache.get(attachment.url);
			if (size != null) {
				int topMargin = ScreenLayout.getPostImageTopMargin();
				ImageSizes.applySize(view, size.getWidth(), size.getHeight(), 0,
						topMargin, 0, 0);
			} else {
				ImageSizes.applySize(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
			}
		}
		// The load is done through ImageLoader with an ImageScaleListener bound to this adapter.
		ImageLoader.display(ImageLoader.POST_PICTURE, attachment.url, view,
				new ImageScaleListener(this));
	}

	public View getReplyView(int position, View convertView, ViewGroup parent) {
		ReplyContent reply = (ReplyContent) getItem(position);
		String key = reply.getKey();
		int type = getItemViewType(position);
		ReplyViewHolder replyHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			convertView = inflater.inflate(R.layout.l_post_content_replys, parent,
					false);
			replyHolder = new ReplyViewHolder(this);
			replyHolder.avatar = (ImageView) convertView
					.findViewById(R.id.imageUserPhoto);
			replyHolder.userName = (TextView) convertView
					.findViewById(R.id.textUserName);
			replyHolder.likeView = (LikeView) convertView
					.findViewById(R.id.likeView);
			replyHolder.reportView = (ReportView) convertView
					.findViewById(R.id.showReportView);
			replyHolder.floorText = (TextView) convertView
					.findViewById(R.id.textReplyIndex);
			replyHolder.dateText = (TextView) convertView
					.findViewById(R.id.textReleaseTime);
			replyHolder.contentText = (TextView) convertView
					.findViewById(R.id.textContent);

			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.layoutImages);
			// Only a holder created for the image type gets the extra ImageView. Because the list
			// recycles views only within a type, a recycled image row already has one.
			if (type == TYPE_REPLY_WITH_IMAGE) {
				replyHolder.image = new ImageView(owner.getContext());
				layout.addView(replyHolder.image);
			}

			int paddings = convertView.getPaddingLeft()
					+ convertView.getPaddingRight();
			// Reserved width is the row padding plus the avatar's width and side margins, with
			// params.width used as a pixel value. It is later subtracted from the content width to
			// give the reply image's preferred width.
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) replyHolder.avatar
					.getLayoutParams();
			replyHolder.reservedWidth = paddings + params.width + params.leftMargin
					+ params.rightMargin;
			convertView.setTag(replyHolder);
		} else {
			replyHolder = (ReplyViewHolder) convertView.getTag();
			if (replyHolder.contentKey.equals(key))
				return convertView;
		}

		replyHolder.userName.setText(reply.userName);
		// Replies by the post's author get a badge as the right compound drawable, which is index
		// 2. The badge is added only when no right drawable is set, and in the else branch it is
		// removed only when one is set.
		if (reply.userId == owner.post.userId) {
			Drawable[] drawables = replyHolder.userName.getCompoundDrawables();
			if (drawables == null || drawables.length != 4
					|| drawables[2] != null) {

			} else {
				Drawable authorDrawable = ResourceUtil.getDrawable(R.drawable.post_author);
				authorDrawable.setBounds(0, 0, authorDrawable
						.getIntrinsicWidth(), authorDrawable
						.getIntrinsicHeight());
				replyHolder.userName.setCompoundDrawables(null, null,
						authorDrawable, null);
				replyHolder.userName.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(
						R.dimen.post_content_post_author_padding));
			}
		} else {
			Drawable[] drawables = replyHolder.userName.getCompoundDrawables();
			if (drawables == null || drawables.length != 4
					|| drawables[2] == null) {

			} else {
				replyHolder.userName.setCompoundDrawables(null, null, null,
						null);
			}
		}
		replyHolder.likeView.setCount(reply.id, reply.likeCount);
		replyHolder.likeView.enableLike();
		replyHolder.likeView.setOnLikeSuccessListener(new ReplyLikeListener(
				this, reply));
		// The floor number is derived from the reply id relative to the post id; for example,
		// postId 100 and reply id 103 give floor 4.
		replyHolder.floorText.setText("第"
				+ String.valueOf(reply.id - owner.postId + 1) + "楼");
		replyHolder.dateText.setText(TimeUtils.formatShortDate(reply.postTime));

		// Applies the same empty-body collapse as the post row, using replyTopMargin.
		if (reply.body.trim().isEmpty()) {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) replyHolder.contentText
					.getLayoutParams();
			if (params != null) {
				int topMargin = params.topMargin;
				if (topMargin != 0 && replyTopMargin == 0)
					replyTopMargin = topMargin;
				params.topMargin = 0;
				params.height = 5;
				replyHolder.contentText.setLayoutParams(params);
			}
		} else {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) replyHolder.contentText
					.getLayoutParams();
			if (params != null) {
				if (params.topMargin == 0 && replyTopMargin != 0)
					params.topMargin = replyTopMargin;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				replyHolder.contentText.setLayoutParams(params);
			}
		}
		replyHolder.contentText.setText(reply.body);
		replyHolder.reportView.setReportObject(ReportView.REPORT_TYPE_REPLY, reply.id);
		ImageLoader.display(ImageLoader.AVATAR, reply.avatarUrl,
				replyHolder.avatar);
		// Only the first picture of a reply is shown, and its listener opens the zoom dialog at
		// index 0.
		if (type == TYPE_REPLY_WITH_IMAGE) {
			int preferWidth = ScreenLayout.getContentWidth()
					- replyHolder.reservedWidth;
			loadImage((ImageAttachment) reply.pictures.get(0), replyHolder.image, preferWidth);
			replyHolder.image.setOnClickListener(new ReplyImageClickListener(
					this, reply));
		}

		AuthorClickListener authorListener = new AuthorClickListener(owner, reply);
		replyHolder.avatar.setOnClickListener(authorListener);
		replyHolder.userName.setOnClickListener(authorListener);

		// Recording the key last lets the next getView for the same reply skip the bind.
		replyHolder.contentKey = key;
		return convertView;
	}
}
