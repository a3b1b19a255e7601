// Stand-in for China Telecom's eGame pay SDK (cn.egame.terminal.paysdk.EgamePay), not served. There is no
// billing here: pay answers failed, or cancelled before init; only a test's own answerPaidOnce() makes
// the next pay answer paid.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";
    private static boolean inited;
    private static boolean paidOnce;

    public static void init(Context ctx) {
        inited = true;
        Log.i(TAG, "init");
    }

    /** Makes the next pay answer paid (tests only). */
    public static void answerPaidOnce() {
        paidOnce = true;
    }

    public static void pay(Context ctx, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params.get("toolsAlias"));
        if (paidOnce) {
            paidOnce = false;
            listener.paySuccess(params);
        } else if (!inited) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
