// Stand-in for the channel host framework's SdkBase (com.netease.ntunisdk.base), which is not served:
// the members the plug-ins call or override, a property store, and the done-calls handed to the host.
package com.netease.ntunisdk.base;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;

public abstract class SdkBase {
    private static final String TAG = "UniSDK base";

    /** The Activity (or other Context) the plug-in was built with. */
    protected Context myCtx;
    private HashMap props = new HashMap();
    private Listener listener = new Listener();

    /** What the host hears back from a plug-in; a host overrides the calls it wants. */
    public static class Listener {
        public void loginDone(int code) {
        }

        public void checkOrderDone(OrderInfo order) {
        }

        public void exitDone() {
        }

        public void continueDone() {
        }

        /** The base exit handling ran. */
        public void exit() {
        }
    }

    public SdkBase(Context ctx) {
        myCtx = ctx;
    }

    /** Sets the listener the done-calls reach. */
    public void setListener(Listener l) {
        listener = l;
    }

    public void setPropInt(String key, int v) {
        props.put(key, String.valueOf(v));
    }

    /** The int property under key, or def when unset. */
    public int getPropInt(String key, int def) {
        String v = (String) props.get(key);
        return v == null ? def : Integer.parseInt(v);
    }

    public void setPropStr(String key, String v) {
        props.put(key, v);
    }

    /** The string property under key, or null when unset. */
    public String getPropStr(String key) {
        return (String) props.get(key);
    }

    /** True once the login state is 1. */
    public boolean hasLogin() {
        return getPropInt("LOGIN_STAT", 0) == 1;
    }

    public void setLoginStat(int stat) {
        setPropInt("LOGIN_STAT", stat);
    }

    /** Tells the host that login finished; 0 = success. */
    public void loginDone(int code) {
        listener.loginDone(code);
    }

    /** Tells the host an order's result; its status is set on the order. */
    public void checkOrderDone(OrderInfo order) {
        listener.checkOrderDone(order);
    }

    /** Tells the host the user confirmed exit. */
    public void exitDone() {
        listener.exitDone();
    }

    /** Tells the host to go on after the pause view. */
    public void continueDone() {
        listener.continueDone();
    }

    /**
     * The channel the SIM's operator (MCC+MNC) belongs to: "play_telecom" for China Telecom,
     * "wo_app" for China Unicom, "cmcc" for China Mobile, "" for any other or no SIM.
     */
    public String getChannelByImsi() {
        TelephonyManager tm = (TelephonyManager) myCtx.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return "play_telecom";
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return "wo_app";
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
            return "cmcc";
        }
        return "";
    }

    /** The host's own exit handling: hands on to the host. */
    public void exit() {
        Log.i(TAG, "exit");
        listener.exit();
    }

    public abstract void init(OnFinishInitListener listener);

    public abstract void login();

    public abstract String getLoginSession();

    public abstract String getLoginUid();

    public abstract void checkOrder(OrderInfo order);

    public abstract void logout();

    public abstract void openManager();

    public abstract String getChannel();

    public abstract void upLoadUserInfo();

    public abstract String getSDKVersion();

    public String getUniSDKVersion() {
        return getSDKVersion();
    }

    public void sdkOnPause() {
    }

    public void sdkOnResume() {
    }

    /** Opens the channel's exit view; false when there is none. */
    public boolean openExitView() {
        return false;
    }

    public void openPauseView() {
    }

    public void moreGame() {
    }

    public void setDebugMode(boolean v) {
    }

    public String getDeviceId() {
        return "";
    }
}
