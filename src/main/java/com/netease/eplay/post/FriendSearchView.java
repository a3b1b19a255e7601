/*
 * Page for finding friends by name or by game. Typing a name and pressing the search button runs
 * SearchButtonListener, which sends a friend-add-by-name request. The replies come back through
 * OnMessageReceived, which shows toasts and, for an add reply, opens the target's profile. The
 * game entry opens the friend recommend page, and the neighbor entry is hidden. The page listens
 * for add replies only while it is attached to a window.
 */
package com.netease.eplay.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendAdd;
import com.netease.eplay.recv.RecvFriendAddByName;
import com.netease.eplay.view.MySearchView;

import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
public class FriendSearchView extends BaseView implements View.OnClickListener {

	public FriendSearchView(Context context, HomeCallback pageHost) {
		super(context);
		this.pageHost = pageHost;
		setupViews(context);
	}

	private void setupViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View container = inflater.inflate(R.layout.l_friend_search, this);

		searchView = (MySearchView) container.findViewById(R.id.mySearchView1);
		gameEntry = (FrameLayout) container.findViewById(R.id.findFromGame);
		neighborEntry = (FrameLayout) container.findViewById(R.id.findFromNeighbor);
		// The neighbor entry is hidden and never given a click listener, so onClick only handles
		// the game entry.
		neighborEntry.setVisibility(View.GONE);
		gameEntry.setOnClickListener(this);
		// The search listener gets this page so it can read the search box, toast and hide the
		// keyboard here.
		searchView.setSearchButtonOnClickListener(new SearchButtonListener(this));
	}

	@Override
	public void OnMessageReceived(int type, RecvBase recv) {
		switch (type) {
			case RecvFriendAddByName.TYPE:
				RecvFriendAddByName recvFriendAddByName = (RecvFriendAddByName) recv;
				// A ret of 19 shows the not-exist toast, quoting the searched name when the reply
				// carries one. Any other ret for this type shows nothing here.
				if (recvFriendAddByName.ret == 19) {
					if (recvFriendAddByName.name != null) {
						showToast("\"" + recvFriendAddByName.name + "\"" +ResourceUtil.getString(R.string.strUserNotExist));
					}else {
						showResourceToast(R.string.strUserNotExist);
					}
				}
				break;
			// Friend add reply. Ret 11 shows the already-friend toast. Any other ret shows the
			// sent toast and marks the uid invited in FriendCache. Both paths clear the search
			// box and open the target's profile page.
			case RecvFriendAdd.TYPE:
				RecvFriendAdd recvFriendAdd = (RecvFriendAdd) recv;
				if (recvFriendAdd.ret == 11) {
					showResourceToast(R.string.strAlreadyFriend);
				} else {
					showResourceToast(R.string.strAlreadySend);
					FriendCache.addInvited(recvFriendAdd.toUid);
				}
				searchView.clearSearchString();
				PageNavigator.openOtherUserPage(recvFriendAdd.toUid);
				break;
			default:
				break;
		}

		// Base handling runs after the page handling, for every type.
		super.OnMessageReceived(type, recv);
	}

	@Override
	public boolean canRefresh(int condition) {
		return true;
	}

	@Override
	public void refresh(int condition) {
	}

	@Override
	public void onPageEvent(int event, Object ex) {
	}

	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "搜索好友");
		pageHost.updateTitle(TYPE_SEARCH, title);

		// Only the add reply type is registered here; the base class's attach handling follows.
		MessageManager.getInstance().addListener(RecvFriendAdd.TYPE, this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		hideKeyboard(searchView);
		// Unregisters this page from every message type, so replies that arrive after the page is
		// gone are not delivered to it.
		MessageManager.getInstance().removeListenerFromAll(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.findFromGame) {
			PageNavigator.openFriendRecommendPage();
		}
	}
	MySearchView searchView;
	private FrameLayout gameEntry;
	private FrameLayout neighborEntry;
	/**
	 * Page type id passed to the host when the title is updated.
	 */
	public static final int TYPE_SEARCH = 31;
}
