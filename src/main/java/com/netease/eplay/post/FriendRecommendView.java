/*
 * Shows a page of in-game users recommended as friends and lets the user invite a selection of
 * them. On creation it sends a FriendSearchInGameRequest. The reply's users are appended to
 * recommended, the same list FriendRecommendAdapter was built with, and then the adapter is
 * notified. SendInviteListener reads and changes selected and sent.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.packet.FriendSearchInGameRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendAdd;
import com.netease.eplay.recv.RecvFriendSearchInGame;
import com.netease.eplay.view.MyListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class FriendRecommendView extends BaseView
{
	public static final int PAGE_ADD_FRIEND = 32;
	
	MyListView recommendList;
	Button sendButton;

	FriendRecommendAdapter adapter;
	
	/**
	 * Users chosen for the next invite, and users already invited; SendInviteListener moves
	 * entries from the first set to the second.
	 */
	HashSet selected;
	HashSet sent;
	
	/**
	 * Passed to the adapter by reference, so appending to it and calling refresh is how new
	 * results reach the list.
	 */
	private ArrayList recommended;
	
	
	public FriendRecommendView(Context context, HomeCallback homeCallback)
	{
	    super(context);
	    pageHost = homeCallback;
	    recommended = new ArrayList();
	    selected = new HashSet();
	    sent = new HashSet();

	    initViews(context);
	}
	
	private void initViews(Context context)
	{
	    LayoutInflater inflater = LayoutInflater.from(context);
	    View rootView = inflater.inflate(R.layout.l_friend_recommend, this);
	    recommendList = (MyListView)rootView.findViewById(R.id.listView);
	    recommendList.setFooterViewType(MyListView.FOOT_TYPE_EMPTY);
	    
	    sendButton = (Button)rootView.findViewById(R.id.buttonSendAddFriend);

	    adapter = new FriendRecommendAdapter(this, recommended);
	    recommendList.setAdapter(adapter);

	    sendButton.setOnClickListener(new SendInviteListener(this));
	    
	    FriendSearchInGameRequest req = new FriendSearchInGameRequest();
	    MessageManager.getInstance().send(req, this);
	}
	
	@Override
	public void OnMessageReceived( int type, RecvBase resp){
		switch (type) {
			case RecvFriendAdd.TYPE:
				// The user is marked invited in the cache, which the profile page shows as
				// "invited".
				RecvFriendAdd rResp = (RecvFriendAdd)resp;
				FriendCache.addInvited(rResp.toUid);
				break;
				
			case RecvFriendSearchInGame.TYPE:
				RecvFriendSearchInGame searchReply = (RecvFriendSearchInGame)resp;
				ArrayList friends = searchReply.friends;
				if( friends != null){
					// Results are appended rather than replacing earlier ones, so a second reply
					// adds more rows.
					recommended.addAll(friends);
					refresh(RecvFriendSearchInGame.TYPE);
				}
				break;	

			default:
				break;
		}
		super.OnMessageReceived(type, resp);
	}


    @Override
    public void onPageEvent(int type, Object param)
    {
        
    }

    @Override
    public boolean canRefresh(int type)
    {
        // Always true, and refresh ignores the type, so every refresh is just a notify.
        return true;
    }
    
    @Override
    public void refresh(int type)
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow()
    {
        String title = String.format(Locale.getDefault(), "添加好友");
        pageHost.updateTitle(PAGE_ADD_FRIEND, title);
        recommendList.restoreSelection();
        // RecvFriendAdd replies are registered for only while attached; detaching removes this
        // view from all listener lists.
        MessageManager.getInstance().addListener(RecvFriendAdd.TYPE, this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        MessageManager.getInstance().removeListenerFromAll(this);
        super.onDetachedFromWindow();
    }
}
