/*
 * Checks how SdkBaidu turns DKPlatform's answers and dialog buttons into host callbacks, with
 * HostRecorder as the listener. DKPlatform answers init with 5001 on a running activity and 5002
 * once the activity is finishing. Its exit and pause views are dialogs whose buttons call back.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkBaiduTest {
    private Activity activity;
    private SdkBaidu sdk;
    private HostRecorder host = new HostRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkBaidu(activity);
        sdk.setListener(host);
    }

    @Test
    public void initReportsZeroOnPlatformAnswer5001AndOneOtherwise() {
        // On a running activity, init reports 0, turns on FEATURE_EXIT_VIEW and calls bdgameInit.
        sdk.init(host);
        assertEquals(Arrays.asList("finishInit 0"), host.events);
        assertEquals(1, sdk.getPropInt("FEATURE_EXIT_VIEW", 0));
        assertTrue(HostRecorder.logs("DKPlatform").contains("bdgameInit"));

        activity.finish();
        // Once the activity is finishing, DKPlatform answers 5002 and the host gets 1.
        sdk.init(host);
        assertEquals(Arrays.asList("finishInit 0", "finishInit 1"), host.events);
    }

    @Test
    public void exitViewReportsExitDoneOnlyOnExitThenExitStopsTheService() {
        assertEquals(false, sdk.openExitView());
        // Cancel has no listener in the exit view, so nothing reaches the host.
        HostRecorder.click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(host.events.isEmpty());

        sdk.openExitView();
        HostRecorder.click(DialogInterface.BUTTON_POSITIVE);
        // exitDone comes from the dialog; exit() then adds its own event and stops the suspension
        // service.
        sdk.exit();
        assertEquals(Arrays.asList("exitDone", "exit"), host.events);
        assertTrue(HostRecorder.logs("DKPlatform").contains("stopSuspenstionService"));
    }

    @Test
    public void pauseViewContinues() {
        sdk.openPauseView();
        HostRecorder.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("continueDone"), host.events);
    }

    @Test
    public void pauseAndResumeReachStatistics() {
        sdk.sdkOnPause();
        sdk.sdkOnResume();
        // Only these two messages are logged under the tag, in call order.
        assertEquals(Arrays.asList("pauseBaiduMobileStatistic", "resumeBaiduMobileStatistic"),
                HostRecorder.logs("DKPlatform"));
    }

    @Test
    public void sessionAndUidOnlyOnceLoggedIn() {
        sdk.setPropStr("SESSION", "s1");
        sdk.setPropStr("UIN", "u1");
        // Before setLoginStat(1) the stored session and UIN stay hidden: the session reads
        // not_login and the uid is empty.
        assertEquals("not_login", sdk.getLoginSession());
        assertEquals("", sdk.getLoginUid());
        sdk.setLoginStat(1);
        assertEquals("s1", sdk.getLoginSession());
        assertEquals("u1", sdk.getLoginUid());
    }
}
