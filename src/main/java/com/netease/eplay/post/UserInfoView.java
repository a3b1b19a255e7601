/*
 * Shows the current user's own profile: the avatar, the nickname, a sex icon, and the post and
 * like counts, with buttons that open the user's post list and likes page. It starts from the
 * cached self info. When that info exists, it sends a CheckUserRequest for its id. A reply keyed
 * RecvGetUserInfo.typeId that carries user info replaces the cache entry and redraws the view. On
 * each attach, the title is set and a view that already has info reloads it from the cache. The
 * friend, picture and game parts stay hidden, and the friend and picture buttons only show a
 * toast.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.packet.CheckUserRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetUserInfo;

import java.util.Locale;

public class UserInfoView extends BaseView implements OnClickListener {

    /**
     * the constant TYPE_USER_INFO
     */
    public static final int TYPE_USER_INFO = 40;
    /**
     * Null when the cache had no self info. In that case no request is sent and refresh leaves the
     * fields as inflated.
     */
    private UserInfo userInfo;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView genderView;
    private Button discussButton;
    private Button likeButton;
    private Button friendButton;
    private Button picButton;
    private TextView gameView;

    /**
     * 构造器
     *
     * @param callback 回调
     * @param context  上下文
     */
    public UserInfoView(Context context, HomeCallback callback) {
        super(context);
        pageHost = callback;
        userInfo = FriendCache.getSelfInfo();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.l_user_info, this);
        avatarView = (ImageView) view.findViewById(R.id.userPhoto);
        nameView = (TextView) view.findViewById(R.id.userName);
        genderView = (ImageView) view.findViewById(R.id.imageGender);
        discussButton = (Button) view.findViewById(R.id.myDiscuss);
        likeButton = (Button) view.findViewById(R.id.myLike);
        friendButton = (Button) view.findViewById(R.id.myFriend);
        picButton = (Button) view.findViewById(R.id.myPic);
        gameView = (TextView) view.findViewById(R.id.textView1);
        // The avatar opens the profile edit page, and the four count buttons go to onClick.
        avatarView.setOnClickListener(new AvatarClickListener(this));
        discussButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        // The friend, picture and game parts are hidden, though refresh still fills their text.
        friendButton.setVisibility(View.INVISIBLE);
        picButton.setVisibility(View.INVISIBLE);
        gameView.setVisibility(View.INVISIBLE);
        // The request is sent only when there is an id to ask for; OnMessageReceived handles the
        // reply.
        if (userInfo != null) {
            CheckUserRequest req = new CheckUserRequest(userInfo.id);
            MessageManager.getInstance().send(req, this);
        }
    }

    @Override
    public void OnMessageReceived(int key, RecvBase recv) {
        switch (key) {
            case RecvGetUserInfo.typeId: {
                RecvGetUserInfo resp = (RecvGetUserInfo) recv;
                UserInfo ui = resp.userInfo;
                // A reply without user info leaves both the cache and the view untouched, and
                // either way the key goes on to the superclass.
                if (ui != null) {
                    FriendCache.updateSelfInfo(ui);
                    userInfo = ui;
                    // refresh ignores its argument.
                    refresh(RecvGetUserInfo.typeId);
                }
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
        // Nothing is drawn while userInfo is null.
        if (userInfo != null) {
            try {
                nameView.setText(userInfo.nickname);
                // A sex of 0 shows the woman icon, 1 shows the man icon, and any other value shows
                // the unknown icon.
                if (userInfo.sex == 0) {
                    genderView.setImageDrawable(getResources().getDrawable(R.drawable.sex_woman));
                } else if (userInfo.sex == 1) {
                    genderView.setImageDrawable(getResources().getDrawable(R.drawable.sex_man));
                } else {
                    genderView.setImageDrawable(getResources().getDrawable(R.drawable.sex_unknown));
                }
                ImageLoader.display(ImageLoader.AVATAR, userInfo.avatarUrl, avatarView);
                // Each count button shows the number above its label. For example, a postCount of
                // 12 becomes "12", a newline, then the strMyDiscuss text.
                String strDiscuss = String.valueOf(userInfo.postCount);
                String strLike = String.valueOf(userInfo.likeCount);
                discussButton.setText(new StringBuilder(strDiscuss).append("\n").append(ResourceUtil.getString(R.string.strMyDiscuss)).toString());
                likeButton.setText(new StringBuilder(strLike).append("\n").append(ResourceUtil.getString(R.string.strMyLike)).toString());
                // The friend and picture counts are always drawn as 0.
                String strFriend = "0\n" + ResourceUtil.getString(R.string.strMyFriend);
                friendButton.setText(strFriend);
                String strPic = "0\n" + ResourceUtil.getString(R.string.strMyPic);
                picButton.setText(strPic);
                gameView.setText(ResourceUtil.getString(R.string.strMyGame));
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String title = String.format(Locale.getDefault(), "个人信息");
        pageHost.updateTitle(TYPE_USER_INFO, title);
        // The cache is re-read on every attach, but only when info was already present; a view
        // constructed without it is not filled here.
        if (userInfo != null) {
            userInfo = FriendCache.getSelfInfo();
            refresh(RecvGetUserInfo.typeId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The post and like buttons need userInfo for its id, while the friend and picture buttons
        // just show the strDeveloping toast.
        if (id == R.id.myDiscuss) {
            if (userInfo != null) {
                PageNavigator.openUserPostListPage(userInfo.id);
            }
        } else if (id == R.id.myLike) {
            if (userInfo != null) {
                PageNavigator.openUserLikesPage(userInfo.id);
            }
        } else if (id == R.id.myFriend) {
            showResourceToast(R.string.strDeveloping);
        } else if (id == R.id.myPic) {
            showResourceToast(R.string.strDeveloping);
        }
    }
}
