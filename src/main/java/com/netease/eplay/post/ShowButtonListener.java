/*
 * Expand and collapse toggle for one request row; it remembers the position and holder it was
 * bound with, so toggleExpanded gets that row's expand area and button.
 */
package com.netease.eplay.post;

import android.view.View;

class ShowButtonListener implements View.OnClickListener {
    final FriendListAdapter adapter;

    private final int position;
    private final RequestViewHolder holder;

 
    
    ShowButtonListener(FriendListAdapter friendListAdapter, int position,  RequestViewHolder holder)
    {
        adapter = friendListAdapter;

        this.position = position;
        this.holder = holder;
    }
    
    public void onClick(View v)
    {
        adapter.toggleExpanded(position, holder.hideLayout, holder.showButton);
    }
    
}
