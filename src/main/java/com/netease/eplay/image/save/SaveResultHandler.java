package com.netease.eplay.image.save;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends the running save and tells the callback: what 0 is success, anything else a failure.
 */
class SaveResultHandler extends Handler {
	private final SaveCallback callback;

	SaveResultHandler(SaveCallback callback, Looper looper) {
		super(looper);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageSaver.saving = false;
		if (msg.what == 0) callback.onSuccess();
		else callback.onFailure((SaveError) msg.obj);
	}
}
