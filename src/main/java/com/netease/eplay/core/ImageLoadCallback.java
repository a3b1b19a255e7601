/*
 * Turns the outcome of an image load into a user-info response for the dispatcher's request code
 * and hands it to the dispatcher's callback. A completed load reports the disk-cache path of the
 * image. A cancelled or failed load reports an empty path. If building the response throws, a
 * fatal-error response carrying the exception message is sent instead.
 */
package com.netease.eplay.core;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.eplay.content.UserInfo;

import java.io.File;

class ImageLoadCallback implements ImageLoadingListener {
	final ResponseDispatcher host;
	private final UserInfo userInfo;
	
	ImageLoadCallback(ResponseDispatcher dispatcher, UserInfo info)
	{
		host = dispatcher;
		userInfo = info;
	}
	
	public void onLoadingCancelled(String imageUri, View view) {
		try {
			String result = host.formatter.buildUserInfoResponse(host.requestCode, userInfo, "");
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.buildFatalErrorResponse(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	// image is available: report the path of its cached file
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The disk cache may have no entry for this URI, and in that case the path sent is empty.
		File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
		String path = imageFile!=null ? imageFile.getPath() : "";
		
		try {
			String result = host.formatter.buildUserInfoResponse(host.requestCode, userInfo, path);
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.buildFatalErrorResponse(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		try {
			String result = host.formatter.buildUserInfoResponse(host.requestCode, userInfo, "");
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.buildFatalErrorResponse(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	/**
	 * Nothing is reported when loading starts; only the three end states produce a response.
	 */
	public void onLoadingStarted(String imageUri, View view) { }
}
