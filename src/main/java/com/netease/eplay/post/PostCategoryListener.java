package com.netease.eplay.post;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.popup.CategorySelectListener;
import com.netease.eplay.packet.NewPostRequest;

/**
 * Sends the post once a category is chosen. The sending view is shown first, and it is hidden by
 * the page's message handlers or by an upload failure.
 */
class PostCategoryListener implements CategorySelectListener {
    final PostEditView owner;

    PostCategoryListener(PostEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onPopupDismissed() {
    }

    @Override
    public void onCategorySelected(int lastTypeId, int typeId, String typeName) {
        owner.sendingView.show();
        if (owner.imageList.size() == 0) {// no images, send directly
            // A post without images is sent with a null image list. contentText was set by the
            // send click before the popup opened.
            NewPostRequest request = new NewPostRequest(typeId,
                    owner.contentText, null);
            MessageManager.getInstance().send(request, owner.getSelf());
        } else {// upload images first
            // A new uploader for each send, so its listener posts under this send's category. An
            // upload still running from an earlier send is stopped first.
            if (owner.imageUploader != null) {
                owner.imageUploader.cancelUpload();
            }
            owner.imageUploader = new ImageUploader(
                    owner.getContext(), new ImageUploadListener(this, typeId));
            owner.imageUploader.upload(owner.imageList);
        }
    }

    @Override
    public void onCurrentCategory(int position, String typeName) {
    }

}
