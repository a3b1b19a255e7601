package com.netease.eplay.image.upload;

import java.util.ArrayList;

/**
 * Told by ImageUploader how an upload ended, on the main thread.
 */
public interface ImageUploadCallback {
	/**
	 * Every image was uploaded; attachments holds one ImageAttachment per image, in input order.
	 */
	void onUploadSuccess(ArrayList attachments);

	/**
	 * The upload stopped at the first failure.
	 */
	void onUploadFailed(UploadError error);
}
