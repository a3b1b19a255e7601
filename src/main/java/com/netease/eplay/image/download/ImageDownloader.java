/*
 * Fetches images for the image loader over the app's own message channel. The image URI is split
 * into a file id and an optional size. With no size, a blocking request for the original is sent;
 * with a size, a thumbnail request of that size is sent. A reply code of -133 means try again
 * after a pause that grows each time. Any other failure code, a null reply or an interrupt ends
 * with an IOException. The received bytes come back wrapped in an in-memory stream.
 */
package com.netease.eplay.image.download;

import android.content.Context;
import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.Size;
import com.netease.eplay.image.ImageUrlSizes;
import com.netease.eplay.packet.DownloadOriginalRequest;
import com.netease.eplay.packet.DownloadThumbnailRequest;
import com.netease.eplay.recv.RecvResDownloadOriginal;
import com.netease.eplay.recv.RecvResDownloadThumbnail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    // 图片下载成功
    private static final int SUCCESS_CODE = 0;
    // 需要重传一次
    private static final int RETRY_CODE = -133;
    // 需要重传的最大次数
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Base step of the back-off: the wait grows by this much on each retry, so five retries sleep
     * 1, 2, 3, 4 and 5 seconds, 15 seconds in all.
     */
    private static final int RETRY_DELAY_MS = 1000;

    public ImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        String fileId = ImageUrlSizes.stripSize(imageUri);
        Size size = ImageUrlSizes.parseSize(imageUri);
        if (TextUtils.isEmpty(fileId)) {
            throw new IOException("Image download failed: image id is empty");
        }

        byte[] buff = null;
        // A URI without a size part asks for the full image; the thumbnail branch below follows
        // the same retry rules.
        if (size == null) {
            DownloadOriginalRequest req = new DownloadOriginalRequest(fileId);
            int retryCount = 0;
            int sleepTime = 0;
            // The loop ends on success through break, or after MAX_RETRY_COUNT retry replies; in
            // that second case buff stays null and the check after both branches reports the
            // failure.
            while (retryCount < MAX_RETRY_COUNT) {
                RecvResDownloadOriginal res = (RecvResDownloadOriginal) MessageManager.getInstance().sendBlocking(
                        req);
                if (res != null) {
                    if (res.errorCode == SUCCESS_CODE) {
                        buff = res.data;
                        break;
                    } else if (res.errorCode == RETRY_CODE) {
                        // sleepTime is not reset between tries, so each retry waits one second
                        // longer than the one before.
                        sleepTime += RETRY_DELAY_MS;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            throw new IOException("Image download failed: Interrupted when retry");
                        }
                        retryCount++;
                    } else {
                        throw new IOException("Image download failed: " + res.errorCode);
                    }
                } else {
                    throw new IOException("Image download failed: receive message is null");
                }
            }
        } else {
            DownloadThumbnailRequest req = new DownloadThumbnailRequest(fileId, size);
            int retryCount = 0;
            int sleepTime = 0;
            while (retryCount < MAX_RETRY_COUNT) {
                RecvResDownloadThumbnail res = (RecvResDownloadThumbnail) MessageManager.getInstance()
                        .sendBlocking(req);
                if (res != null) {
                    if (res.errorCode == SUCCESS_CODE) {
                        buff = res.data;
                        break;
                    } else if (res.errorCode == RETRY_CODE) {
                        sleepTime += RETRY_DELAY_MS;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            throw new IOException("Image download failed: Interrupted when retry");
                        }
                        retryCount++;
                    } else {
                        throw new IOException("Image download failed: " + res.errorCode);
                    }
                } else {
                    throw new IOException("Image download failed: receive message is null");
                }
            }
        }

        // buff is null when every try got the retry code, and also when a success reply carried
        // null data.
        if (buff == null) {
            Logger.logWarn(Logger.MODULE_IMAGE, "Image download failed.");
            throw new IOException("Image download failed.");
        } else {
            // The size is logged in kilobytes, so 51200 bytes prints as 50.0k.
            Logger.logInfo(Logger.MODULE_IMAGE, "Image download success. Buffer size is " + buff.length / 1024f + "k");
        }
        return new ByteArrayInputStream(buff);
    }
}
