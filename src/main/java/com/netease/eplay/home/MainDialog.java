/*
 * Hosts the SDK's main screen as a dialog with a title bar, four tab layouts and a container whose
 * content PageNavigator swaps as pages open and close. showTab shows the dialog and opens a tab's
 * page. Tab clicks, the return button and the back key drive PageNavigator, which calls back into
 * updateTitle, setIndicatorHidden and showUserAvatar through HomeCallback. onStart binds
 * PageNavigator to the container and registers for login and friend-request messages, and onStop
 * undoes both. The keyboard and popup fields are shared with the helper listeners in this package,
 * which read and write them directly.
 */
package com.netease.eplay.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.LoginManager;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.dialog.ShowableDialog;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.popup.CategoryPopup;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.post.FriendListView;
import com.netease.eplay.post.PostListView;
import com.netease.eplay.post.UserInfoView;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendReceiveAdd;
import com.netease.eplay.recv.RecvLogin;

public class MainDialog extends ShowableDialog implements View.OnClickListener,
		MessageListener, HomeCallback {
	/**
	 * Set by KeyboardLayoutListener when the keyboard closes and read by BackKeyListener for its
	 * debounce.
	 */
	long lastKeyboardHideTime;

	ImageView userAvatarView;
	private Activity activity;
	private ImageButton returnButton;
	private ImageButton closeButton;
	private FrameLayout homeLayout;
	private FrameLayout bbsLayout;
	private FrameLayout friendLayout;
	private FrameLayout userLayout;
	private ImageView indicatorView;
	private TextView titleText;
	private ImageView titleImage;
	private TextView titleLeftText;
	/**
	 * Mode last passed to updateTitle, which decides what a tap on the title icon opens.
	 */
	private int currentTitleMode;
	private FrameLayout containerLayout;
	/**
	 * Category dropdown anchored under rightButton; created in onCreate and driven by
	 * TopicButtonListener and TopicPopupCallback.
	 */
	CategoryPopup topicPopup;
	Button rightButton;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * True while KeyboardLayoutListener sees the visible frame shrunk past its threshold; back
	 * presses are swallowed meanwhile.
	 */
	boolean keyboardVisible;

	public static final int TAB_HOME = 1;
	public static final int TAB_BBS = 2;
	/**
	 * Highlights the forum tab but opens the post editor instead of the post list.
	 */
	public static final int TAB_BBS_ALT = 21;
	public static final int TAB_FRIEND = 3;
	/**
	 * Highlights the friend tab but opens friend search instead of the friend list.
	 */
	public static final int TAB_FRIEND_ALT = 31;
	public static final int TAB_USER = 4;

	/**
	 * Initial currentTab value; getTabLayout maps it to null, so the first selection deselects
	 * nothing.
	 */
	public static final int STATE_NONE = -1;

	private int currentTab;

	public MainDialog(Context context) {
		super(context);
		init(context);
	}

	public MainDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		setCancelable(true);
		// The context must be an Activity or this cast throws; it is kept for inflating views,
		// toasts and the popup.
		activity = (Activity) context;
		currentTab = STATE_NONE;
		keyboardVisible = false;
		// Created here but registered only between onStart and onStop.
		layoutListener = new KeyboardLayoutListener(this);
	}

	/**
	 * The four root-page calls clear PageNavigator's stack, while the two alternate ids push their
	 * page onto the current stack. Unknown ids fall back to the home tab.
	 */
	private void selectTab(int tabId) {
		switch (tabId) {
		case TAB_HOME:
			updateTabSelection(TAB_HOME);
			PageNavigator.openHomePage();
			break;
		case TAB_BBS:
			updateTabSelection(TAB_BBS);
			// Asks the category dropdown to close before the post list is rebuilt for category 0.
			topicPopup.close(true);
			PageNavigator.openPostListPage(0);
			break;
		case TAB_FRIEND:
			updateTabSelection(TAB_FRIEND);
			PageNavigator.openFriendListPage();
			break;
		case TAB_USER:
			updateTabSelection(TAB_USER);
			PageNavigator.openUserPage();
			break;
		case TAB_BBS_ALT:
			updateTabSelection(TAB_BBS);
			PageNavigator.openPostEditPage();
			break;
		case TAB_FRIEND_ALT:
			updateTabSelection(TAB_FRIEND);
			PageNavigator.openFriendSearchPage();
			break;
		default:
			updateTabSelection(TAB_HOME);
			PageNavigator.openHomePage();
			break;
		}
	}

	private void updateTabSelection(int tabId) {
		// Does nothing when the tab is already current, so selecting it again never toggles its
		// highlight.
		if (tabId != currentTab) {
			FrameLayout currentTabLayout = getTabLayout(currentTab);
			if (currentTabLayout != null)
				currentTabLayout.setSelected(false);
			FrameLayout nextTabLayout = getTabLayout(tabId);
			if (nextTabLayout != null)
				nextTabLayout.setSelected(true);
			currentTab = tabId;
		}
	}

	/**
	 * Alternate ids and STATE_NONE return null, which callers skip.
	 */
	private FrameLayout getTabLayout(int tabId) {
		switch (tabId) {
		case TAB_HOME:
			return homeLayout;
		case TAB_BBS:
			return bbsLayout;
		case TAB_FRIEND:
			return friendLayout;
		case TAB_USER:
			return userLayout;
		default:
			return null;
		}
	}

	@Override
	public void OnMessageReceived(int type, RecvBase recv) {
		// A login reply refreshes the avatar; an incoming friend request re-checks the indicator
		// against FriendCache.
		switch (type) {
		case RecvLogin.typeId:
			showUserAvatar();
			break;
		case RecvFriendReceiveAdd.TYPE:
			setIndicatorHidden(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError error) {
		// Shows a short toast for network-unavailable, timeout, login and connect failures; other
		// errors stay silent.
		switch (error) {
		case NETWORK_UNAVAILABLE:
			Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
			break;
		case TIMEOUT:
			Toast.makeText(activity, "发送消息超时", Toast.LENGTH_SHORT).show();
			break;
		case LOGIN_FAILED:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		case CONNECT_FAILED:
			Toast.makeText(activity, "连接失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	public void showTab(int tab) {
		// show() runs onCreate the first time and then onStart, which initialises PageNavigator,
		// so selectTab finds an empty stack ready for the tab's page.
		super.show();
		selectTab(tab);
	}

	// titleMode: 20 = left-aligned title with right button, 30 = search icon, 40 = edit icon
	@Override
	public void updateTitle(int titleMode, String newTitle) {
		try {
			if (titleMode == PostListView.TITLE_TYPE) {
				titleLeftText.setText(newTitle);
			} else {
				titleText.setText(newTitle);
			}
			// The return button appears only when a page sits above the root, matching when
			// PageNavigator.goBack can pop.
			if (PageNavigator.getStackSize() <= 1) {
				returnButton.setVisibility(View.GONE);
			} else {
				returnButton.setVisibility(View.VISIBLE);
			}
			if (titleMode == FriendListView.PAGE_FRIEND_LIST) {
				titleText.setVisibility(View.VISIBLE);
				titleImage.setVisibility(View.VISIBLE);
				titleLeftText.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				titleImage.setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.friend_search));
			} else if (titleMode == PostListView.TITLE_TYPE) {
				titleText.setVisibility(View.GONE);
				titleImage.setVisibility(View.GONE);
				titleLeftText.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
			} else if (titleMode == UserInfoView.TYPE_USER_INFO) {
				titleText.setVisibility(View.VISIBLE);
				// The edit icon is hidden only when photo, sex and user name changes are all
				// disabled in the SDK configuration.
				boolean disabled = EPlaySdk.getInstance().getConfiguration().disablePhotoModify
						&& EPlaySdk.getInstance().getConfiguration().disableSexModify
						&& EPlaySdk.getInstance().getConfiguration().disableUserNameModify;
				if (!disabled) {
					titleImage.setVisibility(View.VISIBLE);
					titleImage.setImageDrawable(ResourceUtil
							.getDrawable(R.drawable.info_edit));
				} else {
					titleImage.setVisibility(View.GONE);
				}
				titleLeftText.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
			} else {
				titleText.setVisibility(View.VISIBLE);
				titleImage.setVisibility(View.GONE);
				titleLeftText.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
			}
			// onClick reads this to decide whether the title icon opens search or the profile
			// editor.
			currentTitleMode = titleMode;
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void setIndicatorHidden(boolean hidden) {
		// Hiding always wins; showing takes effect only while FriendCache reports pending friend
		// requests.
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

	@Override
	public void showUserAvatar() {
		// If logged in, the avatar loads at once; if a login is still in progress, WaitLoginTask
		// waits for it off the UI thread; otherwise the view is left as is.
		if (LoginManager.getInstance().isLoginSucceeded()) {
			try {
				ImageLoader.display(ImageLoader.AVATAR,
						FriendCache.getSelfInfo().avatarUrl, userAvatarView);
			} catch (Exception e) {
				Logger.logError(e);
			}
			return;
		}
		if (LoginManager.getInstance().isLoggingIn()) {
			new WaitLoginTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			if (id == R.id.imageReturn) {
				PageNavigator.goBack();
			} else if (id == R.id.imageClose) {
				dismiss();
			} else if (id == R.id.homeLayout) {
				// Tapping the active tab at its root page is ignored; from a deeper page it
				// rebuilds the tab's root and discards the stack.
				if (currentTab != TAB_HOME || PageNavigator.getStackSize() > 1)
					selectTab(TAB_HOME);
			} else if (id == R.id.bbsLayout) {
				if (currentTab != TAB_BBS || PageNavigator.getStackSize() > 1)
					selectTab(TAB_BBS);
			} else if (id == R.id.friendLayout) {
				if (currentTab != TAB_FRIEND || PageNavigator.getStackSize() > 1)
					selectTab(TAB_FRIEND);
			} else if (id == R.id.userLayout) {
				if (currentTab != TAB_USER || PageNavigator.getStackSize() > 1)
					selectTab(TAB_USER);
			} else if (id == R.id.imageTitle) {
				// The title icon works only after login. Mode 30 opens friend search, mode 40
				// opens the profile editor, and other modes do nothing.
				if (LoginManager.getInstance().isLoginSucceeded()) {
					if (currentTitleMode == FriendListView.PAGE_FRIEND_LIST)
						PageNavigator.openFriendSearchPage();
					else if (currentTitleMode == UserInfoView.TYPE_USER_INFO)
						PageNavigator.openProfileEditPage();
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		View v = LayoutInflater.from(activity).inflate(R.layout.l_eplay, null);
		setContentView(v);
		returnButton = (ImageButton) v.findViewById(R.id.imageReturn);
		closeButton = (ImageButton) v.findViewById(R.id.imageClose);
		homeLayout = (FrameLayout) v.findViewById(R.id.homeLayout);
		bbsLayout = (FrameLayout) v.findViewById(R.id.bbsLayout);
		friendLayout = (FrameLayout) v.findViewById(R.id.friendLayout);
		userLayout = (FrameLayout) v.findViewById(R.id.userLayout);
		userAvatarView = (ImageView) v.findViewById(R.id.userView);
		titleText = (TextView) v.findViewById(R.id.textTitle);
		titleImage = (ImageView) v.findViewById(R.id.imageTitle);
		titleLeftText = (TextView) v.findViewById(R.id.textTitleLeft);
		rightButton = (Button) v.findViewById(R.id.buttonTitleRight);
		indicatorView = (ImageView) v.findViewById(R.id.indicatorView);
		containerLayout = (FrameLayout) v.findViewById(R.id.containerLayout);
		// Indicator margins and size, and the avatar size, come from ScreenLayout at runtime and
		// replace what the layout file set.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView
				.getLayoutParams();
		Size padding = ScreenLayout.getPaddingSize();
		params.rightMargin = padding.getWidth();
		params.topMargin = padding.getHeight();
		Size size = ScreenLayout.getImageSize();
		params.width = size.getWidth();
		params.height = size.getHeight();
		indicatorView.setLayoutParams(params);
		params = (FrameLayout.LayoutParams) userAvatarView.getLayoutParams();
		size = ScreenLayout.getAvatarSize();
		params.width = size.getWidth();
		params.height = size.getHeight();
		userAvatarView.setLayoutParams(params);
		returnButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		bbsLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		// The right button toggles the category dropdown; back keys go through BackKeyListener's
		// debounce.
		rightButton.setOnClickListener(new TopicButtonListener(this));
		setOnKeyListener(new BackKeyListener(this));
		topicPopup = new CategoryPopup(activity);
		// The dropdown may take at most half the content area height.
		topicPopup.setMaxHeight(ScreenLayout.getContentSize().getHeight() / 2);
		topicPopup.setSelectListener(new TopicPopupCallback(this));
	}

	@Override
	protected void onStart() {
		// Registered per message type here and removed from all types in onStop, so the dialog
		// hears messages only while started.
		MessageManager.getInstance().addListener(RecvFriendReceiveAdd.TYPE, this);
		MessageManager.getInstance().addListener(RecvLogin.typeId, this);
		// Must run before any page opens, because every PageNavigator open method uses the stacks
		// and container set here.
		PageNavigator.init(this, containerLayout);
		// false asks to show the indicator, which still appears only when friend requests are
		// pending.
		this.setIndicatorHidden(false);
		showUserAvatar();
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(layoutListener);
		super.onStart();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onStop() {
		MessageManager.getInstance().removeListenerFromAll(this);
		// Nulls all of PageNavigator's static state; until the next init, goBack returns false and
		// getStackSize returns 0.
		PageNavigator.reset();
		// removeOnGlobalLayoutListener exists from API 16; older releases have only
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= 16) {
			getWindow().getDecorView().getViewTreeObserver()
					.removeOnGlobalLayoutListener(layoutListener);
		} else {
			getWindow().getDecorView().getViewTreeObserver()
					.removeGlobalOnLayoutListener(layoutListener);
		}
		super.onStop();
	}
}
