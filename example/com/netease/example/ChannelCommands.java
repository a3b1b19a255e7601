/*
 * Runs one text command against a channel plug-in and prints what it reports. The `sim` command
 * only sets the operator on the shadow TelephonyManager. Every other command gets the plug-in for
 * the channel, building and caching it on first use, and makes the requested call. It then echoes
 * the log entries that were added during the command and carry a watched tag. Three pieces of
 * state are shared: the plug-in cache, the `exitReached` flag that the listener sets, and the most
 * recent dialog, which is captured before a view opens.
 */
package com.netease.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.ntunisdk.SdkBaidu;
import com.netease.ntunisdk.SdkPlaySingle;
import com.netease.ntunisdk.SdkUniPaySingle;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands for the channel plug-ins (the host framework's part): baidu, telecom, unicom.
 * {@code sim <mcc+mnc>} puts in a SIM (46003 Telecom, 46001 Unicom, 46000 Mobile). Then
 * {@code <channel> <call>}: init, login, session, pay <product> <order> [pay code],
 * prop <name> <value>, moregame, exitview [no], pause, onpause, onresume, exit [finishing].
 * Prints each code, order status and reason the plug-in reports, and the channel SDKs' log lines.
 */
class ChannelCommands {
    /**
     * An entry is echoed only when its tag equals one of these strings exactly, because
     * `List.contains` compares with `equals`.
     */
    private static final List TAGS = Arrays.asList("UniSDK baidu", "onResponse:", "UniSDK play_telecom single",
            "wo_app", "UniSDK base", "DKPlatform", "EgamePay", "EgameAgent", "CheckTool", "UnicomUtils");
    /**
     * Holds one plug-in per channel word for the life of the process, each built with the Activity
     * from its first command.
     */
    private static HashMap sdks = new HashMap();
    /**
     * Set only by the listener's `exit()` and reset just before `sdk.exit()`, so it shows whether
     * this exit call reached that callback.
     */
    private static boolean exitReached;

    static boolean handles(String word) {
        return word.equals("sim") || word.equals("baidu") || word.equals("telecom") || word.equals("unicom");
    }

    static void run(Activity activity, String channel, String rest) {
        // The current log size marks where this command's own entries begin, so older output is
        // not printed again.
        int logStart = ShadowLog.getLogs().size();
        if (channel.equals("sim")) {
            // This returns early, so no plug-in is built and no log lines are echoed.
            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(rest);
            System.out.println("sim operator " + rest);
            return;
        }
        SdkBase sdk = sdk(activity, channel);
        // An empty rest still splits to one empty word, and that word falls through to the
        // unknown-command branch.
        String[] args = rest.split("\\s+");
        String call = args[0];
        if (call.equals("init")) {
            sdk.init(new OnFinishInitListener() {
                public void finishInit(int code) {
                    System.out.println("finishInit " + code);
                }
            });
        } else if (call.equals("login")) {
            sdk.login();
            printSession(sdk);
        } else if (call.equals("session")) {
            printSession(sdk);
        } else if (call.equals("prop") && args.length > 2) {
            sdk.setPropStr(args[1], args[2]);
            System.out.println(args[1] + "=" + args[2]);
        } else if (call.equals("pay") && args.length > 2) {
            OrderInfo order = new OrderInfo(args[1], args[2], args[1]);
            if (args.length > 3) {
                // The pay code is stored under the plug-in's own channel name.
                order.getSdkPids().put(sdk.getChannel(), args[3]);
            }
            sdk.checkOrder(order);
            // This shows the order as `checkOrder` leaves it on return; results that arrive later
            // come through `checkOrderDone`.
            System.out.println("order " + order.getOrderId() + " now: status " + order.getOrderStatus() + " reason '"
                    + order.getOrderErrReason() + "'");
        } else if (call.equals("moregame")) {
            sdk.moreGame();
        } else if (call.equals("exitview")) {
            // The dialog showing before the call is captured so that `click` can tell whether the
            // plug-in opened a new one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("openExitView returned " + sdk.openExitView());
            // `exitview no` taps the negative button, and anything else taps the positive one.
            click(before, args.length > 1 && args[1].equals("no") ? DialogInterface.BUTTON_NEGATIVE
                    : DialogInterface.BUTTON_POSITIVE);
        } else if (call.equals("pause")) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            sdk.openPauseView();
            click(before, DialogInterface.BUTTON_POSITIVE);
        } else if (call.equals("onpause")) {
            sdk.sdkOnPause();
        } else if (call.equals("onresume")) {
            sdk.sdkOnResume();
        } else if (call.equals("exit")) {
            // Finishing the activity first lets the plug-in see `isFinishing()` return true during
            // `exit()`.
            if (args.length > 1 && args[1].equals("finishing")) {
                activity.finish();
            }
            exitReached = false;
            sdk.exit();
            System.out.println("activity finishing " + activity.isFinishing() + ", base exit "
                    + (exitReached ? "ran" : "not reached"));
        } else {
            System.out.println("unknown command: " + channel + " " + rest);
        }
        List logs = ShadowLog.getLogs();
        // The loop starts at `logStart`, so only entries added since this command began are
        // scanned.
        for (int i = logStart; i < logs.size(); i++) {
            ShadowLog.LogItem item = (ShadowLog.LogItem) logs.get(i);
            if (TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
    }

    /** The channel's plug-in, built with the Activity on first use, its done-calls printed. */
    private static SdkBase sdk(Activity activity, String channel) {
        // `handles` has already limited the channel to `baidu`, `telecom` or `unicom`, so the
        // `else` branch below builds the unicom plug-in.
        SdkBase sdk = (SdkBase) sdks.get(channel);
        if (sdk == null) {
            if (channel.equals("baidu")) {
                sdk = new SdkBaidu(activity);
            } else if (channel.equals("telecom")) {
                sdk = new SdkPlaySingle(activity);
            } else {
                sdk = new SdkUniPaySingle(activity);
            }
            sdk.setListener(new SdkBase.Listener() {
                public void loginDone(int code) {
                    System.out.println("loginDone " + code);
                }

                public void checkOrderDone(OrderInfo order) {
                    System.out.println("checkOrderDone order " + order.getOrderId() + " status "
                            + order.getOrderStatus() + " reason '" + order.getOrderErrReason() + "'");
                }

                public void exitDone() {
                    System.out.println("exitDone");
                }

                public void continueDone() {
                    System.out.println("continueDone");
                }

                // The only effect is to record that exit was reached; the next `exit` command
                // reports the flag and then resets it.
                public void exit() {
                    exitReached = true;
                }
            });
            sdks.put(channel, sdk);
        }
        return sdk;
    }

    private static void printSession(SdkBase sdk) {
        System.out.println("session '" + sdk.getLoginSession() + "' uid '" + sdk.getLoginUid() + "'");
    }

    /** Taps a button of the view the plug-in opened (none opened: says so). */
    private static void click(AlertDialog before, int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If there is no dialog, the same dialog as before, or a dismissed one, the plug-in opened
        // nothing new.
        if (dialog == null || dialog == before || !dialog.isShowing()) {
            System.out.println("no view opened");
            return;
        }
        System.out.println("view: " + shadowOf(dialog).getMessage() + " -> "
                + dialog.getButton(which).getText());
        dialog.getButton(which).performClick();
        // Idling the main looper runs any work the click posted before the next command starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
