package com.netease.eplay.device;

/**
 * The kind of the active network; the wifi grades go from the weakest (0) to the strongest (4).
 */
public enum NetworkType {
    NETWORK_TYPE_NONE,
    NETWORK_TYPE_2G,
    NETWORK_TYPE_3G,
    NETWORK_TYPE_4G,
    NETWORK_TYPE_WIFI0,
    NETWORK_TYPE_WIFI1,
    NETWORK_TYPE_WIFI2,
    NETWORK_TYPE_WIFI3,
    NETWORK_TYPE_WIFI4,
    NETWORK_ETHERNET,
    NETWORK_TYPE_UNKOWN
}
