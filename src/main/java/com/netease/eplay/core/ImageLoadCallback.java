package com.netease.eplay.core;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f_2;
import com.netease.eplay.content.UserInfo;

import java.io.File;

/**
 * Reports the user info for host.requestCode through host.callback once image loading ends. The
 * path is empty unless a cached file is found.
 */
class ImageLoadCallback implements com.a.a.b.f.a {
	final ResponseDispatcher host;
	private final UserInfo userInfo;
	
	ImageLoadCallback(ResponseDispatcher dispatcher, UserInfo info)
	{
		host = dispatcher;
		userInfo = info;
	}
	
	public void b(String imageUri, View view) {
		try {
			// Reports the user info with an empty image path. A formatting exception is reported
			// as an error for the same request code.
			String result = host.formatter.formatUserInfo(host.requestCode, userInfo, "");
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.formatError(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	// image is available: report the path of its cached file
	public void a(String imageUri, View view, Bitmap bitmap) {
		File imageFile = f_2.a().f().a(imageUri);
		// A null file gives an empty path rather than failing.
		String path = imageFile!=null ? imageFile.getPath() : "";
		
		try {
			String result = host.formatter.formatUserInfo(host.requestCode, userInfo, path);
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.formatError(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
		try {
			String result = host.formatter.formatUserInfo(host.requestCode, userInfo, "");
			
			if (host.callback != null)
				host.callback.onResult(result);
		} catch (Exception e) {
			String result = host.formatter.formatError(host.requestCode, e.getMessage());
			
			host.callback.onResult(result);
		}
	}

	public void a(String imageUri, View view) { }
}
