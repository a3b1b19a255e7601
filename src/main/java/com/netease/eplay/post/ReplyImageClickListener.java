/*
 * Click handler for a reply's image. It opens the preview-style zoom dialog over the reply's
 * pictures, starting at index 0, which is the single image the reply row shows.
 */
package com.netease.eplay.post;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.dialog.ImageZoomDialog;
import com.netease.eplay.device.ResourceUtil;

class ReplyImageClickListener implements View.OnClickListener {
	final PostContentAdapter owner;
	private final ReplyContent reply;

	ReplyImageClickListener(PostContentAdapter owner,
			ReplyContent reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		ImageZoomDialog dlg = new ImageZoomDialog(ResourceUtil.getContext(),
				R.style.dialog_image_preview, reply.pictures, 0);
		dlg.show();
	}
}
