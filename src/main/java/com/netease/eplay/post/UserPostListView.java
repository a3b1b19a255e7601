/*
 * Shows one user's posts page by page: construction inflates the list, attaches click and
 * load-more listeners and requests page 0. Each reply merges its posts into a sorted set, rebuilds
 * visiblePosts from the entries with status 0 and tells the adapter to redraw. pageIndex is shared
 * with UserPostLoadMoreListener, which raises it before each further request; an empty reply
 * lowers it again so that page can be requested once more.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.content.UserPost;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetUserPosts;
import com.netease.eplay.packet.UserPostsRequest;
import com.netease.eplay.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 我的贴子浏览界面
 */
public class UserPostListView extends BaseView {
	public static final int TOPIC_TYPE = 42;
	private static final int PAGE_SIZE = 10;

	int userId;
	/**
	 * Posts the adapter shows, read directly by UserPostAdapter and rebuilt only when a reply
	 * arrives.
	 */
	ArrayList visiblePosts;
	/**
	 * All posts received so far, kept in UserPost's natural order; one that compares equal to an
	 * existing entry is not added again.
	 */
	private TreeSet posts;
	private UserPostAdapter adapter;
	private MyListView listView;
	int pageIndex = 0;

	/*
	 * 构造函数
	 */
	public UserPostListView(Context ctx, HomeCallback pageHost, int userId) {
		super(ctx);
		this.pageHost = pageHost;
		this.userId = userId;

		posts = new TreeSet();
		visiblePosts = new ArrayList();
		pageIndex = 0;
		// initViews sends the first request, so userId and both collections must be set before it
		// runs.
		initViews(ctx);
	}

	/**
	 * 初始化列表
	 */
	private void initViews(Context ctx) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View userTopicListView = inflater.inflate(R.layout.l_user_post_list, this);
		listView = (MyListView) userTopicListView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new UserPostItemClickListener(this));
		listView.setLoadingListener(new UserPostLoadMoreListener(this));
		adapter = new UserPostAdapter(this);
		listView.setAdapter(adapter);
		UserPostsRequest request = new UserPostsRequest(userId, pageIndex);
		MessageManager.getInstance().send(request, this);
	}

	/**
	 * 网络请求结果处理
	 */
	@Override
	public void OnMessageReceived(int type, RecvBase packet) {
		switch (type) {
		case RecvGetUserPosts.typeId: // 用户贴子列表
			ArrayList postList = ((RecvGetUserPosts)packet).posts;
			if (postList != null && postList.size() != 0) {
				posts.addAll(postList);
			    visiblePosts.clear();
			    Iterator iter = posts.iterator();
			    
			    while (iter.hasNext()) {
					UserPost post = (UserPost)iter.next();
	
					if (post.status == 0) {
						visiblePosts.add(post);
					}
			    }
	
			    adapter.notifyDataSetChanged();
			} else {
				pageIndex--;
			}
			
			listView.onFootLoadingComplete();
			// A full page of 10 or more posts keeps the load-more footer; a shorter or empty
			// reply, such as 7 posts, shows the no-more footer.
			if(postList != null && postList.size() >= PAGE_SIZE) {
				listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE);
			} else {
				listView.setFooterViewType(MyListView.FOOT_TYPE_NO_MORE);
			}
			break;
		}
		super.OnMessageReceived(type, packet);
	}

	@Override
	public void onPageEvent(int type, Object event) {
	}

	/*
	 * 能否刷新
	 */
	@Override
	public boolean canRefresh(int type) {
		return true;
	}

	/*
	 * 刷新
	 */
	@Override
	public void refresh(int type) {
		try {
		 adapter.notifyDataSetChanged();
		} catch(Exception e) {
		   Logger.logError(e);
		}
	}

	/**
	 * 界面打开时设置title
	 */
	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "个人话题");
		pageHost.updateTitle(TOPIC_TYPE, title);
		super.onAttachedToWindow();
	}
}
