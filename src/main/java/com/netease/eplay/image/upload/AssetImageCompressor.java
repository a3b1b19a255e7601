/*
 * Loads a bundled asset image for upload instead of a gallery URI. It reads the image bounds and
 * decodes it down-sampled to fit 1000 by 1000. For PNG images it removes transparency, so the JPEG
 * compression in the base class has no alpha channel to drop. It then fills the base class's stage
 * fields with the decoded size, and compressWithMeta reports that size.
 */
package com.netease.eplay.image.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.netease.eplay.device.ImageUtils;
import com.netease.eplay.image.PortraitAssets;

import java.io.InputStream;
import java.util.Locale;

public class AssetImageCompressor extends ImageCompressor {

	private String assetPath;

	public AssetImageCompressor(Context context, String path) {
		// The base URI stays null; this class works only through its own decodeBitmap, which
		// compress calls.
		super(context, null);
		assetPath = path;
	}

	private static final int MAX_DECODE_WIDTH = 1000;
	private static final int MAX_DECODE_HEIGHT = 1000;

	@SuppressLint("NewApi")
	@Override
	protected Bitmap decodeBitmap() {
		if (context == null) {
			return null;
		}
		if (TextUtils.isEmpty(assetPath)) {
			return null;
		}
		try {
			String pathInAssets = PortraitAssets.toPath(assetPath);
			InputStream inputStream = context.getAssets().open(pathInAssets);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The first pass reads only the size and MIME type; it consumes the stream, so the
			// stream is reopened for the real decode.
			BitmapFactory.decodeStream(inputStream, null, options);

			// A zero size or a missing MIME type means the asset is not a readable image;
			// returning null makes compress return null.
			if (options.outHeight == 0 || options.outWidth == 0
					|| options.outMimeType == null) {
				inputStream.close();
				return null;
			}

			int inSampleSize = ImageUtils.computeSampleSize(options.outHeight, options.outWidth,
					MAX_DECODE_HEIGHT, MAX_DECODE_WIDTH);

			String type = options.outMimeType;
			boolean isPng = type.toLowerCase(Locale.getDefault())
					.contains("png");

			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			// setPixels below needs a mutable bitmap: on Honeycomb and later the decoder is asked
			// for one, and on older versions the result is copied.
			if (isPng && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				options.inMutable = true;
			}
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;			
			inputStream.close();

			inputStream = context.getAssets().open(pathInAssets);
			Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			int bmpWidth = bmp.getWidth();
			int bmpHeight = bmp.getHeight();

			if (isPng && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			}

			// PNG中全透明的像素处理为白色，半透明的像素处理为不透明
			if (isPng) {
				int size = bmpWidth * bmpHeight;
				int[] rgbArray = new int[size];
				bmp.getPixels(rgbArray, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
				for (int i = 0; i < rgbArray.length; i++) {
					int pixel = rgbArray[i];
					// Only the exact value 0, fully transparent black, becomes opaque white; any
					// other pixel with alpha below 255 keeps its colour and gets full alpha, so
					// 0x80FF0000 becomes 0xFFFF0000.
					if (pixel == 0) {
						rgbArray[i] = 0xffffffff;
					} else if (Color.alpha(pixel) != 255) {
						// 将像素点的透明度设置为不透明
						rgbArray[i] |= 0xff000000;
					}
				}
				bmp.setPixels(rgbArray, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
			}

			// Every stage field gets the decoded size with no rotation or scaling;
			// compressWithMeta later reports scaledWidth and scaledHeight from here.
			originalWidth = bmpWidth;
			originalHeight = bmpHeight;
			sampleSize = 1;
			sampledWidth = bmpWidth;
			sampledHeight = bmpHeight;
			rotationDegrees = 0;
			scale = 1;
			scaledWidth = sampledWidth;
			scaledHeight = sampledHeight;
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
