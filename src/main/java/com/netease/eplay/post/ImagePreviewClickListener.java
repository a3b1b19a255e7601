/*
 * Opens a zoomed preview when a post thumbnail is tapped; each thumbnail in a row gets its own
 * listener holding the post and that picture's index.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.content.UserPost;
import com.netease.eplay.dialog.ImageZoomDialog;
import com.netease.eplay.device.ResourceUtil;

/**
 * 图片预览
 */
class ImagePreviewClickListener implements View.OnClickListener {

	final UserPostAdapter owner;
	private final UserPost post; // 当前主题内容
	private final int index; // 当前图片位置

	/*
	 * 构造方法
	 */
	ImagePreviewClickListener(UserPostAdapter creator, UserPost topic, int pictureIndex) {
		owner = creator;
		post = topic;
		index = pictureIndex;
	}
	
	/**
	 * 弹窗放大显示图片
	 *
	 * @param view 按钮
	 */
	@Override
	public void onClick(View view) {
		// The dialog gets the post's whole picture list plus the tapped position, so it opens on
		// that picture and can show the others.
		ImageZoomDialog dialog = new ImageZoomDialog(ResourceUtil.getContext(), R.style.dialog_image_preview, post.pictures, index);
		dialog.show();
	}
}
