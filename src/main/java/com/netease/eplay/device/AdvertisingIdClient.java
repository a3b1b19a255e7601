package com.netease.eplay.device;

import android.content.Context;

/**
 * Reads the device's advertising id. No advertising id service is bound here, so it always
 * throws; callers then go without the id.
 */
public class AdvertisingIdClient {

    /**
     * Gives the advertising id.
     *
     * @throws Exception as no advertising id service exists
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
        throw new Exception("No advertising id service available");
    }
}
