package com.netease.eplay.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

/**
 * Reads the device's advertising id from Google Play services: binds its advertising-id service
 * and asks the service's binder for the id. Where no such service binds, it throws; callers then
 * go without the id.
 */
public class AdvertisingIdClient {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /** How long the service's binder is waited for. */
    private static final int BIND_TIMEOUT_SECONDS = 10;

    /**
     * Gives the advertising id. Waits for the service's binder, so it runs off the main thread.
     *
     * @throws Exception when no advertising id service binds in time
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        AdvertisingIdConnection connection = new AdvertisingIdConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new Exception("No advertising id service available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // A null binder means no service was bound.
            if (!connection.connected.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS) || connection.binder == null) {
                throw new Exception("No advertising id service bound");
            }
            data.writeInterfaceToken(DESCRIPTOR);
            connection.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            final String id = reply.readString();
            return new AdvertisingInfo() {
                public String getId() {
                    return id;
                }
            };
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
