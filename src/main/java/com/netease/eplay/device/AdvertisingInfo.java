package com.netease.eplay.device;

/**
 * The device's advertising id.
 */
public interface AdvertisingInfo {

    /**
     * The advertising id.
     */
    String getId();
}
