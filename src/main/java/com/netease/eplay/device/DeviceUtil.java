package com.netease.eplay.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.eplay.core.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Facts about the device: screen size, a stable device id, the mobile operator and the CPU clock.
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "eplay_device";
    private static final String KEY_UDID = "udid";
    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * The size of the activity's display in pixels; null when it cannot be read.
     */
    public static Point getDisplaySize(Activity activity) {
        try {
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            return size;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * The device's id: ANDROID_ID, or else a random id made once and kept in the app's
     * preferences, so it stays the same across starts.
     */
    public static String getUdid(Context context) {
        String udid = null;
        try {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.logError(e);
        }
        if (TextUtils.isEmpty(udid)) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            udid = prefs.getString(KEY_UDID, null);
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_UDID, udid).commit();
            }
        }
        return udid;
    }

    /**
     * The name of the mobile operator; null when there is none.
     */
    public static String getIsp(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null ? manager.getNetworkOperatorName() : null;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * The CPU's top clock in kHz as text; null when the system does not tell.
     */
    public static String getCpuFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ));
            String line = reader.readLine();
            return line != null ? line.trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
