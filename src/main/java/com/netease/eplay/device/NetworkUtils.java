/*
 * Classifies the device's current connection and picks the local network interface it most likely
 * uses, alongside small id and random-number helpers. getNetworkType reads the active
 * ConnectivityManager type, grades it through getMobileNetworkType (by telephony subtype) or
 * getWifiSignalType (by signal level and link speed), and keeps the result in static fields for
 * one second; getNetworkTypeName only relabels that result. getPreferredInterface builds
 * InterfaceInfo records with getNetworkInterfaces and narrows them first by the address
 * MessageManager reports, then by name prefix or Wi-Fi address for the active type. All state is
 * static and shared by every caller.
 */
package com.netease.eplay.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.eplay.content.InterfaceInfo;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class NetworkUtils {

    /**
     * Window in milliseconds during which getNetworkType returns cachedNetworkType without
     * querying again.
     */
    private static final int CACHE_INTERVAL_MS = 1000;
    private static final int MAX_RETRIES = 5;

    /**
     * Null until the first query, but lastQueryTime starts at 0, so the first getNetworkType call
     * always recomputes before this is read.
     */
    private static NetworkType cachedNetworkType;
    /**
     * -1 marks the counter as not yet seeded; nextId replaces it with a random start on first use.
     */
    private static int idCounter = -1;
    private static long lastQueryTime;

    /**
     * Returns the next value of a static counter with a random start. The seed is drawn from 1 to
     * 0x3FFFFFFE, because nextInt excludes its bound and the loop rejects 0. The counter is
     * incremented before it is returned, so the first id is the seed plus one.
     */
    public static int nextId() {
        if(idCounter == -1) {
            Random r = new Random();
            int generatedId = -1;

            // draw until a positive start value comes up
            for(; generatedId <= 0; generatedId = r.nextInt(0x3fffFFff)) {

            }

            idCounter = generatedId;
        }

        ++idCounter;
        return idCounter;

    }

    /**
     * Returns a random integer strictly between the two bounds, given in either order, or min when
     * they are equal. Draws come from nextInt(larger bound), and any draw not above the smaller
     * bound is retried up to 10000 times before smaller+1 is used instead. Example: (3, 6) gives 4
     * or 5; (3, 4) has no value between, so every draw fails and the result is 4. The larger bound
     * must be positive, since Random.nextInt throws otherwise.
     */
    public static int randomInRange(int min, int max) {
        int result = min;
        Random r = new Random();

        if(min < max) {
            int i = 0;
            result = -1;

            while(result <= min) {
                if(i >= 10000) {
                    result = min + 1;
                    break;
                }

                result = r.nextInt(max);
                ++i;
            }
        } else if(min != max) {
            int i = 0;
            result = -1;

            while(result <= max) {
                if(i >= 10000) {
                    result = max + 1;
                    break;
                }

                result = r.nextInt(min);
                ++i;
            }
        }

        return result;
    }

    /**
     * True only when a manager exists and the active network reports itself connected; having no
     * active network counts as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null) {
                connected = info.isConnected();
            }
        }

        return connected;
    }

    public static boolean isIpv4Address(String value) {
        Pattern IP_ADDRESS = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
        return IP_ADDRESS.matcher(value).matches();
    }

    /**
     * Returns FAILED when there is no manager or no active network, as well as when the network
     * itself reports that state.
     */
    public static NetworkInfo.DetailedState getDetailedState(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo.DetailedState state = NetworkInfo.DetailedState.FAILED;
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null) {
                state = info.getDetailedState();
            }
        }

        return state;
    }

    /**
     * Collapses the five Wi-Fi grades into one label; the value comes through the one-second cache
     * in getNetworkType.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkType type = getNetworkType(context);
        switch(type) {
            case NETWORK_TYPE_NONE:
                return "None";
            case NETWORK_TYPE_2G:
                return "2G";
            case NETWORK_TYPE_3G:
                return "3G";
            case NETWORK_TYPE_4G:
                return "4G";
            case NETWORK_TYPE_WIFI0:
            case NETWORK_TYPE_WIFI1:
            case NETWORK_TYPE_WIFI2:
            case NETWORK_TYPE_WIFI3:
            case NETWORK_TYPE_WIFI4:
                return "Wifi";
            case NETWORK_ETHERNET:
                return "Etherent";
            default:
                return "Unknown";
        }
    }

    /**
     * Maps the active type to a NetworkType. No active network (-1) gives NONE, mobile and Wi-Fi
     * are graded further, ethernet maps directly, and any other type becomes UNKOWN. The cache is
     * keyed on time alone, so inside the window a call with a different Context still gets the
     * earlier answer.
     */
    public static NetworkType getNetworkType(Context context) {
        // reuse the last result for a short while
        if(TimeUtils.currentTimeMillis() - lastQueryTime < CACHE_INTERVAL_MS) {
            return cachedNetworkType;
        } else {
            NetworkType type = NetworkType.NETWORK_TYPE_NONE;
            switch(getActiveNetworkType(context)) {
                case -1:
                    type = NetworkType.NETWORK_TYPE_NONE;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = getMobileNetworkType(context);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = getWifiSignalType(context);
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = NetworkType.NETWORK_ETHERNET;
                    break;
                default:
                    type = NetworkType.NETWORK_TYPE_UNKOWN;
            }

            lastQueryTime = TimeUtils.currentTimeMillis();
            cachedNetworkType = type;
            return type;
        }
    }

    /**
     * Returns null for a null context, no active network, an empty interface list, or any
     * exception. A single interface is returned as is. Otherwise the order is: an address equal to
     * MessageManager's local address; then a name or address rule for the active type ('eth' for
     * ethernet; the Wi-Fi address and then 'wlan' for Wi-Fi; 'ccmni' for mobile); and finally the
     * first interface in enumeration order.
     */
    public static InterfaceInfo getPreferredInterface(Context context) {
        InterfaceInfo info = null;

        try {
            if(context == null) {
                return null;
            }

            int networkType = getActiveNetworkType(context);
            if(networkType == -1) {
                return null;
            }

            ArrayList interfaces = getNetworkInterfaces(context);
            int count = interfaces.size();
            if(count == 0) {
                return null;
            }

            if(count == 1) {
                return (InterfaceInfo)interfaces.get(0);
            }

            String localAddress = MessageManager.getInstance().getLocalAddress();
            Iterator iterator;
            if(localAddress != null) {
                iterator = interfaces.iterator();

                while(iterator.hasNext()) {
                    info = (InterfaceInfo)iterator.next();
                    if(localAddress.equals(info.ip) || localAddress.equals(info.ipv6)) {
                        return info;
                    }
                }
            }

            if(networkType == ConnectivityManager.TYPE_ETHERNET) {
                iterator = interfaces.iterator();

                while(iterator.hasNext()) {
                    info = (InterfaceInfo)iterator.next();
                    if(info.name.startsWith("eth")) {
                        return info;
                    }
                }
            } else if(networkType == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
                if(wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if(wifiInfo != null) {
                        int ipAddress = wifiInfo.getIpAddress();
                        // the wifi address comes in little-endian order
                        if(ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                            ipAddress = Integer.reverseBytes(ipAddress);
                        }

                        byte[] addressBytes = ByteBuffer.allocate(4).putInt(ipAddress).array();
                        InetAddress address = InetAddress.getByAddress(addressBytes);
                        String hostAddress = address.getHostAddress();
                        Iterator addressIterator = interfaces.iterator();

                        while(addressIterator.hasNext()) {
                            info = (InterfaceInfo)addressIterator.next();
                            if(hostAddress.equals(info.ip) || hostAddress.equals(info.ipv6)) {
                                return info;
                            }
                        }
                    }
                }

                // Reached when the Wi-Fi address matched no interface or could not be read.
                iterator = interfaces.iterator();

                while(iterator.hasNext()) {
                    info = (InterfaceInfo)iterator.next();
                    if(info.name.startsWith("wlan")) {
                        return info;
                    }
                }
            } else if(networkType == ConnectivityManager.TYPE_MOBILE) {
                iterator = interfaces.iterator();

                while(iterator.hasNext()) {
                    info = (InterfaceInfo)iterator.next();
                    if(info.name.startsWith("ccmni")) {
                        return info;
                    }
                }
            }

            // No rule matched, so the first enumerated interface is returned instead of null.
            info = (InterfaceInfo)interfaces.get(0);
        } catch (Exception e) {
            info = null;
        }

        return info;
    }

    /**
     * Returns a ConnectivityManager type constant, or -1 when there is no manager or no active
     * network; the callers treat -1 as no connection.
     */
    private static int getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        int type = -1;
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null) {
                type = info.getType();
            }
        }

        return type;
    }

    /**
     * Grades Wi-Fi from 0 to 4. The 0-9 signal level is halved, then lowered by 0, 1 or 2 for a
     * link speed in Mbps above 16, from 3 to 16, or 2 and below, and negatives are raised to 0.
     * Example: level 7 at 10 Mbps gives 7/2-1 = 2, so WIFI2; level 9 at 54 Mbps gives 4; level 3
     * at 1 Mbps gives -1, which becomes 0. The top level 9 gives at most 4, so every result has a
     * case.
     */
    private static NetworkType getWifiSignalType(Context context) {
        NetworkType type = NetworkType.NETWORK_TYPE_NONE;
        WifiManager manager = (WifiManager)context.getSystemService("wifi");
        WifiInfo info = manager.getConnectionInfo();
        int rssi = info.getRssi();
        int level = WifiManager.calculateSignalLevel(rssi, 10);
        int linkSpeed = info.getLinkSpeed();
        // slow links lower the signal grade
        if(linkSpeed > 16) {
            level = level / 2 + 0;
        } else if(linkSpeed > 2) {
            level = level / 2 - 1;
        } else {
            level = level / 2 - 2;
        }

        if(level < 0) {
            level = 0;
        }

        switch(level) {
            case 0:
                type = NetworkType.NETWORK_TYPE_WIFI0;
                break;
            case 1:
                type = NetworkType.NETWORK_TYPE_WIFI1;
                break;
            case 2:
                type = NetworkType.NETWORK_TYPE_WIFI2;
                break;
            case 3:
                type = NetworkType.NETWORK_TYPE_WIFI3;
                break;
            case 4:
                type = NetworkType.NETWORK_TYPE_WIFI4;
        }

        return type;
    }

    /**
     * Buckets the telephony subtype into 2G, 3G or 4G. The explicit unknown subtype and any
     * unlisted value, including -1 when there is no active network, map to UNKOWN.
     */
    private static NetworkType getMobileNetworkType(Context context) {
        NetworkType type = NetworkType.NETWORK_TYPE_NONE;
        int subtype = getMobileSubtype(context);
        switch(subtype) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                type = NetworkType.NETWORK_TYPE_UNKOWN;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = NetworkType.NETWORK_TYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = NetworkType.NETWORK_TYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = NetworkType.NETWORK_TYPE_4G;
                break;
            default:
                type = NetworkType.NETWORK_TYPE_UNKOWN;
        }

        return type;
    }

    /**
     * Reads the active network again, separately from getActiveNetworkType, and returns -1 when
     * there is no manager or no active network.
     */
    private static int getMobileSubtype(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        int subtype = -1;
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null) {
                subtype = info.getSubtype();
            }
        }

        return subtype;
    }

    /**
     * Keeps an interface only if it has a non-loopback address, a non-empty name and a non-empty
     * hardware address. A later address of the same family overwrites an earlier one, so each
     * record holds the last IPv4 and the last IPv6 found. A SocketException is logged, and the
     * interfaces gathered so far are returned, possibly none.
     */
    private static ArrayList getNetworkInterfaces(Context context) {
        ArrayList list = new ArrayList();

        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while(networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface)networkInterfaces.nextElement();
                InterfaceInfo info = new InterfaceInfo();
                Enumeration addresses = networkInterface.getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address = (InetAddress)addresses.nextElement();
                    if(!address.isLoopbackAddress()) {
                        if(address instanceof Inet4Address) {
                            info.ip = address.getHostAddress();
                        } else if(address instanceof Inet6Address) {
                            info.ipv6 = address.getHostAddress();
                            // strip the scope id after '%'
                            int scopeIndex = info.ipv6.lastIndexOf(37);
                            if(scopeIndex != -1) {
                                // Example: fe80:0:0:0:0:0:0:1%wlan0 is stored as
                                // fe80:0:0:0:0:0:0:1.
                                info.ipv6 = info.ipv6.substring(0, scopeIndex);
                            }
                        }
                    }
                }

                if(!TextUtils.isEmpty(info.ip) || !TextUtils.isEmpty(info.ipv6)) {
                    info.name = networkInterface.getName();
                    if(!TextUtils.isEmpty(info.name)) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if(null != hardwareAddress) {
                            String mac = "";

                            for(int i = 0; i < hardwareAddress.length; ++i) {
                                // Each byte prints as two uppercase hex digits, with negative
                                // bytes shown unsigned, and a hyphen follows every byte but the
                                // last, as in 00-1A-2B-3C-4D-5E.
                                mac = (new StringBuilder(String.valueOf(mac))).append((new Formatter()).format(Locale.getDefault(), "%02X%s", new Object[]{Byte.valueOf(hardwareAddress[i]), i < hardwareAddress.length - 1?"-":""}).toString()).toString();
                            }

                            info.macAddress = mac;
                        }

                        // A zero-length hardware address leaves mac empty, so that interface is
                        // dropped as well.
                        if(!TextUtils.isEmpty(info.macAddress)) {
                            list.add(info);
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger.logError(e);
        }

        return list;
    }

}
