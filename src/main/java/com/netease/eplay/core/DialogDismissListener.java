/*
 * Runs when the main dialog closes: it clears the SDK's page-open flag, empties the image loader's
 * memory cache if the loader is initialised, requests garbage collection, then passes the dismiss
 * to each listener held by the SDK.
 */
package com.netease.eplay.core;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final DialogHandler handler;
	
	DialogDismissListener(DialogHandler dialogHandler)
	{
		handler = dialogHandler;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
        handler.owner.pageOpened = false;
        if(ImageLoader.getInstance().isInited()) ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        if (handler.owner.listeners != null) {
            for (int i = 0; i < handler.owner.listeners.size(); i++) {
                // Each entry is cast, so every registered listener must implement
                // OnDismissListener.
                DialogInterface.OnDismissListener listener = (DialogInterface.OnDismissListener)handler.owner.listeners.get(i);
                listener.onDismiss(dialog);
            }
        }
	}
}
