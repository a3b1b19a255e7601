/*
 * Completes a profile update after the avatar upload: failure is reported as ERR_PHOTO_UPLOAD,
 * while success puts the uploaded image's URL into the draft and posts the profile update with a
 * ResponseDispatcher that later answers the caller.
 */
package com.netease.eplay.core;

import java.util.ArrayList;

import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.packet.ProfileUpdateRequest;

/**
 * Receives the upload result for updateProfile and answers with OP_UPDATE_PROFILE.
 */
class PhotoUploadCallback implements ImageUploadCallback {

    final RequestDispatcher owner;
    private final ProfileEditDraft draft;
    private final ResultCallback callback;

    PhotoUploadCallback(RequestDispatcher owner, ProfileEditDraft draft, ResultCallback callback) {
        this.owner = owner;
        this.draft = draft;
        this.callback = callback;
    }

    @Override
    public void onUploadFailed(UploadError error) {
        try {
            // buildErrorResponse declares JSONException, hence the fallback to
            // buildFatalErrorResponse, which never throws.
            callback.onResult(owner.buildErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, ErrorCode.ERR_PHOTO_UPLOAD));
        } catch (Exception e) {
            callback.onResult(owner.buildFatalErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, e.getMessage()));
        }
    }

    @Override
    public void onUploadSuccess(ArrayList attachments) {
        // Only the first attachment's url becomes the new avatar, so the list needs at least one
        // element; the draft's nickname and gender travel in the same request.
        draft.avatar = ((ImageAttachment) attachments.get(0)).url;
        ProfileUpdateRequest request = new ProfileUpdateRequest(draft);
        ResponseDispatcher dispatcher = new ResponseDispatcher(owner, RequestDispatcher.OP_UPDATE_PROFILE, callback, draft);
        MessageManager.getInstance().postSend(request, dispatcher);
    }

}
