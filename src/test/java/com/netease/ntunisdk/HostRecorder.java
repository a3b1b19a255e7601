/*
 * Collects a channel SDK plug-in's host-side callbacks as strings in call order, so a test can
 * compare the whole sequence with one list. It also offers helpers to set the SIM operator, press
 * a dialog button and read log messages by tag.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host's side in the plug-in tests: records what the plug-in reports back. */
class HostRecorder extends SdkBase.Listener implements OnFinishInitListener {
    /**
     * One entry per callback, in arrival order; tests compare the list whole.
     */
    List events = new ArrayList();

    public void finishInit(int code) {
        events.add("finishInit " + code);
    }

    public void loginDone(int code) {
        events.add("loginDone " + code);
    }

    public void checkOrderDone(OrderInfo order) {
        // An empty reason still leaves the trailing space, as in "checkOrderDone 2 ".
        events.add("checkOrderDone " + order.getOrderStatus() + " " + order.getOrderErrReason());
    }

    public void exitDone() {
        events.add("exitDone");
    }

    public void continueDone() {
        events.add("continueDone");
    }

    public void exit() {
        events.add("exit");
    }

    static void setSim(Activity activity, String operator) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /** Taps a button of the latest dialog the channel SDK showed. */
    static void click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Idling the main looper runs what the click posted, so callbacks are recorded before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag. */
    static List logs(String tag) {
        List out = new ArrayList();
        // Messages come back in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }
}
