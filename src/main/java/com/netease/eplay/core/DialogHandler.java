/*
 * Handles messages on the looper it is built with, so dialog work runs there. Code 39170 shows the
 * main dialog on the page stored under the "PAGE" key, creating and sizing it on first use. Code
 * 39172 shows every dialog held in the registry.
 */
package com.netease.eplay.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.netease.eplay.R;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.dialog.DialogRegistry;
import com.netease.eplay.home.MainDialog;

class DialogHandler extends Handler {
	
	final EPlaySdk owner;
	
	DialogHandler(EPlaySdk sdk, Looper looper)
	{
		super(looper);
		owner = sdk;
	}
	
	public void handleMessage(Message msg) {
		// open the main dialog on the requested page
		if (msg.what == 39170) {
			int page = msg.getData().getInt("PAGE");
			// The dialog is built once, centred and sized to the screen content area, then reused.
			// Its dismiss listener clears the page-open flag but keeps the dialog object.
			if(owner.mainDialog==null){
				owner.mainDialog = new MainDialog(owner.getActivity(), R.style.dialog_bbs);
				Window w = owner.mainDialog.getWindow();
				w.setGravity(Gravity.CENTER);
    			WindowManager.LayoutParams lp = w.getAttributes();
    			Size size = ScreenLayout.getContentSize();
    			lp.x = 0;
    			lp.y = 0;
    			lp.width = size.getWidth();
    			lp.height = size.getHeight();
    			
    			w.setAttributes(lp);
    			
    			owner.mainDialog.setOnDismissListener(new DialogDismissListener(this));
			}
			owner.mainDialog.showTab(page);
		} else if (msg.what == 39172) {
			DialogRegistry.getInstance().showAll();
		}
		super.handleMessage(msg);
	}
}
