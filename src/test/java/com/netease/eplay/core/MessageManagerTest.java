/*
 * Checks two parts of the MessageManager singleton under Robolectric. The first test shows that
 * removing one listener from every message code drops each code whose list becomes empty. The
 * second shows that reset unregisters the connectivity receiver until registerConnectivityReceiver
 * adds it back. Each test calls init with the application first, and tearDown calls destroy so the
 * shared instance starts each test without the listeners or receivers of the last.
 */
package com.netease.eplay.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.recv.RecvBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The standing-listener registry and the connectivity receiver that the SDK's calls rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    /**
     * Each call builds a new anonymous listener with empty callbacks, so two calls give two
     * distinct objects that the registry can tell apart.
     */
    private static MessageListener listener() {
        return new MessageListener() {
            public void OnMessageReceived(int key, RecvBase data) {
            }

            public void OnMessageSendFailed(BaseRequest data, SendError error) {
            }
        };
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().destroy();
    }

    @Test
    public void removeListenerFromAllLeavesNoCodeBehind() {
        MessageManager manager = MessageManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        MessageListener page = listener();
        MessageListener other = listener();
        manager.addListener(10, page);
        manager.addListener(22, page);
        manager.addListener(24, page);
        // Code 24 holds two listeners, so removing page still leaves other there, while codes 10
        // and 22 hold only page.
        manager.addListener(24, other);
        // the lists of 10 and 22 empty one after the other
        manager.removeListenerFromAll(page);
        // listeners maps each code to its list; after the removal only the key 24 is left, at
        // index 0.
        assertEquals(1, manager.listeners.size());
        assertEquals(24, manager.listeners.keyAt(0));
    }

    @Test
    public void connectivityReceiverIsRegisteredAgainAfterReset() {
        MessageManager manager = MessageManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Counted after init, so the number already includes the receiver that init registered.
        int registered = app.getRegisteredReceivers().size();
        // setEnable(false), then setEnable(true)
        manager.reset();
        // reset leaves exactly one receiver fewer, and registering again restores the count taken
        // after init.
        assertEquals(registered - 1, app.getRegisteredReceivers().size());
        manager.registerConnectivityReceiver();
        assertEquals(registered, app.getRegisteredReceivers().size());
    }
}
