/*
 * Shows another user's profile page for the uid given at construction. initViews sends a
 * CheckUserRequest. When RecvGetUserInfo arrives, its UserInfo is stored, and refresh fills in the
 * name, gender icon, avatar, post and like counts, and the add-friend button state from
 * FriendCache. The add button gets a click listener only when the user is neither a friend nor
 * invited, and a RecvFriendAdd reply switches it to the invited label and removes the listener.
 * The discuss and like buttons open the user's post and like pages once the profile has loaded.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.netease.eplay.packet.FriendAddRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendAdd;
import com.netease.eplay.recv.RecvGetUserInfo;

import java.util.Locale;

public class OtherUserInfoView extends BaseView implements View.OnClickListener
{
	public static final int PAGE_USER_INFO = 41;
	
	private TextView userName;
	private ImageView genderImage;
	private Button addFriendButton;
	private ImageView userPhoto;
	
	private Button discussButton;
	private Button likeButton;
	private Button friendButton;
	private Button picButton;
		
	private TextView gameText;  
	
	/**
	 * Null until the profile reply arrives; refresh and the add, discuss and like clicks do
	 * nothing while it is null.
	 */
	private UserInfo userInfo;
	/**
	 * Used only to build the profile request; later reads use userInfo.id.
	 */
	private int userId;
	
	
	
	public OtherUserInfoView(Context context, HomeCallback homeCallback,  int uid)
	{
		super(context);
		pageHost = homeCallback;
		userId	 = uid;
		
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.l_user_info, this);
		
		userPhoto = (ImageView)findViewById(R.id.userPhoto);
		userName  = (TextView)findViewById(R.id.userName);
		genderImage  = (ImageView)findViewById(R.id.imageGender);
		
		addFriendButton 	= (Button)findViewById(R.id.btn_add_friend);
		
		discussButton = (Button)findViewById(R.id.myDiscuss);
		likeButton 	  = (Button)findViewById(R.id.myLike);
		friendButton  = (Button)findViewById(R.id.myFriend);
		picButton     = (Button)findViewById(R.id.myPic);
		
		gameText      = (TextView)findViewById(R.id.textView1);
		
		
		discussButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		
		//隐藏还未开通的按钮
		friendButton.setVisibility(View.INVISIBLE);
		picButton.setVisibility(View.INVISIBLE);
		gameText.setVisibility(View.INVISIBLE);
		
		
		CheckUserRequest req = new CheckUserRequest(userId);
		MessageManager.getInstance().send(req, this);
	    
	}
	

	@Override
	public void OnMessageReceived( int type, RecvBase resp){
		switch (type) {
			case RecvGetUserInfo.typeId:
				RecvGetUserInfo rResp = (RecvGetUserInfo)resp;
				UserInfo ui = rResp.userInfo;
				// A reply without user info leaves the page unfilled.
				if(ui != null){
					userInfo = ui;
					refresh(RecvGetUserInfo.typeId);
				}
				break;
	
			// Reads userInfo.id, so this expects the profile to be loaded already; onClick only
			// sends the add request once it is. The user is marked invited in the cache, which
			// refresh later shows as "invited".
			case RecvFriendAdd.TYPE:
				FriendCache.addInvited(userInfo.id);
				this.addFriendButton.setText(ResourceUtil.getString(R.string.strInvitedFriend));
	            // Removing the listener stops a second add request from being sent for the same
	            // user.
	            this.addFriendButton.setOnClickListener(null);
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
        return true;
    }
    
    @Override
    public void refresh(int type)
    {
    	if(userInfo != null){
        	try{
    			userName.setText(userInfo.nickname);
    			// The add button is set visible here, once the profile is known.
    			addFriendButton.setVisibility(View.VISIBLE);

    			// Friend is checked before invited; the listener is set only in the third branch,
    			// so for friends and invited users this call sets a label and no action.
    			if(FriendCache.isFriend(userInfo)){
                     this.addFriendButton.setText(ResourceUtil.getString(R.string.strAddedFriend));
    			}else if(FriendCache.isInvited(userInfo)){
                     this.addFriendButton.setText(ResourceUtil.getString(R.string.strInvitedFriend));
            	}else{
            		 this.addFriendButton.setText(ResourceUtil.getString(R.string.strAddFriend));
                     this.addFriendButton.setOnClickListener(this);
            	}
    			
    			// A sex value of 0 gets the woman icon, 1 gets the man icon, and any other value
    			// gets the unknown icon.
    			if(userInfo.sex == 0){
    				genderImage.setImageDrawable(getResources().getDrawable(R.drawable.sex_woman));
    			}else if( userInfo.sex == 1){
    				genderImage.setImageDrawable(getResources().getDrawable(R.drawable.sex_man));
    			}else{
    				genderImage.setImageDrawable(getResources().getDrawable(R.drawable.sex_unknown));
    			}
    			ImageLoader.display(ImageLoader.AVATAR, userInfo.avatarUrl, userPhoto);
    			
    			// For example, a postCount of 12 gives the text 12, a newline, then the discuss
    			// label; the like button is built the same way.
    			String discussNumber = ((Integer)userInfo.postCount).toString() + "\n" + ResourceUtil.getString(R.string.strUserDiscuss);
    			discussButton.setText(discussNumber);
    			
    			String likeNumber = ((Integer)userInfo.likeCount).toString() + "\n" + ResourceUtil.getString(R.string.strUserLike);
    			likeButton.setText(likeNumber);
    			
    			// The friend and picture counts are fixed at 0.
    			String friendNumber = "0" + "\n" + ResourceUtil.getString(R.string.strUserFriend);
    			friendButton.setText(friendNumber);
    			
    			String picNumber = "0" + "\n" + ResourceUtil.getString(R.string.strUserPic);
    			picButton.setText(picNumber);
    			
    			gameText.setText(ResourceUtil.getString(R.string.strUserGame));
    			
        	}catch(Exception ex){
        		Logger.logError(ex);
        	} 
        }
    	
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		String title = String.format(Locale.getDefault(), "个人信息");
		pageHost.updateTitle(PAGE_USER_INFO, title);

	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dispatch is by view id because this one listener serves the add button and all four
		// count buttons.
		if (id == R.id.btn_add_friend) {
			if(userInfo != null){
				FriendAddRequest req = new FriendAddRequest(userInfo.id);
				MessageManager.getInstance().send(req, this);
			}
		} else if (id == R.id.myDiscuss) {
			if(userInfo != null){
				PageNavigator.openUserPostListPage(userInfo.id);
			}
		} else if (id == R.id.myLike) {
			if(userInfo != null){
				PageNavigator.openUserLikesPage(userInfo.id);
			}
		} else if (id == R.id.myFriend) {
			// The friend and picture buttons only show a toast.
			showResourceToast(R.string.strDeveloping);
		} else if (id == R.id.myPic) {
			showResourceToast(R.string.strDeveloping);
		}
	}

}
