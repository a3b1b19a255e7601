package com.netease.eplay.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.netease.eplay.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, sizing, turning and compressing of pictures read through a content or file uri.
 */
public class ImageUtils {

    /**
     * True when the uri holds a picture the platform can decode.
     */
    public static boolean isImage(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = decodeBounds(context, uri);
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
    }

    /**
     * Reads only the picture's size (outWidth, outHeight) and type.
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return options;
    }

    /**
     * The largest power of two that keeps both edges at least the given maximum (1 when the picture
     * is already smaller). Note the order: heights first.
     */
    public static int computeSampleSize(int srcHeight, int srcWidth, int maxHeight, int maxWidth) {
        int sample = 1;
        if (maxHeight <= 0 || maxWidth <= 0) {
            return sample;
        }
        while (srcHeight / (sample * 2) >= maxHeight && srcWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Decodes the picture at 1/sample of its size.
     */
    public static Bitmap decodeSampled(Context context, Uri uri, int sample) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The clockwise turn in degrees the picture's EXIF orientation asks for; 0 when it has none.
     */
    public static int readRotation(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * The factor that fits the picture inside the maximum size, never above 1.
     */
    public static float computeScale(int height, int width, int maxHeight, int maxWidth) {
        if (height <= 0 || width <= 0 || maxHeight <= 0 || maxWidth <= 0) {
            return 1.0f;
        }
        float scale = Math.min((float) maxHeight / height, (float) maxWidth / width);
        return scale < 1.0f ? scale : 1.0f;
    }

    /**
     * Turns the bitmap by the given degrees and scales it; the same bitmap when neither is needed.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int degrees, float scale) {
        if (degrees == 0 && scale == 1.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG, lowering the quality by 10 (not below minQuality) while the result
     * is larger than targetBytes, at most maxAttempts times. Returns the quality last written.
     */
    public static int compressToStream(Bitmap bitmap, int startQuality, int minQuality, int maxAttempts,
            int targetBytes, ByteArrayOutputStream out) {
        int quality = startQuality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        for (int attempt = 1; attempt < maxAttempts && out.size() > targetBytes && quality > minQuality; attempt++) {
            quality = Math.max(minQuality, quality - 10);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return quality;
    }
}
