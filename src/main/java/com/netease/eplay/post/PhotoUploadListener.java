/*
 * Upload callback for the reply editor's images. On failure it shows an error and hides the
 * sending view. On success it sends a new reply request carrying the target, floor, text and
 * returned image URLs, with the editor as the receiver.
 */
package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.packet.NewReplyRequest;

import java.util.ArrayList;

class PhotoUploadListener implements ImageUploadCallback {
	final ReplyEditView owner;

	PhotoUploadListener(ReplyEditView owner) {
		this.owner = owner;
	}

	@Override
	public void onUploadFailed(UploadError error) {
		owner.showError(error, "上传图片失败");
		owner.sendingView.hide();
	}

	@Override
	public void onUploadSuccess(ArrayList imageUrls) {
		NewReplyRequest msg = new NewReplyRequest(
				owner.targetId, owner.replyFloor, 
				owner.contentText, imageUrls);
		MessageManager.getInstance().send(msg, owner.getSelf());
	}
}
