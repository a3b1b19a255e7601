/*
 * Click handler for one image of the post row. It opens a preview-style zoom dialog over all the
 * post's pictures, starting at the index of the tapped image.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.ImageZoomDialog;
import com.netease.eplay.device.ResourceUtil;

class PostImageClickListener implements View.OnClickListener {
	final PostContentAdapter owner;
	private final PostContent post;
	private final int imageIndex;

	PostImageClickListener(PostContentAdapter owner,
			PostContent post, int index) {
		this.owner = owner;
		this.post = post;
		this.imageIndex = index;
	}

	@Override
	public void onClick(View v) {
		ImageZoomDialog dlg = new ImageZoomDialog(ResourceUtil.getContext(),
				R.style.dialog_image_preview, post.pictures, imageIndex);
		dlg.show();
	}
}
