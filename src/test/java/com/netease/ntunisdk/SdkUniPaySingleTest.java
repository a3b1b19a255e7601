/*
 * Checks SdkUniPaySingle's init, login, order paths and exit against the Unicom Utils object,
 * which logs each call under UnicomUtils. setUp sets SIM operator 46001, under which init reports
 * 0. An offline order is paid only when its order id has 24 characters, while the online path
 * passes the pid, pay type and order id through.
 */
package com.netease.ntunisdk;

import android.app.Activity;

import com.netease.ntunisdk.base.OrderInfo;
import com.unicom.dcLoader.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SdkUniPaySingleTest {
    /**
     * Exactly 24 characters, the length the offline path requires.
     */
    private static final String ID24 = "123456789012345678901234";
    private Activity activity;
    private SdkUniPaySingle sdk;
    private HostRecorder host = new HostRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkUniPaySingle(activity);
        sdk.setListener(host);
        HostRecorder.setSim(activity, "46001");
    }

    @Test
    public void initReportsTwoUnderAnotherSimAndZeroUnderUnicom() {
        HostRecorder.setSim(activity, "46003");
        sdk.init(host);
        HostRecorder.setSim(activity, "46001");
        sdk.init(host);
        // 46003 gives 2 and 46001 gives 0.
        assertEquals(Arrays.asList("finishInit 2", "finishInit 0"), host.events);
    }

    @Test
    public void loginReportsDoneWithSessionAndUid() {
        sdk.login();
        assertEquals(Arrays.asList("loginDone 0"), host.events);
        assertEquals("sid", sdk.getLoginSession());
        assertEquals("0", sdk.getLoginUid());
    }

    @Test
    public void offlineOrderIsSentOnlyWithA24CharacterId() {
        sdk.init(host);
        OrderInfo shortId = new OrderInfo("gold", "o1", "Gold");
        // A short id is marked status 3 without a pay call: only the two 24-character orders log
        // pay gold.
        sdk.checkOrder(shortId);
        assertEquals(3, shortId.getOrderStatus());

        sdk.checkOrder(new OrderInfo("gold", ID24, "Gold"));
        // Only the order after this call is answered paid.
        Utils.getInstances().answerPaidOnce();
        sdk.checkOrder(new OrderInfo("gold", ID24, "Gold"));
        assertEquals(Arrays.asList("finishInit 0", "checkOrderDone 3 购买失败", "checkOrderDone 2 "), host.events);
        // Entry 0 precedes the orders and is skipped.
        assertEquals(Arrays.asList("pay gold", "pay gold"), HostRecorder.logs("UnicomUtils").subList(1, 3));
    }

    @Test
    public void onlineOrderPassesPayTypeAndOrderId() {
        sdk.init(host);
        sdk.login();
        // With LIANYUN at 0 and PAYTYPE set, the order goes to payOnline even though its id is
        // short.
        sdk.setPropInt("LIANYUN", 0);
        sdk.setPropStr("PAYTYPE", "2");
        OrderInfo order = new OrderInfo("gold", "o1", "Gold");
        order.getSdkPids().put("wo_app", "U9");
        sdk.checkOrder(order);
        // Entries 0 and 1 are finishInit 0 and loginDone 0.
        assertEquals("checkOrderDone 3 购买失败", host.events.get(2));
        assertEquals("payOnline U9 type=2 order=o1", HostRecorder.logs("UnicomUtils").get(1));
    }

    @Test
    public void moreGameOpensTheChannelsPage() {
        sdk.moreGame();
        assertEquals(Arrays.asList("MoreGame"), HostRecorder.logs("UnicomUtils"));
    }

    @Test
    public void exitReachesTheHostOnlyWhenTheActivityIsFinishing() {
        // While the activity runs, exit reports nothing; after finish it reports exit once.
        sdk.exit();
        activity.finish();
        sdk.exit();
        assertEquals(Arrays.asList("exit"), host.events);
    }
}
