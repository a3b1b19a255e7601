/*
 * Receives the result of uploading a post's images. On success it sends a new-post request built
 * from the stored type, the content and the uploaded list. A failed upload sends nothing and
 * reports nothing.
 */
package com.netease.eplay.core;

import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.packet.NewPostRequest;

import java.util.ArrayList;

class PostUploadCallback implements ImageUploadCallback {
	
	final EPlaySdk owner;
	private final int type;
	private final String content;
	
	PostUploadCallback(EPlaySdk sdk, int postType, String postContent)
	{
		owner = sdk;
		type = postType;
		content = postContent;
	}
	
	@Override
	public void onUploadFailed(UploadError ue) { }

	@Override
	public void onUploadSuccess(ArrayList list) {
		// The post is sent only after the images are uploaded, with no response listener.
		NewPostRequest request = new NewPostRequest(type, content, list);
		MessageManager.getInstance().postSend(request, null);
	}
}
