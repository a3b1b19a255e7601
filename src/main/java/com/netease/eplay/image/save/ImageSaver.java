/*
 * Writes a bitmap as a JPEG into a folder on external storage on a background thread and reports
 * the outcome to the main thread. The static save method checks its arguments, the calling thread
 * and a shared saving flag, then sets the flag and starts a worker. run checks the storage state,
 * creates the folder, picks a free file name from the current timestamp, compresses at quality 100
 * and asks the media scanner to index the file. Each exit from run records a SaveError, or none on
 * success, and posts it through notifyResult.
 */
package com.netease.eplay.image.save;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * 图片保存线程，用于将图片保存到SD卡上
 */
public class ImageSaver extends Thread {
	/**
	 * Shared by every instance so that only one save is in progress at a time; it is read and set
	 * in save, which runs only on the main thread.
	 */
	static boolean saving = false;
	private Handler handler;
	private Bitmap bitmap;
	private static final int MAX_FILE_NAME_TRIES = 100;
	/**
	 * Stays null on success; notifyResult uses that to choose the message kind.
	 */
	private SaveError result;

	public ImageSaver(Bitmap bitmap, Handler handler) {
		this.bitmap = bitmap;
		this.handler = handler;
	}

	/**
	 * Saves bitmap on a worker thread and tells callback on the main thread. Must be called on the
	 * main thread, one save at a time; url names the image but the file name is a timestamp.
	 */
	public static void save(String url, Bitmap bitmap, final SaveCallback callback) {
		if (bitmap == null || callback == null) {
			if (callback != null) callback.onFailure(new SaveError(SaveErrorType.INVALID_PARA));
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			callback.onFailure(new SaveError(SaveErrorType.IMAGE_SAVE_IN_NON_UI_THREAD));
			return;
		}
		if (saving) {
			callback.onFailure(new SaveError(SaveErrorType.IMAGE_IS_SAVEING));
			return;
		}
		saving = true;
		// The result handler is bound to the main looper, so the callback runs on the main thread
		// even though the worker thread sends the message.
		Handler resultHandler = new SaveResultHandler(callback, Looper.getMainLooper());
		new ImageSaver(bitmap, resultHandler).start();
	}

	private void notifyResult() {
		// what 0 means success with no payload; what 1 carries the SaveError in obj.
		Message res = new Message();
		if (result == null) {
			res.what = 0;
			handler.sendMessage(res);
		} else {
			res.what = 1;
			res.obj = result;
			handler.sendMessage(res);
		}
	}

	@Override
	public void run() {

		// 检查sdcard是否存在
		String sdcardState = Environment.getExternalStorageState();
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			if (sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				result = new SaveError(SaveErrorType.SD_READ_ONLY);
				notifyResult();
				return;
			} else {
				result = new SaveError(SaveErrorType.SD_ABNORMAL);
				notifyResult();
				return;
			}
		}
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String appFolder = sdcardPath + "/examplecorp/eplay/Eplay/";
		File afolder = new File(appFolder);
		if (!afolder.exists()) {
			if (!afolder.mkdirs()) {
				result = new SaveError(SaveErrorType.DIR_CREATE_FAILED);
				notifyResult();
				return;
			}
		}
		// 检查文件是否重名
		String curFileName = TimeUtils.formatCompactTimestamp();
		File file = new File(appFolder + curFileName + ".jpg");
		Random random = new Random();
		int curTries = 0;
		// If the timestamp name already exists, a random numeric suffix is added, as in
		// name_12345.jpg, for at most MAX_FILE_NAME_TRIES attempts.
		while (file.exists() && curTries < MAX_FILE_NAME_TRIES) {
			String tryFileName = curFileName + "_" + random.nextInt(Integer.MAX_VALUE);
			file = new File(appFolder + tryFileName + ".jpg");
			++curTries;
		}
		if (curTries == MAX_FILE_NAME_TRIES) {
			result = new SaveError(SaveErrorType.FILE_NAME_REPEAT);
			notifyResult();
			return;
		}
		// 创建保存的文件
		if (bitmap != null) {
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				Uri imageFilePath = Uri.fromFile(file);
				// The scan broadcast lets the gallery and other media apps see the new file
				// without waiting for a full rescan.
				ResourceUtil
						.getContext()
						.sendBroadcast(
								new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										imageFilePath));
				notifyResult();
				return;
			} catch (Exception e) {
				Logger.logError(e);
				result = new SaveError(SaveErrorType.UNKNOWN_FAILED);
				notifyResult();
				return;
			}
		} else {
			result = new SaveError(SaveErrorType.IMAGE_IS_NULL);
			notifyResult();
			return;
		}
	}
}
