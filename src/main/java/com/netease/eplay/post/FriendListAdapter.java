/*
 * Backs the friend list page's ListView with up to two sections. When there are pending friend
 * requests it shows a heading, one row per request, a second heading, then one row per friend;
 * with no requests it shows only the friends heading and the friend rows. getCount, getItem and
 * getItemViewType map each position to a section with the same arithmetic over the owner view's
 * friendRequests and friends lists, so those lists must not change between adapter calls without
 * notifyDataSetChanged. Request rows expand one at a time: selectedPosition, expandedLayout and
 * expandedButton hold the open row, toggleExpanded changes them through ShowButtonListener, and
 * collapse resets them.
 */
package com.netease.eplay.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.Friend;
import com.netease.eplay.image.ImageLoader;

class FriendListAdapter extends BaseAdapter
{
	/**
	 * These are the values getItemViewType returns, and getViewTypeCount must cover every one that
	 * is returned, which here is 0 to 2.
	 */
	public static final int VIEW_TYPE_TITLE = 0;
	public static final int VIEW_TYPE_FRIEND = 1;
	public static final int VIEW_TYPE_REQUEST = 2;
	public static final int VIEW_TYPE_EXTRA = 3;
	
	/**
	 * Position of the expanded request row, or -1 when no row is open; getRequestView compares
	 * each row against it, so recycled rows redraw in the right state.
	 */
	private int selectedPosition;
	/**
	 * Expand area and toggle button of the row opened last, kept so toggleExpanded can close that
	 * row without looking it up again.
	 */
	private RelativeLayout expandedLayout;
	private ImageButton expandedButton;

	final FriendListView owner;
	public FriendListAdapter(FriendListView owner)
	{
	    this.owner = owner;
	}
	
	// Collapses the open row, then opens the row at newPosition unless it was the open one; -1 only collapses.
	void toggleExpanded(int newPosition, RelativeLayout expandLayout, ImageButton expandedBtn)
	{
        if( newPosition == -1 ){
            if (selectedPosition != -1 && expandedLayout != null && expandedButton != null) {
                expandedLayout.setVisibility(View.GONE);
                expandedButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.show));
            }
            // All three fields are cleared so that a later toggle does not touch a row that is no
            // longer open.
            selectedPosition = -1;
            expandedLayout = null;
            expandedButton = null;

        }else{
            // The old row is closed first in both branches, so at most one expand area is shown at
            // a time.
            if (selectedPosition != -1 && expandedLayout != null && expandedButton != null) {
                expandedLayout.setVisibility(View.GONE);
                expandedButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.show));
            }

            // Tapping the open row again closes it. For example, with selectedPosition 3,
            // newPosition 3 leaves nothing expanded, while newPosition 5 closes row 3 and opens
            // row 5.
            if (selectedPosition == newPosition) {
                selectedPosition = -1;
                expandedLayout = null;
                expandedButton = null;
            } else {
                selectedPosition = newPosition;
                expandedLayout = expandLayout;
                expandedButton = expandedBtn;
                // The views are stored even when null, but they are only shown when both are
                // present.
                if (expandedLayout != null && expandedButton != null) {
                    expandedLayout.setVisibility(View.VISIBLE);
                    expandedButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.hide));
                }
            }
        }
	}

	/**
	 * Inflates the heading layout on first use and afterwards reuses the holder kept in the view's
	 * tag.
	 */
	public View getTitleView(int position, View convertView, ViewGroup parent)
	{
	    TitleViewHolder holder;
	    if (convertView == null) {
	        convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.l_friend_list_title, parent, false);
	        holder = new TitleViewHolder(this);
	        holder.title = (TextView) convertView.findViewById(R.id.textView);
	        convertView.setTag(holder);
	    }else{
	        holder = (TitleViewHolder)convertView.getTag();
	    }
	    
	    // With no requests, the only heading is at position 0 and gets the second text. With
	    // requests, position 0 gets the first text and the heading at requests+1 gets the second.
	    if(owner.friendRequests.size() == 0){
	        holder.title.setText("当前游戏好友");
        }else{
            if (position == 0) {
                holder.title.setText("新的好友请求");
            } else {
                holder.title.setText("当前游戏好友");
            }
        }
	    return convertView;
	}
	
	/**
	 * Closes whichever request row is open; FriendListView calls this before redrawing after an
	 * accept, ignore or block, when the request rows change.
	 */
	public void collapse()
	{
        toggleExpanded(-1, null, null);
	}
    
    /**
     * Binds one pending request: its name, avatar, expand state and the three action buttons.
     */
    public View getRequestView(int position, View convertView, ViewGroup parent)
    {
        RequestViewHolder holder;
        Friend user = (Friend)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.l_friend_list_request, parent, false);
            holder = new RequestViewHolder(this);
            holder.photo = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
            holder.name = (TextView) convertView.findViewById(R.id.textUserName);
            holder.acceptButton = (Button) convertView.findViewById(R.id.acceptBtn);
            holder.blockButton = (Button) convertView.findViewById(R.id.blockBtn);
            holder.ignoreButton = (Button) convertView.findViewById(R.id.ignoreBtn);
            holder.showButton = (ImageButton) convertView.findViewById(R.id.showBtn);
            holder.hideLayout = (RelativeLayout) convertView.findViewById(R.id.hideLayout);
            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder)convertView.getTag();
        }
        
        holder.name.setText(user.nickname);
        
        // Expand state is redrawn from selectedPosition on every bind, because convertView may
        // come from a different row that was open.
        if(position == selectedPosition){
        	holder.hideLayout.setVisibility(View.VISIBLE);
        	holder.showButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.hide));
        }else{
        	holder.hideLayout.setVisibility(View.GONE);
        	holder.showButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.show));
        	
        }
        
        ImageLoader.display(ImageLoader.AVATAR, user.avatarUrl, holder.photo);
        
        holder.hideLayout.setTag(Integer.valueOf(position));
        // New listeners are set on each bind so they hold the Friend at this position, not the one
        // the recycled view showed before.
        holder.acceptButton.setOnClickListener(new RequestActionListener(owner, user));  
        holder.blockButton.setOnClickListener(new RequestActionListener(owner, user));
        holder.ignoreButton.setOnClickListener(new RequestActionListener(owner, user));
        
        // The listener keeps this holder, so toggleExpanded receives the views of the row that was
        // actually tapped.
        holder.showButton.setOnClickListener(new ShowButtonListener(this, position, holder));
    
        return convertView;
    }
    
    /**
     * Friend rows show only a name and an avatar; clicks on them reach FriendListView.onItemClick,
     * because isEnabled allows only friend rows.
     */
    public View getFriendView(int position, View convertView, ViewGroup parent)
    {
        FriendViewHolder holder;
        Friend user = (Friend)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.l_friend_list_friend, parent, false);
            holder = new FriendViewHolder(this);
            holder.photo = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
            holder.name = (TextView) convertView.findViewById(R.id.textUserName);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder)convertView.getTag();
        }
        
        holder.name.setText(user.nickname);
        ImageLoader.display(ImageLoader.AVATAR, user.avatarUrl, holder.photo);
        return convertView;
    }
    
    @Override
    public int getCount()
    {
        // With 2 requests and 5 friends this gives 1 heading + 2 + 1 heading + 5 = 9 rows; with no
        // requests and 5 friends it gives 1 + 5 = 6.
        int count = 0;
        if(owner.friendRequests.size() != 0){
            count ++;//add first title
            count += owner.friendRequests.size();
        }
        count ++;//add mid title
        count += owner.friends.size();
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Headings map to null, which onItemClick checks for. Example with 2 requests: position 0
        // is null, 1 and 2 give requests 0 and 1, 3 is null, and 4 gives friends.get(0), since 4 -
        // (2 + 2) = 0.
        Object user = null;
        if(owner.friendRequests.size() != 0){
            if(position == 0){
                //first Title
            }else if(position < owner.friendRequests.size() + 1){
                user = owner.friendRequests.get(position - 1);
            }else if(position == owner.friendRequests.size() + 1){
                //mid Title
            }else{
                user = owner.friends.get(position - (owner.friendRequests.size() + 2));
            }
        }else{
            if(position == 0){
                //mid Title
            }else{
                user = owner.friends.get(position - 1);
            }            
        }
        return user;
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself is used as the id, so ids change whenever rows shift.
        return position;
    }

    /**
     * Titles, requests and friends; VIEW_TYPE_EXTRA is never returned.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Uses the same boundaries as getItem; with 2 requests, positions 0 and 3 are headings, 1
        // and 2 are requests, and 4 onward are friends.
        int viewType = 0;
        if(owner.friendRequests.size() != 0){
            if(position == 0){
                //first Title
                viewType = VIEW_TYPE_TITLE;
            }else if(position < owner.friendRequests.size() + 1){
                viewType = VIEW_TYPE_REQUEST;
            }else if(position == owner.friendRequests.size() + 1){
                //mid Title
                viewType = VIEW_TYPE_TITLE;
            }else{
                viewType = VIEW_TYPE_FRIEND;
            }
        }else{
            if(position == 0){
                //mid Title
                viewType = VIEW_TYPE_TITLE;
            }else{
                viewType = VIEW_TYPE_FRIEND;
            }           
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        int type = getItemViewType(position);
        // Dispatches on view type, so each builder only receives a convertView of its own type;
        // this is what lets them cast the tag to their own holder class.
        switch(type){
            case VIEW_TYPE_EXTRA:
                view = null;
                break;
            case VIEW_TYPE_TITLE:
                view = getTitleView(position, convertView, parent);
                break;
            case VIEW_TYPE_REQUEST:
                view = getRequestView(position, convertView, parent);
                break;
            case VIEW_TYPE_FRIEND:
                view = getFriendView(position, convertView, parent);
                break;
        }
        
        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        // Three types are used: title, friend and request.
        return 3;
    }
    
    public boolean isEnabled(int position)
    {
        int type = getItemViewType(position);
        // Only friend rows are clickable as list items; heading rows are disabled, and request
        // rows act only through their own buttons.
        return type == VIEW_TYPE_FRIEND ? true : false;
    }
}
