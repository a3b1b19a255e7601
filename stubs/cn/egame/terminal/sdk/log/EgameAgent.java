// Stand-in for China Telecom's eGame statistics agent (cn.egame.terminal.sdk.log), not served: only logs.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    public static void onPause(Context ctx) {
        Log.i("EgameAgent", "onPause");
    }

    public static void onResume(Context ctx) {
        Log.i("EgameAgent", "onResume");
    }
}
