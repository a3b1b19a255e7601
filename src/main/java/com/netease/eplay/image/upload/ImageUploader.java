/*
 * Runs image compression and upload in an AsyncTask and keeps at most one task per instance, since
 * each upload call first cancels a running task. The task records its background thread id in
 * threadId. cancelUpload passes that id to MessageManager.releaseSession before cancelling the
 * task.
 */
package com.netease.eplay.image.upload;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.netease.eplay.core.MessageManager;

import java.util.ArrayList;

/**
 * 图片压缩上传工具
 */

public class ImageUploader {
	// 发送消息的线程id，用于停止消息的发送
	long threadId;
	ImageUploadCallback listener;	
	Context context;
	private UploadTask uploadTask;

	public ImageUploader(Context context, ImageUploadCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 停止传图
	 */
	public void cancelUpload() {
		// Only a running task is released and cancelled; a task that is still pending or already
		// finished is left alone.
		if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			if (!uploadTask.isCancelled()) {
				MessageManager.getInstance().releaseSession(threadId);				
				uploadTask.cancel(true);
				uploadTask = null;
			}
		}
	}

	/**
	 * 压缩上传单个图片
	 */
	public void upload(Uri uri) {
		cancelUpload();
		uploadTask = new UploadTask(this, uri);
		uploadTask.execute();
	}

	/**
	 * 压缩上传单个图片
	 */
	public void upload(ImageCompressor imageCompressor) {
		cancelUpload();
		uploadTask = new UploadTask(this, imageCompressor);
		uploadTask.execute();
	}

	/**
	 * 压缩上传多个图片
	 */
	public void upload(ArrayList<Uri> uriList) {
		cancelUpload();
		uploadTask = new UploadTask(this, uriList);
		uploadTask.execute();
	}	

	/**
	 * ImageUploader对象被销毁时需要调用
	 */
	@Override
	protected void finalize() {
		cancelUpload();
	}
}
