// Stand-in for China Telecom's eGame CheckTool (cn.play.dserv), not served: more games only logs, the
// exit view is a dialog whose buttons call back.
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
    public static void more(Context ctx) {
        Log.i("CheckTool", "more games");
    }

    /** Shows the exit view: Exit calls exit(), Cancel calls cancel(). */
    public static void exit(Context ctx, final ExitCallBack callBack) {
        new AlertDialog.Builder(ctx).setMessage("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                }).show();
    }
}
