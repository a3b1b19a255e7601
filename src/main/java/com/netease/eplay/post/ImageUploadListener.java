/*
 * Finishes a post that has images. The URL list returned by the upload becomes the image list of a
 * NewPostRequest. On failure an error is shown and the sending indicator is hidden.
 */
package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.image.upload.ImageUploadCallback;
import com.netease.eplay.image.upload.UploadError;
import com.netease.eplay.packet.NewPostRequest;

import java.util.ArrayList;

// sends the post once its images are uploaded
class ImageUploadListener implements ImageUploadCallback {
    /**
     * This is the category chosen in the popup for this send, so each uploader's listener posts
     * under its own category.
     */
    private final int categoryId;
    final PostCategoryListener owner;

    ImageUploadListener(PostCategoryListener owner, int typeId) {
        this.owner = owner;
        this.categoryId = typeId;
    }

    @Override
    public void onUploadSuccess(ArrayList urlList) {
        // owner.owner is the PostEditView. Its contentText is the trimmed text stored when send
        // was clicked, and the view from getSelf() is passed as the receiver of the response.
        NewPostRequest request = new NewPostRequest(categoryId, owner.owner.contentText, urlList);
        MessageManager.getInstance().send(request, owner.owner.getSelf());
    }

    @Override
    public void onUploadFailed(UploadError error) {
        owner.owner.showError(error, "\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
        owner.owner.sendingView.hide();
    }
}
