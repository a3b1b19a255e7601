package com.netease.eplay.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the advertising-id service's binder, which arrives on the main looper, to the thread
 * waiting in AdvertisingIdClient.
 */
class AdvertisingIdConnection implements ServiceConnection {

    final CountDownLatch connected = new CountDownLatch(1);
    IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
