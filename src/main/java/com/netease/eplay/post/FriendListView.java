/*
 * Shows the current user's friend list page. On creation it sends a CheckFriendRequest with the
 * cached own id through MessageManager. Each event then goes through three steps keyed by message
 * or request type: onPageEvent writes to FriendCache, canRefresh copies the relevant cache lists
 * into friends and friendRequests, and refresh notifies FriendListAdapter, first collapsing any
 * open request row where request rows are removed. Accept, ignore and block come from
 * RequestActionListener, and new incoming requests arrive through a listener that is registered
 * only while the view is attached.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.packet.BlockRequest;
import com.netease.eplay.packet.CheckFriendRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendAccept;
import com.netease.eplay.recv.RecvFriendGetList;
import com.netease.eplay.recv.RecvFriendIgnore;
import com.netease.eplay.recv.RecvFriendReceiveAdd;

import java.util.ArrayList;
import java.util.Locale;

public class FriendListView extends BaseView implements AdapterView.OnItemClickListener {

	public static final int PAGE_FRIEND_LIST = 30;

	private ListView listView;
	private FriendListAdapter friendAdapter;

	/**
	 * Filled only by canRefresh from FriendCache; the adapter reads them directly on every call.
	 */
	ArrayList friends;
	ArrayList friendRequests;

	public FriendListView(Context context, HomeCallback homeCallback) {
		super(context);
		pageHost = homeCallback;
		friends = new ArrayList();
		friendRequests = new ArrayList();

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.l_friend_list, this);
		listView = (ListView) rootView.findViewById(R.id.listView);
		friendAdapter = new FriendListAdapter(this);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		SelfInfo selfInfo = FriendCache.getSelfInfo();
		
		// Without cached self info no request is sent, and the list stays empty until another
		// message arrives.
		if(selfInfo != null){
			CheckFriendRequest msg = new CheckFriendRequest(selfInfo.id);
			MessageManager.getInstance().send(msg, this);
		}
	}
	
	@Override
	public void OnMessageReceived(int type, RecvBase response) {
		switch (type) {
		case RecvFriendGetList.TYPE:
			RecvFriendGetList listReply = (RecvFriendGetList)response;
			ArrayList friendList = listReply.friends;
			// A reply without a list is ignored, leaving the cache and the lists as they were.
			if(friendList != null){
				onPageEvent(RecvFriendGetList.TYPE, friendList);
				tryRefresh(RecvFriendGetList.TYPE);
			}
			break;

		case RecvFriendAccept.TYPE:
			RecvFriendAccept acceptReply = (RecvFriendAccept)response;
			onPageEvent(RecvFriendAccept.TYPE, acceptReply);
			tryRefresh(RecvFriendAccept.TYPE);
			break;

		case RecvFriendReceiveAdd.TYPE:
			// For an incoming request nothing is written here; only the request list is read again
			// from FriendCache.
			tryRefresh(RecvFriendReceiveAdd.TYPE);
			break;

		default:
			break;
		}
		super.OnMessageReceived(type, response);
	}

	@Override
	public void onPageEvent(int type, Object param) {
		switch (type) {
		
		// A param that is not an ArrayList throws ClassCastException, which is logged and skipped
		// so the page keeps running.
		case RecvFriendGetList.TYPE:
			try {
				ArrayList friendsList = (ArrayList)param;
				FriendCache.setFriends(friendsList);
			} catch (Exception e) {
				Logger.logError(e);
			}
			break;
			
		case RecvFriendAccept.TYPE:
			try {
				RecvFriendAccept rResp = (RecvFriendAccept)param;
				FriendCache.acceptFriend(rResp.toUid);
			} catch (Exception e) {
				Logger.logError(e);
			}
			break; 
			
		// Ignore and block both drop the request from the cache by the friend's id;
		// RequestActionListener triggers them right after sending, without waiting for a reply.
		case RecvFriendIgnore.TYPE:
			try {
				Friend friend = (Friend)param;
				FriendCache.removeFriendRequest(friend.id);
			} catch (Exception e) {
				Logger.logError(e);
			}
			break;

		case BlockRequest.TYPE:
			try {
				Friend friend = (Friend)param;
				FriendCache.removeFriendRequest(friend.id);
			} catch (Exception e) {
				Logger.logError(e);
			}
			break;


		default:
			break;
		}
	}

	@Override
	public boolean canRefresh(int type) {
		// Any exception while copying from the cache is logged and reported as false.
		try {
			switch (type) {

			// Get-list and accept reload both lists; the other listed types reload only the
			// requests, and unknown types change nothing but still return true.
			case RecvFriendGetList.TYPE:
				friends.clear();
				friends.addAll(FriendCache.getFriends());
				friendRequests.clear();
				friendRequests.addAll(FriendCache.getFriendRequests());
				return true;

			case RecvFriendAccept.TYPE:
				friends.clear();
				friends.addAll(FriendCache.getFriends());
				friendRequests.clear();
				friendRequests.addAll(FriendCache.getFriendRequests());
				return true;

			case RecvFriendIgnore.TYPE:
				friendRequests.clear();
				friendRequests.addAll(FriendCache.getFriendRequests());
				return true;

			case BlockRequest.TYPE:
				friendRequests.clear();
				friendRequests.addAll(FriendCache.getFriendRequests());
				return true;


			case RecvFriendReceiveAdd.TYPE:
				friendRequests.clear();
				friendRequests.addAll(FriendCache.getFriendRequests());
				return true;



			default:
				return true;
			}
		} catch (Exception ex) {
			Logger.logError(ex);
			return false;
		}
	}

	@Override
	public void refresh(int type) {
		switch (type) {
		case RecvFriendGetList.TYPE:
			try {
				friendAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Logger.logError(ex);
			}
			break;
			
        // Accept, ignore and block collapse the expanded row before notifying, so that the stored
        // open position is cleared before the request rows are redrawn.
        case RecvFriendAccept.TYPE:
            try {
   			    friendAdapter.collapse();
                friendAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Logger.logError(ex);
            }
            break;
            
		case RecvFriendIgnore.TYPE:
			try {
			    friendAdapter.collapse();
				friendAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Logger.logError(ex);
			}
			break;

		case BlockRequest.TYPE:
		    try {
                    friendAdapter.collapse();
		       friendAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Logger.logError(ex);
			}
			break;



		// For a new incoming request the expanded row is left as it is.
		case RecvFriendReceiveAdd.TYPE:
		      try {
		    	  friendAdapter.notifyDataSetChanged();
		      } catch (Exception ex) {
		    	  Logger.logError(ex);
		      }
		      break;
	}

	}

	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "我的好友");
		pageHost.updateTitle(PAGE_FRIEND_LIST, title);

		// Registered here and removed in onDetachedFromWindow, so new requests update this page
		// only while it is shown.
		MessageManager.getInstance().addListener(RecvFriendReceiveAdd.TYPE, this);
		pageHost.setIndicatorHidden(true);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		MessageManager.getInstance().removeListenerFromAll(this);
		pageHost.setIndicatorHidden(true);
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// getItem gives null for heading rows and request rows are disabled, so only friend rows
		// open a profile.
		Friend user = (Friend) listView.getItemAtPosition(arg2);
		if (user != null) {
			PageNavigator.openOtherUserPage(user.id);
		}
	}
}
