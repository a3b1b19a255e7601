/*
 * Handles a tap in the post type popup. A new choice closes the popup, shows the type name on the
 * title button and requests posts of that type. A tap on the current choice does nothing.
 */
package com.netease.eplay.home;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.TypeIndexRequest;

class PostTypeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeDialog dlg;
	
	PostTypeItemClickListener(HomeDialog dlg) {
		this.dlg = dlg;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
		if (dlg.selectedIndex != index) {
			dlg.selectedIndex = index;
			dlg.typePopup.dismiss();
			
			// update title
			String typeName = (String)dlg.typeNames.valueAt(dlg.selectedIndex);
			dlg.rightTitleButton.setText(typeName);
			
			// load posts of new type
			int modeId = dlg.typeNames.keyAt(dlg.selectedIndex);
			// dlg.self is the dialog itself, so the reply reaches its OnMessageReceived.
			MessageManager.getInstance().send(new TypeIndexRequest(modeId, 0), dlg.self);
		}
	}

}
