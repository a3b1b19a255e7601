// Stand-in for China Unicom's pay SDK (com.unicom.dcLoader.Utils), not served. There is no billing here:
// pay and payOnline answer flag 2 (failed); only a test's own answerPaidOnce() makes the next one
// answer flag 1 (paid). More games only logs.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "UnicomUtils";
    private static Utils instance;
    private boolean init;
    private boolean paidOnce;

    /** The pay result: flag 1 = paid, 2 = failed, 3 = cancelled. */
    public interface UnipayPayResultListener {
        void PayResult(String code, int flag, int flag2, String error);
    }

    public static synchronized Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void initSDK(Context ctx, UnipayPayResultListener listener) {
        init = true;
        Log.i(TAG, "initSDK");
    }

    public boolean isInit() {
        return init;
    }

    /** Makes the next pay or payOnline answer paid (tests only). */
    public void answerPaidOnce() {
        paidOnce = true;
    }

    public void pay(Context ctx, String payCode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + payCode);
        answer(payCode, listener);
    }

    public void payOnline(Context ctx, String payCode, String payType, String orderId,
            UnipayPayResultListener listener) {
        Log.i(TAG, "payOnline " + payCode + " type=" + payType + " order=" + orderId);
        answer(payCode, listener);
    }

    private void answer(String payCode, UnipayPayResultListener listener) {
        if (paidOnce) {
            paidOnce = false;
            listener.PayResult(payCode, 1, 0, "");
        } else {
            listener.PayResult(payCode, 2, 0, "no billing service");
        }
    }

    public void MoreGame(Context ctx) {
        Log.i(TAG, "MoreGame");
    }
}
