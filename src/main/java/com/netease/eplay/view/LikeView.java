/*
 * Shows a like count beside a liked or unliked icon. When tapped, it sends a like request for a
 * post or a reply through MessageManager, registering itself as the listener for the response.
 * setCount must come first to give the target id and count, and clicks only act after enableLike.
 * A success or already-liked response updates the icon and LikeCache, so views later bound to the
 * same id start out liked.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.eplay.R;
import com.netease.eplay.cache.LikeCache;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.LikePostRequest;
import com.netease.eplay.packet.LikeReplyRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvLikePost;
import com.netease.eplay.recv.RecvLikeReply;

public class LikeView extends TextView implements View.OnClickListener, MessageListener {

	private boolean isPost;
	private boolean liked;
	private long targetId;
	private int count;

	private LikeSuccessListener successListener;

	private Context context;

	/**
	 * Shared by every instance and loaded once, from the resources of the first view created, with
	 * bounds set to the intrinsic size because setCompoundDrawables needs explicit bounds.
	 */
	private static Drawable likedDrawable, unlikedDrawable;

	public LikeView(Context context) {
		super(context);
		init(context);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void refreshCount() {
		this.setText(String.valueOf(count));
	}

	private void init(Context context) {
		targetId = 0;
		liked = false;

		this.context = context;

		if (unlikedDrawable == null) {
			unlikedDrawable = getResources().getDrawable(R.drawable.like_before);
			unlikedDrawable.setBounds(0, 0, unlikedDrawable.getIntrinsicWidth(),
					unlikedDrawable.getIntrinsicHeight());
		}
		if (likedDrawable == null) {
			likedDrawable = getResources().getDrawable(R.drawable.like_after);
			likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());
		}
	}

	private void updateDrawable() {
		if (liked) {
			setCompoundDrawables(likedDrawable, null, null, null);
		} else {
			setCompoundDrawables(unlikedDrawable, null, null, null);
		}
		// Ten pixels separate the icon from the count.
		this.setCompoundDrawablePadding(10);
	}

	@Override
	public void OnMessageReceived(int msgType, RecvBase msgObj) {
		// Stays -1 for an unknown message type or a null response object, so none of the branches
		// below runs.
		int resultCode = -1;

		switch (msgType) {
		case RecvLikePost.typeId: // like post response
			RecvLikePost recvLikePost = (RecvLikePost) msgObj;
			if (recvLikePost != null) {
				resultCode = recvLikePost.resultCode;
			}
			break;
		case RecvLikeReply.typeId: // like reply response
			RecvLikeReply recvLikeReply = (RecvLikeReply) msgObj;
			if (recvLikeReply != null) {
				resultCode = recvLikeReply.resultCode;
			}
			break;
		default:
			break;
		}

		// Only result 0 raises the count; the already-liked branch marks the view liked but keeps
		// the count shown.
		if (resultCode == 0) {
			// like success
			count += 1;
			liked = true;
			refreshCount();
			LikeCache.getInstance().addLiked(targetId);
			updateDrawable();

			if (successListener != null) {
				successListener.onLikeSuccess();
			}
			if (isPost) {
				// Only posts update PostStateCache; a liked reply is recorded in LikeCache alone.
				PostStateCache.incrementLikes(targetId);
			}

		} else if (resultCode == 3) {
			// already liked
			liked = true;
			LikeCache.getInstance().addLiked(targetId);
			updateDrawable();

		} else if (resultCode == 27) {
			// the liked post no longer exists
			Toast.makeText(context, context.getString(R.string.strThemeNotExistWhenLike), Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * A failed send leaves liked false, so a later tap sends the request again.
	 */
	@Override
	public void OnMessageSendFailed(BaseRequest msgReq, SendError sendError) {
	}

	public void disableLike() {
		setOnClickListener(null);
	}

	public void enableLike() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Id 0, the state before setCount, and an already liked target send nothing.
		if (targetId != 0) {
			if (!liked) {
				if (isPost) {
					MessageManager.getInstance().send(new LikePostRequest(targetId), this);
				} else {
					MessageManager.getInstance().send(new LikeReplyRequest(targetId), this);
				}
			}
		}
	}

	public void setCount(long targetId, int count) {
		this.targetId = targetId;
		this.count = count;

		// ids with empty low 16 bits belong to posts, others to replies
		if ((this.targetId & 0x0ffffL) == 0) {
			// Example: id 0x30000 is treated as a post, while 0x30001 is a reply.
			isPost = true;
		} else {
			isPost = false;
		}

		// LikeCache holds liked ids across views, so a view bound to an id liked earlier shows the
		// liked icon without sending a request.
		if (LikeCache.getInstance().isLiked(this.targetId)) {
			liked = true;
		} else {
			liked = false;
		}

		refreshCount();
		updateDrawable();
	}

	public void setOnLikeSuccessListener(LikeSuccessListener listener) {
		successListener = listener;
	}
}
