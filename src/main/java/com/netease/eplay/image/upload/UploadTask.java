/*
 * Compresses and uploads each image in turn on the AsyncTask background thread, then reports to
 * the owner's listener from onPostExecute. For each compressor it checks for cancellation,
 * compresses, sends one blocking upload request tagged with a random UUID, and keeps the returned
 * file id with the image size. The first failure stops the loop and records an UploadError. Only a
 * full run reports the collected attachments.
 */
package com.netease.eplay.image.upload;

import android.net.Uri;
import android.os.AsyncTask;

import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.Size;
import com.netease.eplay.packet.UploadImageRequest;
import com.netease.eplay.recv.RecvResUpload;

import java.util.ArrayList;
import java.util.UUID;

class UploadTask extends AsyncTask<Void, Integer, Boolean> {
	ImageUploader owner;
	private ArrayList<ImageCompressor> compressors = new ArrayList<ImageCompressor>();
	private ArrayList<ImageAttachment> results;
	private UploadError error;

	public UploadTask(ImageUploader imageUploader, Uri uri) {
		this.owner = imageUploader;
		compressors.add(new ImageCompressor(owner.context, uri));
		results = new ArrayList<ImageAttachment>();
	}

	public UploadTask(ImageUploader imageUploader,
			ImageCompressor imageCompressor) {
		this.owner = imageUploader;
		compressors.add(imageCompressor);
		results = new ArrayList<ImageAttachment>();
	}

	public UploadTask(ImageUploader imageUploader, ArrayList<Uri> uriList) {
		this.owner = imageUploader;
		for (int i = 0; i < uriList.size(); i++) {
			ImageCompressor compressor = new ImageCompressor(owner.context,
					uriList.get(i));
			this.compressors.add(compressor);
		}
		results = new ArrayList<ImageAttachment>();
	}

	protected Boolean uploadImages(Void... params) {
		// 获取并记录消息发送线程id
		owner.threadId = Thread.currentThread().getId();

		if (owner.context == null || compressors == null
				|| owner.listener == null) {
			error = new UploadError(UploadErrorType.INVALID_PARAMS);
			return false;
		}
		if (compressors.size() == 0) {
			error = new UploadError(UploadErrorType.NO_IMAGE_TO_UPLOAD);
			return false;
		}
		for (int i = 0; i < compressors.size(); i++) {
			// Checked only before each image, not during a compression or a send.
			if (isCancelled()) {
				return false;
			}
			final ImageCompressor compressor = compressors.get(i);
			// 图片压缩
			final Size size = new Size();
			byte[] buff = compressor.compressWithMeta(size);
			// Only a null buffer from a failed decode stops here; an empty buffer from a
			// compression failure is still sent.
			if (buff == null) {
				error = new UploadError(UploadErrorType.FILE_IO_ERROR);
				return false;
			}
			// 通过消息获取id
			String tid = UUID.randomUUID().toString();
			UploadImageRequest req = new UploadImageRequest(tid, buff, size);
			RecvResUpload rst = (RecvResUpload) MessageManager.getInstance()
					.sendBlocking(req);
			// With three images where the second fails, the first attachment is dropped and only
			// the error reaches the listener.
			if (rst == null) {
				error = new UploadError(UploadErrorType.NET_IO_ERROR);
				return false;
			} else if (rst.errorCode != 0) {
				error = new UploadError(UploadErrorType.RECV_ERROR_MESSAGE);
				return false;
			}
			String id = rst.fileId;
			if (id == null || id.length() == 0) {
				error = new UploadError(UploadErrorType.EMPTY_IMAGE_ID);
				return false;
			} else {
				results.add(new ImageAttachment(id, size));
			}
		}
		return true;
	}

	protected void notifyResult(Boolean result) {
		// A cancelled task reports nothing to the listener, neither success nor failure.
		if (isCancelled()) {
			return;
		} else {
			if (result) {
				if (owner.listener != null) {
					owner.listener.onUploadSuccess(results);
				}
			} else {
				if (owner.listener != null) {
					owner.listener.onUploadFailed(error);
				}
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return uploadImages(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

}
