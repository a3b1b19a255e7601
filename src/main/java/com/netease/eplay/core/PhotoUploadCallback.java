package com.netease.eplay.core;

import java.util.ArrayList;

import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.packet.ProfileUpdateRequest;

/**
 * Receives the upload result for updateProfile; opcode 3 is OP_UPDATE_PROFILE.
 */
class PhotoUploadCallback implements ImageUploadCallback {

    final RequestDispatcher owner;
    private final ProfileEditDraft info_;
    private final ResultCallback callback_;

    PhotoUploadCallback(RequestDispatcher owner, ProfileEditDraft draft, ResultCallback callback) {
        this.owner = owner;
        this.info_ = draft;
        this.callback_ = callback;
    }

    @Override
    public void onUploadFailed(UploadError error) {
        // On failure no profile request is sent, so the draft's nickname and gender changes are
        // not applied either.
        try {
            callback_.onResult(owner.buildErrorResponse(3, ErrorCode.ERR_PHOTO_UPLOAD));
        } catch (Exception e) {
            callback_.onResult(owner.buildFatalErrorResponse(3, e.getMessage()));
        }
    }

    @Override
    public void onUploadSuccess(ArrayList attachments) {
        // The first attachment's URL becomes the avatar; the update then carries photo, nickname
        // and gender together.
        info_.avatar = ((ImageAttachment) attachments.get(0)).url;
        ProfileUpdateRequest request = new ProfileUpdateRequest(info_);
        ResponseDispatcher dispatcher = new ResponseDispatcher(owner, 3, callback_, info_);
        MessageManager.getInstance().postSend(request, dispatcher);
    }

}
