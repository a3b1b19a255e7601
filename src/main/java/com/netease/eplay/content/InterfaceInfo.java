package com.netease.eplay.content;

/**
 * One network interface of the device: its name, addresses and hardware (MAC) address.
 */
public class InterfaceInfo {
    public String name;
    public String ip;
    public String ipv6;
    public String macAddress;
}
