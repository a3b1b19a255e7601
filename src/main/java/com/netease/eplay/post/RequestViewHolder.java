/*
 * Caches the views of one friend request row, so getRequestView looks them up once per inflation;
 * the holder is stored as the row's tag.
 */
package com.netease.eplay.post;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RequestViewHolder {
    final FriendListAdapter adapter;
    TextView name;
    ImageView photo;
    Button acceptButton;
    Button blockButton;
    Button ignoreButton;   
    ImageButton showButton;
    RelativeLayout hideLayout;
    
    RequestViewHolder(FriendListAdapter friendListAdapter) {
        adapter = friendListAdapter;
    }
}
