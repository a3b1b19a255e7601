/*
 * A full-screen dialog fragment with home, BBS, friend and user tabs, a shared title bar and a
 * friend-request indicator. It sends a server request for whichever tab is tapped. onCreate reads
 * the starting tab from the arguments. onCreateView binds the views, gives BackStackHelper the
 * child fragment manager and loads that tab. loadPage focuses and highlights the tab and sends the
 * tab's request with this dialog as listener, and OnMessageReceived routes the replies into the
 * caches and BackStackHelper. onResume registers for friend-request notices, onPause unregisters,
 * and onDestroy clears BackStackHelper and the caches.
 */
package com.netease.eplay.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.cache.PendingPostCache;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.cache.ReplyCache;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.CheckFriendRequest;
import com.netease.eplay.packet.CheckUserRequest;
import com.netease.eplay.packet.RecommendGamesRequest;
import com.netease.eplay.packet.TypeIndexRequest;
import com.netease.eplay.packet.HomePageRequest;
import com.netease.eplay.post.FriendListView;
import com.netease.eplay.post.PostListView;
import com.netease.eplay.post.UserInfoView;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendGetList;
import com.netease.eplay.recv.RecvFriendReceiveAdd;
import com.netease.eplay.recv.RecvGetHomePage;
import com.netease.eplay.recv.RecvGetPostList;
import com.netease.eplay.recv.RecvGetRecommendGames;
import com.netease.eplay.recv.RecvGetUserInfo;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeDialog extends DialogFragment implements View.OnClickListener, MessageListener, HomeCallback {
	/**
	 * Tab ids used by loadPage, getTabIcon and getTabLayout. onCreateView sets currentPage to
	 * PAGE_NONE, so the first loadPage for a real tab passes the type != currentPage checks.
	 */
	public static final int PAGE_NONE = -1;
	public static final int PAGE_HOME = 1;
	public static final int PAGE_BBS = 2;
	public static final int PAGE_USER = 3;
	public static final int PAGE_FRIEND = 4;
	public static final int DEFAULT_MODE = 21;
	
	/**
	 * Set by onCreate to this dialog; PostTypeItemClickListener sends requests with it as the
	 * listener.
	 */
	HomeDialog self;
	/**
	 * Starting tab from the arguments. It stays 0 when no value was set, and loadPage ignores 0
	 * because it matches no case.
	 */
	private int pageType;
	/**
	 * Last state passed to updateTitle. onClick reads it to decide what a tap on the title icon
	 * does.
	 */
	private int titleState;
	/**
	 * Tab that is highlighted now. After onCreateView sets it, only highlightTab changes it.
	 */
	private int currentPage;
	private FrameLayout homeLayout, bbsLayout, friendLayout, userLayout;
	private ImageView homeIcon, bbsIcon, userIcon, friendIcon, titleIcon, indicatorView;
	private ImageButton returnButton, closeButton;
	private TextView titleText, leftTitleText;
	/**
	 * Position in typeNames of the chosen post type. showPostTypePopup resets it to 0 when it
	 * first builds the popup, and the popup's item listener changes it.
	 */
	int selectedIndex;
	/**
	 * Maps post type ids (keys) to display names (values), which are read by position in key
	 * order. loadPage and OnMessageReceived use type 0 when this is null or selectedIndex is at or
	 * past its size.
	 */
	SparseArray typeNames;
	Button rightTitleButton;
	PopupWindow typePopup;
	private PostTypeAdapter typeAdapter;
	
	/**
	 * Lists held between the home page reply and the recommended games reply, which can arrive in
	 * either order. All three go back to null once they are passed on together.
	 */
	ArrayList pendingPosts = null;
	ArrayList pendingUsers = null;
	ArrayList pendingGames = null;
	
	/**
	 * pageType is read only in onCreateView, so the type given here is the first tab loaded. It
	 * goes in the arguments, which the system keeps when it recreates the dialog.
	 */
	public static HomeDialog newInstance(int type) {
		HomeDialog dialog = new HomeDialog();
		Bundle args = new Bundle();
		args.putInt("pageType", type);
		dialog.setArguments(args);
		return dialog;
	}
	
	/**
	 * Each tab case calls focusTab before highlightTab. focusTab compares the type with
	 * currentPage, and highlightTab sets currentPage to the type, so the other order would skip
	 * the focus.
	 */
	private void loadPage(int type) {
		switch (type) {
		case PAGE_HOME:
			focusTab(type);
			highlightTab(type);
			
			// Both home requests go out together, and OnMessageReceived joins their replies.
			MessageManager.getInstance().send(new HomePageRequest(0L), this);
			
			MessageManager.getInstance().send(new RecommendGamesRequest(0L), this);
			break;
		case PAGE_BBS:
			focusTab(type);
			highlightTab(type);
			int modeId;
			
			// With no type list, or an index past its end, the BBS tab asks for type 0. For
			// example, with three types and selectedIndex 1, it sends the key at position 1.
			if (typeNames == null || this.selectedIndex >= typeNames.size()) {
				modeId = 0;
			} else {
				modeId = typeNames.keyAt(selectedIndex);
			}
			
			MessageManager.getInstance().send(new TypeIndexRequest(modeId, 0), this);
			break;
		case PAGE_USER:
			focusTab(type);
			highlightTab(type);
			// Before self info is cached the request waits for the next tap on the tab.
			if (FriendCache.getSelfInfo() != null) {
				MessageManager.getInstance().send(new CheckUserRequest(FriendCache.getSelfInfo().id), this);
			}
			break;
		case PAGE_FRIEND:
			focusTab(type);
			highlightTab(type);
			if (FriendCache.getSelfInfo() != null) {
				MessageManager.getInstance().send(new CheckFriendRequest(FriendCache.getSelfInfo().id), this);
			}
		default:
			break;
		}
	}

	/**
	 * Clears the old tab's background to none_color, swaps the old icon back to its plain
	 * drawable, puts the pressed drawable on the new icon and records the new tab. A repeat call
	 * for the current tab changes nothing. On the first call currentPage is PAGE_NONE, so both
	 * old-tab lookups return null and are skipped. The user icon is in neither switch, so it keeps
	 * the avatar set by updateUserAvatar.
	 */
	private void highlightTab(int type) {
		if (type != this.currentPage) {
			View focusedLayout = this.getTabLayout(currentPage);
			if (focusedLayout != null) {
				focusedLayout.setBackgroundColor(this.getResources().getColor(R.color.none_color));
			}
			View normalLayout = this.getTabLayout(type);
			if (normalLayout != null) {
			}
			ImageView oldTab = this.getTabIcon(currentPage);
			if (oldTab != null) {
				switch (currentPage) {
				case PAGE_HOME:
					oldTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_home));
					break;
				case PAGE_BBS:
					oldTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_bbs));
					break;
				case PAGE_FRIEND:
					oldTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_friend));
					break;
				}
			}
			ImageView newTab = this.getTabIcon(type);
			if (newTab != null) {
				switch (type) {
				case PAGE_HOME:
					newTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_home_pressed));
					break;
				case PAGE_BBS:
					newTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_bbs_pressed));
					break;
				case PAGE_FRIEND:
					newTab.setImageDrawable(getResources().getDrawable(R.drawable.eplay_page_friend_pressed));
					break;
				}
			}
			currentPage = type;
		}
		
	}
	
	/**
	 * Sizes the user icon to the home tab drawable so the avatar matches the other tab icons, then
	 * loads the cached avatar URL into it. SelfInfoWaitTask and showUserAvatar call it. A failure,
	 * such as self info not yet cached, is logged and not thrown.
	 */
	final void updateUserAvatar() {
		try {
			Drawable normal = this.getResources().getDrawable(R.drawable.eplay_page_home);
			int height = normal.getIntrinsicHeight();
			int width = normal.getMinimumWidth();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				width,
				height,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			userIcon.setLayoutParams(params);
			ImageLoader.display(ImageLoader.AVATAR, FriendCache.getSelfInfo().avatarUrl, userIcon);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	private void focusTab(int type) {
		if (type != this.currentPage) {
			View tab = this.getTabIcon(type);
			if (tab != null) {
				tab.requestFocus();
			}
		}
	}

	/**
	 * Maps a tab id to its view. PAGE_NONE or any unknown type gives null, which the callers check
	 * before use.
	 */
	private ImageView getTabIcon(int type) {
		ImageView icon = null;
		switch (type) {
		case PAGE_HOME:
			icon = homeIcon;
			break;
		case PAGE_BBS:
			icon = bbsIcon;
			break;
		case PAGE_USER:
			icon = userIcon;
			break;
		case PAGE_FRIEND:
			icon = friendIcon;
			break;
		}
		return icon;
	}

	/**
	 * Same mapping as getTabIcon, for the tab's layout, with null for PAGE_NONE or unknown types.
	 */
	private FrameLayout getTabLayout(int type) {
		FrameLayout layout = null;
		switch (type) {
		case PAGE_HOME:
			layout = homeLayout;
			break;
		case PAGE_BBS:
			layout = bbsLayout;
			break;
		case PAGE_USER:
			layout = userLayout;
			break;
		case PAGE_FRIEND:
			layout = friendLayout;
			break;
		}
		return layout;
	}

	/**
	 * Dispatches on the reply type, and ignores types that are not listed. User info and the
	 * friend list are written to FriendCache before BackStackHelper is told, so readers of the
	 * cache already see the new data.
	 */
	@Override
	public void OnMessageReceived(int type, RecvBase packet) {
		switch (type) {
		case RecvGetPostList.TYPE: {
			RecvGetPostList recv = (RecvGetPostList)packet;
			ArrayList posts = recv.themes;
			ArrayList topPosts = recv.topPosts;
			// A post list without themes is dropped whole, top posts included.
			if (posts != null) {
				if (topPosts != null) {
					if (topPosts != null) {
						PostStateCache.cachePosts(topPosts);
					}
				}
				// Mode 0 with no type list, as loadPage falls back to.
				BackStackHelper.onPostsLoaded(posts, topPosts, (typeNames == null || selectedIndex >= typeNames.size()) ? 0 : typeNames.keyAt(selectedIndex));
			}
		}
		break;
		case RecvGetHomePage.TYPE: {
			RecvGetHomePage recv = (RecvGetHomePage)packet;
			pendingPosts = recv.zoneA;
			pendingUsers = recv.zoneB;
			// the home page is shown once both this and the recommended games have arrived
			if (pendingPosts != null && pendingUsers != null && pendingGames != null) {
				BackStackHelper.onHomePageLoaded(pendingPosts, pendingUsers, pendingGames);
				pendingPosts = null;
				pendingUsers = null;
				pendingGames = null;
			}
		}
		break;
		// The home page join seen from the other side. If games arrive after posts and users, this
		// call passes all three on. If games arrive first, they wait in pendingGames.
		case RecvGetRecommendGames.typeId:
			pendingGames = ((RecvGetRecommendGames)packet).games;
			if (pendingPosts != null && pendingUsers != null && pendingGames != null) {
				BackStackHelper.onHomePageLoaded(pendingPosts, pendingUsers, pendingGames);
				pendingPosts = null;
				pendingUsers = null;
				pendingGames = null;
			}
			break;
		case RecvGetUserInfo.typeId:
			UserInfo self = ((RecvGetUserInfo)packet).userInfo;
			if (self != null) {
				FriendCache.updateSelfInfo(self);
				BackStackHelper.onUserInfoLoaded(self, false);
			}
			break;
		case RecvFriendGetList.TYPE:
			ArrayList users = ((RecvFriendGetList)packet).friends;
			if (users != null) {
				FriendCache.setFriends(users);
				BackStackHelper.onListRefreshed(FriendCache.getSelfInfo().id, users, false);
			}
			break;
		// Type 22 is the only type registered in onResume; it shows the indicator if
		// FriendCache.hasFriendRequests(), and hides it otherwise.
		case RecvFriendReceiveAdd.TYPE:
			setIndicatorHidden(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Reports network, connect, login and timeout failures as short toasts. Any other SendError is
	 * ignored.
	 */
	@Override
	public void OnMessageSendFailed(BaseRequest packet, SendError error) {
		switch (error) {
		case NETWORK_UNAVAILABLE:
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
			break;
		case CONNECT_FAILED:
			Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
			break;
		case LOGIN_FAILED:
			Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
			break;
		case TIMEOUT:
			Toast.makeText(getActivity(), "发送消息超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the popup and its list on the first call. Later calls keep the popup and only tell
	 * the adapter that typeNames may have changed. The transparent background, outside touch and
	 * focus let a tap outside the popup or the back key close it.
	 */
	@SuppressLint("InflateParams")
	public void showPostTypePopup() {
		if (typePopup == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View contentView = inflater.inflate(R.layout.pop_post_type, null);
			
			typePopup = new PopupWindow(contentView);
			int width = (int)this.getResources().getDimension(R.dimen.post_types_popup_window_width);
			typePopup.setWidth(width);
			typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			typePopup.setOutsideTouchable(true);
			typePopup.setFocusable(true);
			
			ListView typeList = (ListView)contentView.findViewById(R.id.listView1);
			typeAdapter = new PostTypeAdapter(this);
			typeList.setAdapter(typeAdapter);
			typeList.setOnItemClickListener(new PostTypeItemClickListener(this));
			// Building the popup puts the chosen type back at position 0. The item listener then
			// treats position 0 as already selected, so a tap on it does nothing.
			selectedIndex = 0;
		} else {
			typeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets the title text if one is given. It shows the return button only when PageNavigator
	 * holds more than one page, and picks the visible title parts from titleState. The friend list
	 * state shows a search icon. The type state swaps the centred title for the left text and the
	 * type button. The user info state shows an edit icon unless all three profile edits are
	 * disabled. Any other state shows only the title text. Errors, such as a call before the views
	 * exist, are logged.
	 */
	@Override
	public void updateTitle(int titleState, String title) {
		try {
			if (title != null)
				titleText.setText(title);
			if (PageNavigator.getStackSize() <= 1)
				returnButton.setVisibility(View.GONE);
			else
				returnButton.setVisibility(View.VISIBLE);
			
			if (titleState == FriendListView.PAGE_FRIEND_LIST) {
				titleText.setVisibility(View.VISIBLE);
				titleIcon.setVisibility(View.VISIBLE);
				leftTitleText.setVisibility(View.GONE);
				rightTitleButton.setVisibility(View.GONE);
				titleIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.friend_search));
			} else if (titleState == PostListView.TITLE_TYPE) {
				titleText.setVisibility(View.GONE);
				titleIcon.setVisibility(View.GONE);
				leftTitleText.setVisibility(View.VISIBLE);
				rightTitleButton.setVisibility(View.VISIBLE);
			} else if (titleState == UserInfoView.TYPE_USER_INFO) {
				titleText.setVisibility(View.VISIBLE);
				
				// Example: if photo and sex edits are disabled but user name edits are not,
				// disabled is false and the edit icon still shows.
				boolean disabled = EPlaySdk.getInstance().getConfiguration().disablePhotoModify
					&& EPlaySdk.getInstance().getConfiguration().disableSexModify
					&& EPlaySdk.getInstance().getConfiguration().disableUserNameModify;
				
				if (disabled) {
					titleIcon.setVisibility(View.GONE);
				} else {
					titleIcon.setVisibility(View.VISIBLE);
					titleIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.info_edit));
				}
				leftTitleText.setVisibility(View.GONE);
				rightTitleButton.setVisibility(View.GONE);
			} else {
				titleText.setVisibility(View.VISIBLE);
				titleIcon.setVisibility(View.GONE);
				leftTitleText.setVisibility(View.GONE);
				rightTitleButton.setVisibility(View.GONE);
			}
			
			// Stored only after the views are updated, so a failed update leaves onClick with the
			// previous state.
			this.titleState = titleState;
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
	
	/**
	 * A request to hide always wins. INVISIBLE keeps the indicator's space in the layout, so the
	 * tab row does not shift when it toggles.
	 */
	@Override
	public void setIndicatorHidden(boolean hidden) {
		if (hidden) {
			indicatorView.setVisibility(View.INVISIBLE);
		} else {
			if (FriendCache.hasFriendRequests()) {
				indicatorView.setVisibility(View.VISIBLE);
			} else {
				indicatorView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Draws the avatar now if self info is cached. Otherwise SelfInfoWaitTask polls the cache in
	 * the background and draws the avatar once the info appears.
	 */
	@Override
	public void showUserAvatar() {
		if (FriendCache.getSelfInfo() != null) {
			this.updateUserAvatar();
		} else {
			new SelfInfoWaitTask(this).execute();
		}
	}

	/**
	 * Tab taps go through loadPage, so tapping the current tab again resends its request without
	 * changing focus or highlight. Errors during handling are logged and not thrown.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			if (id == R.id.imageReturn) {
				// The return button pops through BackStackHelper so that its entry count moves
				// with the fragment manager.
				BackStackHelper.popBackStackOne();
			} else if (id == R.id.imageClose) {
				this.dismiss();
			} else if (id == R.id.homeLayout) {
				loadPage(PAGE_HOME);
			} else if (id == R.id.bbsLayout) {
				loadPage(PAGE_BBS);
			} else if (id == R.id.friendLayout) {
				loadPage(PAGE_FRIEND);
			} else if (id == R.id.userLayout) {
				loadPage(PAGE_USER);
			} else if (id == R.id.imageTitle) {
				// The title icon acts only in states 30 (search) and 40 (edit icon, which opens
				// the friend recommendations), and state 40 also needs cached self info.
				if (titleState == FriendListView.PAGE_FRIEND_LIST) {
					PageNavigator.openFriendSearchPage();
				} else if (titleState == UserInfoView.TYPE_USER_INFO && FriendCache.getSelfInfo() != null) {
					PageNavigator.openFriendRecommendPage();
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
	
	/**
	 * The style is set here, before the dialog itself is created, so it applies to that dialog.
	 */
	@Override
	public void onCreate(Bundle savedState) {
		this.setStyle(R.style.dialog_bbs, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedState);
		// Set here, not in newInstance, so a recreated dialog has them too.
		self = this;
		if (getArguments() != null) {
			pageType = getArguments().getInt("pageType");
		}
	}

	/**
	 * Binds the views and makes this dialog the click listener for the buttons, tabs and title
	 * icon. Then it resets the navigation state and loads the starting tab. currentPage must be
	 * PAGE_NONE before loadPage, so that the first tab gets focus and highlight. BackStackHelper
	 * receives the child fragment manager, which also zeroes its count, before the first request
	 * goes out.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View view = inflater.inflate(R.layout.l_eplay, container, false);
		returnButton = (ImageButton)view.findViewById(R.id.imageReturn);
		closeButton = (ImageButton)view.findViewById(R.id.imageClose);
		homeLayout = (FrameLayout)view.findViewById(R.id.homeLayout);
		bbsLayout = (FrameLayout)view.findViewById(R.id.bbsLayout);
		friendLayout = (FrameLayout)view.findViewById(R.id.friendLayout);
		userLayout = (FrameLayout)view.findViewById(R.id.userLayout);
		userIcon = (ImageView)view.findViewById(R.id.userView);
		titleText = (TextView)view.findViewById(R.id.textTitle);
		titleIcon = (ImageView)view.findViewById(R.id.imageTitle);
		leftTitleText = (TextView)view.findViewById(R.id.textTitleLeft);
		rightTitleButton = (Button)view.findViewById(R.id.buttonTitleRight);
		indicatorView = (ImageView)view.findViewById(R.id.indicatorView);
		
		returnButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		bbsLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		titleIcon.setOnClickListener(this);
		currentPage = HomeDialog.PAGE_NONE;
		
		BackStackHelper.setFragmentManager(getChildFragmentManager());
		ReplyCache.resetReplies();
		loadPage(pageType);
		return view;
	}
	
	/**
	 * Clears BackStackHelper and the post state, friend, pending post and reply caches before the
	 * fragment itself is destroyed.
	 */
	@Override
	public void onDestroy() {
		BackStackHelper.clear();
		PostStateCache.reset();
		FriendCache.clear();
		PendingPostCache.clear();
		ReplyCache.clear();
		super.onDestroy();
	}

	/**
	 * Unregisters so MessageManager stops calling this dialog while it is paused. onResume
	 * registers it again.
	 */
	@Override
	public void onPause() {
		MessageManager.getInstance().removeListener(this);
		super.onPause();
	}

	/**
	 * Each time the dialog returns to the front, this refreshes the indicator and avatar,
	 * registers for friend-request notices and sizes the dialog window to ScreenLayout's content
	 * size.
	 */
	@Override
	public void onResume() {
		this.setIndicatorHidden(false);
		this.showUserAvatar();
		MessageManager.getInstance().addListener(RecvFriendReceiveAdd.TYPE, this);
		Size size = ScreenLayout.getContentSize();
		Dialog dialog = getDialog();
		dialog.getWindow().setLayout(size.getWidth(), size.getHeight());
		super.onResume();
	}

}
