/*
 * Post page that requests the post with its first replies on creation, then further pages from
 * nextFloor whenever the list asks for more. Each response is merged into ReplyCache, and post,
 * replies and nextFloor are re-read from that cache, so the adapter shows the cache's current
 * post. The footer type tells whether another page may exist. A missing post, or one with a
 * non-zero status, shows a toast and calls loadData instead.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.netease.eplay.R;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.cache.ReplyCache;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetPostContent;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.PostContentRequest;
import com.netease.eplay.view.MyListView;

import java.util.ArrayList;
import java.util.Locale;

public class PostContentView extends BaseView {

	public static final int TITLE_TYPE = 21;
	private static final int PAGE_SIZE = 10;
	/**
	 * postId is the post requested. nextFloor is one past the last reply id in ReplyCache and is
	 * where the next request starts. The adapter reads post and replies directly.
	 */
	long postId;
	PostContent post;
	ArrayList replies;
	long nextFloor;
	PostContentAdapter adapter;

	private MyListView listView;

	public PostContentView(Context context, HomeCallback pageHost, long postId) {
		super(context);
		this.pageHost = pageHost;
		this.postId = postId;
		this.nextFloor = 0;
		initView(context);
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.l_post_content, this);
		listView = (MyListView) contentView.findViewById(R.id.listView1);
		ImageButton replyButton = (ImageButton) contentView
				.findViewById(R.id.imageButton1);
		replyButton.setOnClickListener(new ReplyButtonListener(this));

		listView.setLoadingListener(new PostLoadMoreListener(this));
		
		adapter = new PostContentAdapter(this);
		listView.setAdapter(adapter);

		// The first request starts from floor 0. Until it answers, post is null and getCount is 0.
		PostContentRequest request = new PostContentRequest(postId,
				nextFloor);
		MessageManager.getInstance().send(request, this);
	}

	@Override
	public void OnMessageReceived(int type, RecvBase message) {
		switch (type) {
		case RecvGetPostContent.TYPE:
			listView.onFootLoadingComplete();
			RecvGetPostContent rsp = (RecvGetPostContent) message;
			// A response carrying a post replaces the cached post and replies, while one carrying
			// only replies appends them.
			if (rsp.post != null) {
				ReplyCache.setCurrentPost(rsp.post, rsp.replies);
				PostStateCache.cachePost(rsp.post);
			} else if (rsp.replies != null) {
				ReplyCache.addReplies(rsp.replies);
			}
			post = ReplyCache.getCurrentPost();
			replies = ReplyCache.getReplies();
			nextFloor = ReplyCache.getLastReplyId() + 1;
			// If more replies are loaded than the post's replyCount, the count is raised to match
			// and the post is recached.
			if (post != null && replies != null
					&& post.replyCount < replies.size()) {
				post.replyCount = replies.size();
				PostStateCache.cachePost(post);
			}
			if (post == null || post.status != 0) {
				showResourceToast(R.string.postIsNotExist);
				loadData(false, 200);
				break;
			}
			// 加载成功后根据加载的数据添加脚布局的类型
			if (rsp.replies == null) {
				listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE_FAILED);
			} else {
				// 加载新数据
				if (rsp.post != null) {
					// 加载楼主和第一页数据
					if (rsp.replies.size() < PAGE_SIZE - 1) {
						// The first response is compared with PAGE_SIZE - 1. With PAGE_SIZE 10, 8
						// replies set no-more and 9 or more set get-more; later pages compare with
						// PAGE_SIZE itself.
						listView.setFooterViewType(MyListView.FOOT_TYPE_NO_MORE_AT_THIS_MOMENT);
					} else {
						listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE);
					}
				} else {
					// 加载普通页数据
					if (rsp.replies.size() < PAGE_SIZE) {
						listView.setFooterViewType(MyListView.FOOT_TYPE_NO_MORE_AT_THIS_MOMENT);
					} else {
						listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE);
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;

		}
	}

	@Override
	public void OnMessageSendFailed(BaseRequest msg, SendError error) {
		switch (msg.getOpcode()) {
		case PostContentRequest.TYPE:
			// A failed content request, whether the first or a later one, leaves the footer in the
			// failed state before the base handling runs.
			listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE_FAILED);
			break;
		}
		super.OnMessageSendFailed(msg, error);
	}

	@Override
	public void onPageEvent(int event, Object args) {
	}

	@Override
	public boolean canRefresh(int currentTab) {
		return true;
	}

	@Override
	public void refresh(int currentTab) {
		// An exception while refreshing is logged instead of propagating.
		try {
			if (post != null)
				adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "帖子详细内容");
		pageHost.updateTitle(TITLE_TYPE, title);
		// Fields are reloaded only when a post was already shown, so changes made to ReplyCache
		// elsewhere appear. Cached post state is applied before a refresh is posted to the view's
		// message queue.
		if (post != null) {
			post = ReplyCache.getCurrentPost();
			replies = ReplyCache.getReplies();
			nextFloor = ReplyCache.getLastReplyId() + 1;
			if (post == null || post.status != 0) {
				showResourceToast(R.string.postIsNotExist);
				loadData(false, 200);
				return;
			} else {
				PostStateCache.applyCachedState(post);
				post(new PostRefreshRunnable(adapter));
			}
		}
		listView.restoreSelection();
		super.onAttachedToWindow();
	}
}
