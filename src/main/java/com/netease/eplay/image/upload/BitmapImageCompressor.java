/*
 * Compresses a gallery image with a larger 1200 by 1200 decode limit, or compresses a bitmap that
 * was set beforehand exactly as it is, and adds the crop size to the log.
 */
package com.netease.eplay.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.netease.eplay.core.Logger;

public class BitmapImageCompressor extends ImageCompressor {
	private static final int MAX_DECODE_WIDTH = 1200;
	private static final int MAX_DECODE_HEIGHT = 1200;

	private Bitmap preloadedBitmap;
	private int preloadedWidth;
	private int preloadedHeight;

	public BitmapImageCompressor(Context context, Uri uri) {
		super(context, uri);
	}

	@Override
	protected Bitmap decodeBitmap() {
		// A preloaded bitmap is used as is, and its size is the one compressWithMeta reports.
		if (preloadedBitmap != null) {
			// Only the scaled size is set here; the other stage fields keep whatever an earlier
			// decode such as decodeDefaultSize left, or zero.
			scaledWidth = preloadedWidth;
			scaledHeight = preloadedHeight;
			return preloadedBitmap;
		}
		return decodeWithLimit(MAX_DECODE_WIDTH, MAX_DECODE_HEIGHT);
	}

	/**
	 * The width and height go to logStats and, through decodeBitmap, to compressWithMeta.
	 */
	public void setPreloadedBitmap(Bitmap bitmap) {
		preloadedBitmap = bitmap;
		if (bitmap != null) {
			preloadedWidth = bitmap.getWidth();
			preloadedHeight = bitmap.getHeight();
		} else {
			preloadedWidth = 0;
			preloadedHeight = 0;
		}
	}

	@Override
	protected void logStats() {
		String log = "原始大小：" + originalWidth + "-" + originalHeight + "\n"
				+ "取样后大小：" + sampledWidth + "-" + sampledHeight + "\n" + "旋转角度："
				+ rotationDegrees + "\n" + "缩放后大小：" + scaledWidth + "-"
				+ scaledHeight + "\n" + "裁剪后大小：" + preloadedWidth + "-"
				+ preloadedHeight + "\n" +  "图片压缩质量：" + quality + "\n"
				+ "图片压缩后大小：" + compressedSize / 1024.0 + "k" + "\n";
		Logger.logInfo(Logger.MODULE_IMAGE, log);
	}

	/**
	 * Decodes with the same 1200 limit and fills every stage field, which logStats prints next to
	 * the preloaded size.
	 */
	public Bitmap decodeDefaultSize() {
		return decodeWithLimit(MAX_DECODE_WIDTH, MAX_DECODE_HEIGHT);
	}
}
