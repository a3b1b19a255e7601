/*
 * Holds the name and avatar views of one friend row, stored as the row's tag.
 */
package com.netease.eplay.post;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
    final FriendListAdapter adapter;
    TextView name;
    ImageView photo;

    FriendViewHolder(FriendListAdapter friendListAdapter)
    {
        adapter = friendListAdapter;
    }
}
