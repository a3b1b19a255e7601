// Stand-in for the Baidu single-player (Duoku) SDK's DKPlatform (com.duoku.platform.single), not served:
// init answers a function_code, the exit and pause views are dialogs whose buttons call back,
// statistics and the suspension service only log.
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static DKPlatform instance;

    public static synchronized DKPlatform getInstance() {
        if (instance == null) {
            instance = new DKPlatform();
        }
        return instance;
    }

    /** Answers function_code 5001 (ready) on a running Activity, else 5002 (not ready). */
    public void init(Activity activity, boolean isLandscape, DKPlatformSettings.SdkMode mode, Object extra1,
            Object extra2, IDKSDKCallBack callback) {
        int code = activity != null && !activity.isFinishing() ? 5001 : 5002;
        Log.i(TAG, "init landscape=" + isLandscape + " mode=" + mode + " code=" + code);
        callback.onResponse("{\"function_code\":" + code + "}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameInit");
        callback.onResponse("{\"function_code\":5001}");
    }

    public void stopSuspenstionService(Activity activity) {
        Log.i(TAG, "stopSuspenstionService");
    }

    public void pauseBaiduMobileStatistic(Context ctx) {
        Log.i(TAG, "pauseBaiduMobileStatistic");
    }

    public void resumeBaiduMobileStatistic(Context ctx) {
        Log.i(TAG, "resumeBaiduMobileStatistic");
    }

    /** Shows the exit view; its Exit button calls back, Cancel only closes it. */
    public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResponse("{\"result\":\"exit\"}");
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /** Shows the pause view; its Continue button calls back. */
    public void bdgamePause(Activity activity, final IDKSDKCallBack callback) {
        new AlertDialog.Builder(activity).setMessage("Paused").setCancelable(false)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResponse("{\"result\":\"continue\"}");
                    }
                }).show();
    }
}
