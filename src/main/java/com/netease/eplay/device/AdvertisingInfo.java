package com.netease.eplay.device;

/**
 * The device's advertising id and whether the player limited ad tracking.
 */
public class AdvertisingInfo {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdvertisingInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
