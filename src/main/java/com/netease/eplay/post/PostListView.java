/*
 * Shows one post category: pinned posts followed by pages requested by index through
 * MessageManager, with pull-to-refresh, a load-more footer, a compose button and taps that open a
 * post's page. Each request stores its index in pageIndex before sending, and the reply handler
 * reads pageIndex to choose between replacing and appending. The adapter reads topPosts and posts
 * directly, so every change to them is followed by notifyDataSetChanged. When the view is attached
 * again, cached like and reply states from PostStateCache are reapplied to both lists.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.R;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.TypeIndexRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetPostList;
import com.netease.eplay.view.LoadingListener;
import com.netease.eplay.view.MyListView;
import com.netease.eplay.view.RefreshListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 论坛帖子列表界面（一个分类）：置顶帖在前，其余按页加载
 */
public class PostListView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoadingListener, RefreshListener {
	/**
	 * Passed to pageHost.updateTitle when the view is attached.
	 */
	public static final int TITLE_TYPE = 20;
	/**
	 * A page with at least this many posts keeps the load-more footer.
	 */
	private static final int PAGE_SIZE = 10;

	int categoryId;
	/**
	 * Page of the latest request (type 13 "Index"); an empty reply moves it back.
	 */
	int pageIndex;
	ArrayList topPosts;
	ArrayList posts;
	private PostListAdapter adapter;
	private MyListView listView;

	public PostListView(Context ctx, HomeCallback pageHost, int categoryId) {
		super(ctx);
		this.pageHost = pageHost;
		this.categoryId = categoryId;
		topPosts = new ArrayList();
		posts = new ArrayList();
		View view = LayoutInflater.from(ctx).inflate(R.layout.l_post_list, this);
		listView = (MyListView) view.findViewById(R.id.listView);
		view.findViewById(R.id.imageButton1).setOnClickListener(this);
		adapter = new PostListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setLoadingListener(this);
		listView.setOnRefreshListener(this);
		// The first page is requested as soon as the view is built.
		requestPage(0);
	}

	private void requestPage(int index) {
		// Set before sending because OnMessageReceived uses it to decide whether to replace or
		// append.
		pageIndex = index;
		MessageManager.getInstance().send(new TypeIndexRequest(categoryId, pageIndex), this);
	}

	@Override
	public void OnMessageReceived(int type, RecvBase packet) {
		if (type == RecvGetPostList.TYPE) {
			RecvGetPostList recv = (RecvGetPostList) packet;
			// The first page replaces the list and the pinned posts; later pages are appended.
			if (pageIndex == 0) {
				posts.clear();
				topPosts.clear();
				if (recv.topPosts != null) {
					// Pinned posts are stored in PostStateCache before being shown.
					PostStateCache.cachePosts(recv.topPosts);
					topPosts.addAll(recv.topPosts);
				}
				// The refresh spinner is ended only by a first-page reply.
				listView.onRefreshComplete();
			}
			if (recv.themes != null && recv.themes.size() != 0) {
				PostStateCache.applyCachedStates(recv.themes);
				posts.addAll(recv.themes);
			} else if (pageIndex > 0) {
				// An empty later page steps back, so the next onLoadMore asks for the same index
				// again; for example, an empty page 3 leaves pageIndex at 2, and the next
				// load-more requests 3.
				pageIndex--;
			}
			adapter.notifyDataSetChanged();
			listView.onFootLoadingComplete();
			// A full page keeps the load-more footer; 7 posts, or a null list, shows the no-more
			// footer instead.
			if (recv.themes != null && recv.themes.size() >= PAGE_SIZE) {
				listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE);
			} else {
				listView.setFooterViewType(MyListView.FOOT_TYPE_NO_MORE);
			}
		}
		// Every message type is still passed on to the base class.
		super.OnMessageReceived(type, packet);
	}

	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError error) {
		// Only list requests are handled; both loading states are ended because the failed request
		// may have been either a refresh or a load-more.
		if (request.getOpcode() == TypeIndexRequest.TYPE) {
			listView.onFootLoadingComplete();
			listView.onRefreshComplete();
			listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE_FAILED);
		}
		super.OnMessageSendFailed(request, error);
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		// The next index is taken from the last request, not from how many posts are shown.
		requestPage(pageIndex + 1);
	}

	/**
	 * 下拉刷新：重新加载第一页
	 */
	@Override
	public void onRefresh() {
		// Page 0 makes the reply handler clear both lists before filling them.
		requestPage(0);
	}

	/**
	 * 打开帖子详细内容
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not PostContent are ignored.
		if (item instanceof PostContent) {
			PageNavigator.openPostContentPage(((PostContent) item).id);
		}
	}

	/**
	 * 发帖按钮
	 */
	@Override
	public void onClick(View v) {
		PageNavigator.openPostEditPage();
	}

	@Override
	public void onPageEvent(int type, Object event) {
	}

	@Override
	public boolean canRefresh(int type) {
		// Every refresh type is accepted.
		return true;
	}

	/**
	 * Reloads the first page, e.g. to show a post just sent.
	 */
	@Override
	public void refresh(int type) {
		requestPage(0);
	}

	/**
	 * Title and counts come back into view with the likes and replies made on the post pages.
	 */
	@Override
	protected void onAttachedToWindow() {
		// With no format arguments, this returns the literal unchanged.
		String title = String.format(Locale.getDefault(), "讨论区");
		pageHost.updateTitle(TITLE_TYPE, title);
		// Reapplies cached states to posts already in the lists; the adapter is refreshed by the
		// posted runnable that follows.
		PostStateCache.applyCachedStates(topPosts);
		PostStateCache.applyCachedStates(posts);
		// Posted so the adapter refresh runs after the list view is attached again.
		post(new PostRefreshRunnable(adapter));
		super.onAttachedToWindow();
	}
}
