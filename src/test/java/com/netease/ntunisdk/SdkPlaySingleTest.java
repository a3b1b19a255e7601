/*
 * Checks SdkPlaySingle against EgamePay and CheckTool. EgamePay's pay answers cancelled before
 * init, failed after it, and paid once answerPaidOnce has been called. CheckTool's exit view calls
 * exit or cancel from its buttons. The SIM operator set on the activity decides how init goes.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.DialogInterface;

import cn.egame.terminal.paysdk.EgamePay;

import com.netease.ntunisdk.base.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkPlaySingleTest {
    private Activity activity;
    private SdkPlaySingle sdk;
    private HostRecorder host = new HostRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkPlaySingle(activity);
        sdk.setListener(host);
    }

    @Test
    public void initGoesOnOnlyUnderATelecomSim() {
        HostRecorder.setSim(activity, "46001");
        sdk.init(host);
        // Under 46001, init reports 2 and leaves FEATURE_EXIT_VIEW off.
        assertEquals(0, sdk.getPropInt("FEATURE_EXIT_VIEW", 0));

        HostRecorder.setSim(activity, "46003");
        sdk.init(host);
        assertEquals(Arrays.asList("finishInit 2", "finishInit 0"), host.events);
        // Under 46003, init reports 0 and turns on the more-games button.
        assertEquals(1, sdk.getPropInt("FEATURE_HAS_MOREGAME_BTN", 0));
    }

    @Test
    public void loginReportsDoneWithSessionAndUid() {
        // Login reports 0 at once, and the session and uid are these fixed strings.
        sdk.login();
        assertEquals(Arrays.asList("loginDone 0"), host.events);
        assertEquals("PlayTelecomSession", sdk.getLoginSession());
        assertEquals("PlayTelecomUid", sdk.getLoginUid());
    }

    @Test
    public void checkOrderPaysTheChannelCodeAndReportsTheStatus() {
        HostRecorder.setSim(activity, "46003");
        sdk.init(host);
        OrderInfo order = new OrderInfo("gold", "o1", "Gold");
        // The play_telecom pid is what EgamePay is asked to charge, so the log shows TP1 rather
        // than gold.
        order.getSdkPids().put("play_telecom", "TP1");
        // EgamePay was inited above and no paid answer was queued, so this pay fails and the order
        // reports status 3.
        sdk.checkOrder(order);
        assertTrue(HostRecorder.logs("EgamePay").contains("pay TP1"));

        EgamePay.answerPaidOnce();
        // This order has no play_telecom pid, so the product id gold is charged, and the queued
        // answer makes it status 2 with an empty reason.
        sdk.checkOrder(new OrderInfo("gold", "o2", "Gold"));
        assertEquals(Arrays.asList("finishInit 0", "checkOrderDone 3 pay failed", "checkOrderDone 2 "),
                host.events);
        assertTrue(HostRecorder.logs("EgamePay").contains("pay gold"));
    }

    @Test
    public void moreGameOpensTheChannelsPage() {
        sdk.moreGame();
        assertEquals(Arrays.asList("more games"), HostRecorder.logs("CheckTool"));
    }

    @Test
    public void exitViewReportsExitDoneOnlyOnExit() {
        // openExitView answers true; Cancel calls cancel and leaves no event, while Exit yields
        // exitDone.
        assertTrue(sdk.openExitView());
        HostRecorder.click(DialogInterface.BUTTON_NEGATIVE);
        sdk.openExitView();
        HostRecorder.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("exitDone"), host.events);
    }
}
