/*
 * Sends one FriendSetRequest for every user in the page's selected set, then moves those users
 * into sent, clears the selection and redraws the list.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.FriendSetRequest;

class SendInviteListener implements View.OnClickListener
  {
    final FriendRecommendView owner;

    SendInviteListener(FriendRecommendView view)
    {
        owner = view;
    }

    public void onClick(View v)
    {
        // A null or empty selection only shows a hint and sends nothing.
        if (owner.selected == null || owner.selected.size() == 0) {
            owner.showResourceToast(R.string.hintSelectUserToInvite);
            return;
        }
        
        FriendSetRequest rMsg = new FriendSetRequest(owner.selected);
        MessageManager.getInstance().send(rMsg, owner.getSelf());
        owner.sent.addAll(owner.selected);
        owner.selected.clear();
        owner.adapter.notifyDataSetChanged();
        
        
        owner.showResourceToast(R.string.strAlreadySend);
    }
  }
