/*
 * Resumes a profile update after the image loader has fetched an http photo. A delivered bitmap is
 * hashed into the draft's signature, and the draft then picks the next step: a changed signature
 * starts a compressed upload finished by PhotoUploadCallback, otherwise a changed nickname or
 * gender is posted alone, and an unchanged draft is answered at once. A null bitmap, a failed load
 * and a cancelled load each send an error reply instead, all under OP_UPDATE_PROFILE.
 */
package com.netease.eplay.core;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.image.upload.BitmapImageCompressor;
import com.netease.eplay.packet.ProfileUpdateRequest;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Continues updateProfile for http photos once the image loader finishes, answering with the
 * update-profile opcode.
 */
class PhotoLoadCallback implements ImageLoadingListener {

    final RequestDispatcher owner;
    private final ProfileEditDraft draft;
    private final ResultCallback callback;

    PhotoLoadCallback(RequestDispatcher owner, ProfileEditDraft draft, ResultCallback callback) {
        this.owner = owner;
        this.draft = draft;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A completed load can still deliver no bitmap; that case is reported as ERR_PHOTO_INVALID
        // rather than as a download error.
        if (bitmap != null) {
            String signature = HashUtil.hashBitmap(bitmap);
            // The signature must be set before isSignatureChanged is called, because that check
            // decides whether the photo is uploaded at all.
            draft.signature = signature;
            if (draft.isSignatureChanged()) {
                BitmapImageCompressor compressor = new BitmapImageCompressor(
                        ResourceUtil.getContext(), null);
                // The compressor gets the bitmap already in hand; startPhotoUpload ties the upload
                // to a PhotoUploadCallback that posts the profile update only after the upload
                // succeeds.
                compressor.setPreloadedBitmap(bitmap);
                owner.startPhotoUpload(draft, callback).upload(compressor);
            } else if (draft.isNicknameChanged() || draft.isGenderChanged()) {
                // Photo unchanged but nickname or gender differs, so the update is sent without
                // any upload.
                ProfileUpdateRequest request = new ProfileUpdateRequest(draft);
                ResponseDispatcher dispatcher = new ResponseDispatcher(owner, RequestDispatcher.OP_UPDATE_PROFILE, callback, draft);
                MessageManager.getInstance().postSend(request, dispatcher);
            } else {
                // Nothing changed, so the caller gets the draft's own values back straight away; a
                // JSONException falls to buildFatalErrorResponse, which does not throw.
                try {
                    callback.onResult(owner.buildProfileResponse(RequestDispatcher.OP_UPDATE_PROFILE, draft));
                } catch (Exception e) {
                    callback.onResult(owner.buildFatalErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, e.getMessage()));
                }
            }
        } else {
            try {
                callback.onResult(owner.buildErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, ErrorCode.ERR_PHOTO_INVALID));
            } catch (Exception e) {
                callback.onResult(owner.buildFatalErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, e.getMessage()));
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed fetch and a cancelled fetch are reported alike as ERR_PHOTO_DOWNLOAD, since in
        // both the http photo never arrived.
        try {
            callback.onResult(owner.buildErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, ErrorCode.ERR_PHOTO_DOWNLOAD));
        } catch (Exception e) {
            callback.onResult(owner.buildFatalErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, e.getMessage()));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        try {
            callback.onResult(owner.buildErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, ErrorCode.ERR_PHOTO_DOWNLOAD));
        } catch (Exception e) {
            callback.onResult(owner.buildFatalErrorResponse(RequestDispatcher.OP_UPDATE_PROFILE, e.getMessage()));
        }
    }

}
