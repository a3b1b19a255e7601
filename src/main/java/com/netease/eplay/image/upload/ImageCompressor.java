/*
 * Turns an image into JPEG bytes for upload. decodeBitmap produces a bitmap that is down-sampled,
 * rotated and scaled to fit a limit. compress then picks a starting quality from the bitmap's size
 * and writes it through ImageUtils.compressToStream, passing a quality floor, an attempt count and
 * a byte target. The protected stage fields are filled while decoding and compressing; logStats
 * reads them, and compressWithMeta reads them for the reported size. Subclasses override
 * decodeBitmap and set these fields themselves.
 */
package com.netease.eplay.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.netease.eplay.core.Logger;
import com.netease.eplay.device.ImageUtils;
import com.netease.eplay.device.Size;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具
 */
public class ImageCompressor {
	private static final int DEFAULT_MAX_WIDTH = 1600;
	private static final int DEFAULT_MAX_HEIGHT = 900;
	private static final int SMALL_SIZE_LIMIT = 100;
	private static final int MEDIUM_SIZE_LIMIT = 500;
	private static final int QUALITY_HIGH = 95;
	private static final int QUALITY_MEDIUM = 90;
	private static final int QUALITY_LOW = 80;
	private static final int MIN_QUALITY = 50;
	private static final int MAX_ATTEMPTS = 5;
	private static final int TARGET_SIZE_BYTES = 200 * 1024;

	protected Context context;
	private Uri uri;
	protected int originalWidth;
	protected int originalHeight;
	protected int sampleSize;
	protected int sampledWidth;
	protected int sampledHeight;
	protected int rotationDegrees;
	protected float scale;
	protected int scaledWidth;
	protected int scaledHeight;
	protected int quality;
	protected int compressedSize;

	/**
	 * @param context
	 *            安卓activity
	 * @param uri
	 *            系统相册中图片uri
	 */

	public ImageCompressor(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	protected Bitmap decodeBitmap() {
		return decodeWithLimit(DEFAULT_MAX_WIDTH, DEFAULT_MAX_HEIGHT);
	}

	/**
	 * The steps run in this order: bounds only, sample size from the limit, sampled decode,
	 * rotation read from the image, scale to fit, then one rotate-and-scale pass. Each stage's
	 * size is stored for logStats.
	 */
	protected Bitmap decodeWithLimit(int maxWidth, int maxHeight) {
		if (context == null || uri == null) {
			return null;
		}
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = ImageUtils.decodeBounds(context, uri);
			originalWidth = options.outWidth;
			originalHeight = options.outHeight;
			sampleSize = ImageUtils.computeSampleSize(originalHeight, originalWidth, maxHeight,
					maxWidth);

			bmp = ImageUtils.decodeSampled(context, uri, sampleSize);
			sampledWidth = bmp.getWidth();
			sampledHeight = bmp.getHeight();
			rotationDegrees = ImageUtils.readRotation(context, uri);
			scale = ImageUtils.computeScale(sampledHeight, sampledWidth, maxHeight,
					maxWidth);
			bmp = ImageUtils.rotateAndScale(bmp, rotationDegrees, scale);
			scaledWidth = bmp.getWidth();
			scaledHeight = bmp.getHeight();
		} catch (Exception e) {
			Logger.logError(e);
		}
		return bmp;
	}

	/**
	 * 图片压缩并获取压缩图片的宽度和高度
	 */
	public byte[] compressWithMeta(Size size) {
		byte[] bytes = compress();
		if (bytes != null && size != null) {
			// Filled only when compress returned bytes; an empty array from a compression failure
			// still counts, but a null from a failed decode does not.
			size.setSize(scaledWidth, scaledHeight);
		}
		return bytes;
	}

	/**
	 * 图片压缩
	 * 
	 * @return 压缩后的图片buffer
	 */
	public byte[] compress() {
		Bitmap bmp = decodeBitmap();
		if (bmp == null) {
			return null;
		}

		int curQuality;
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Starting quality depends on the size, with both sides checked: 80 by 60 starts at 95,
		// 400 by 120 at 90, and 600 by 50 at 80 because one side reaches 500.
		if (width < SMALL_SIZE_LIMIT && height < SMALL_SIZE_LIMIT) {
			curQuality = QUALITY_HIGH;
		} else if (width < MEDIUM_SIZE_LIMIT && height < MEDIUM_SIZE_LIMIT) {
			curQuality = QUALITY_MEDIUM;
		} else {
			curQuality = QUALITY_LOW;
		}

		byte[] buff;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			quality = ImageUtils.compressToStream(bmp, curQuality, MIN_QUALITY,
					MAX_ATTEMPTS, TARGET_SIZE_BYTES, baos);
			compressedSize = baos.size();
			logStats();
			buff = baos.toByteArray();
		} catch (Exception e) {
			Logger.logError(e);
			// A compression failure gives an empty array rather than null, while a failed decode
			// above gives null.
			buff = new byte[0];
		}
		return buff;
	}

	protected void logStats() {
		String log = "原始大小：" + originalWidth + "-" + originalHeight + "\n"
				+ "取样后大小：" + sampledWidth + "-" + sampledHeight + "\n" + "旋转角度："
				+ rotationDegrees + "\n" + "缩放后大小：" + scaledWidth + "-"
				+ scaledHeight + "\n" + "图片压缩质量：" + quality + "\n"
				+ "图片压缩后大小：" + compressedSize / 1024.0 + "k" + "\n";
		Logger.logInfo(Logger.MODULE_IMAGE, log);
	}
}
