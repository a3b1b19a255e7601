/*
 * Finishes a save that needs a new photo. On success, the first attachment's url becomes the
 * draft's avatar and the EditUserInfoRequest is sent; the sending view stays up until the edit
 * view handles the reply or a send failure. On failure, the upload-failed message is shown and the
 * sending view is hidden.
 */
package com.netease.eplay.post;

import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.packet.EditUserInfoRequest;

import java.util.ArrayList;

class ProfilePhotoUploadCallback implements ImageUploadCallback {

    final UserInfoEditView owner;

    ProfilePhotoUploadCallback(UserInfoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadFailed(UploadError error) {
        owner.showError(error, "上传图片失败");
        owner.sendingView.hide();
    }

    @Override
    public void onUploadSuccess(ArrayList attachments) {
        owner.userInfoEdit.avatar = ((ImageAttachment) attachments.get(0)).url;
        EditUserInfoRequest req = new EditUserInfoRequest(owner.userInfoEdit);
        MessageManager.getInstance().send(req, owner.getSelf());
    }
}
