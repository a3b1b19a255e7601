/*
 * Paged list of UserLike entries for one userId. The first page is requested when the view is
 * built, and LikesLoadMoreListener raises pageIndex and requests later pages. Each reply is merged
 * into a TreeSet, so pages join in the set's order with no duplicates, and the set is then copied
 * into the list given to the adapter. The footer offers more only when a reply filled a whole
 * page.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.packet.GetUserLikesRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetUserLikes;
import com.netease.eplay.view.MyListView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class UserLikesView extends BaseView {

    /**
     * the constant TYPE_USER_LIKES
     */
    public static final int TYPE_USER_LIKES = 43;
    /**
     * A reply of at least this many likes keeps the load-more footer, and fewer switch it to
     * no-more.
     */
    private static final int PAGE_SIZE = 10;
    int pageIndex = 0;
    private MyListView listView;
    UserLikeAdapter adapter;
    /**
     * Orders the likes and drops duplicates across pages by natural ordering. likeList is the list
     * passed to the adapter and is refilled from this set after each reply.
     */
    private TreeSet likeSet;
    private ArrayList likeList;
    int userId;

    /**
     * 构造器
     *
     * @param callback 回调
     * @param context  上下文
     * @param userId   用户id
     */
    public UserLikesView(Context context, HomeCallback callback, int userId) {
        super(context);
        pageHost = callback;
        this.userId = userId;
        likeSet = new TreeSet();
        likeList = new ArrayList();
        pageIndex = 0;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.l_user_post_list, this);
        listView = (MyListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new LikeItemClickListener(this));
        listView.setLoadingListener(new LikesLoadMoreListener(this));
        adapter = new UserLikeAdapter(this, likeList);
        listView.setAdapter(adapter);
        // The first page is sent with pageIndex 0 as soon as the view is built.
        GetUserLikesRequest req = new GetUserLikesRequest(userId, pageIndex);
        MessageManager.getInstance().send(req, this);
    }

    @Override
    public void OnMessageReceived(int key, RecvBase recv) {
        switch (key) {

            case RecvGetUserLikes.typeId: {
                RecvGetUserLikes resp = (RecvGetUserLikes) recv;
                ArrayList likes = resp.likes;
                // An empty or missing page undoes the load-more increment, so the same page is
                // requested again. Example: page 1 is requested, the reply is empty, pageIndex
                // falls back to 0, and the next load-more asks for 1 again.
                if ((likes == null) || (likes.size() == 0)) {
                    pageIndex--;
                } else {
                    likeSet.addAll(likes);
                    likeList.clear();
                    likeList.addAll(likeSet);
                    adapter.notifyDataSetChanged();
                }
                // Example: 10 likes keep the get-more footer, while 7 likes or a null list show
                // the no-more footer.
                if ((likes != null) && (likes.size() >= PAGE_SIZE)) {
                    listView.setFooterViewType(MyListView.FOOT_TYPE_GET_MORE);
                } else {
                    listView.setFooterViewType(MyListView.FOOT_TYPE_NO_MORE);
                }
                listView.onFootLoadingComplete();
                break;
            }
            default:
                break;
        }
        super.OnMessageReceived(key, recv);
    }

    @Override
    public void onPageEvent(int event, Object param) {

    }

    @Override
    public boolean canRefresh(int p) {
        return true;
    }

    @Override
    public void refresh(int p) {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        String title = String.format(Locale.getDefault(), "个人点赞");
        pageHost.updateTitle(TYPE_USER_LIKES, title);
        super.onAttachedToWindow();
    }
}
