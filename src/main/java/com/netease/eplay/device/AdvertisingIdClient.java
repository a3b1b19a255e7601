package com.netease.eplay.device;

import android.content.Context;
import android.os.Looper;

/**
 * Reads the device's advertising id. No advertising id service is bound here, so it throws when
 * none can be had; callers then go without the id.
 */
public class AdvertisingIdClient {

    /**
     * Gives the advertising id; must not run on the main thread.
     *
     * @throws Exception when called on the main thread or when no advertising id service exists
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        throw new Exception("No advertising id service available");
    }
}
