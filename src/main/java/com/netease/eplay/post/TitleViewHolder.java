/*
 * Holds a heading row's TextView, kept in the row's tag by getTitleView.
 */
package com.netease.eplay.post;

import android.widget.TextView;

class TitleViewHolder {
    final FriendListAdapter adapter;
    TextView title;

    TitleViewHolder(FriendListAdapter friendListAdapter)
    {
        adapter = friendListAdapter;
    }
}
