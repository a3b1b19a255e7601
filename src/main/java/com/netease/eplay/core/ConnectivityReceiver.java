/*
 * Keeps a connected flag across connectivity broadcasts and restarts login when the network comes
 * back. The flag starts from the availability passed to the constructor and is cleared when a
 * broadcast finds no connection. Only a change from disconnected to connected calls
 * LoginManager.startLogin, so repeated broadcasts while online start no further logins.
 */
package com.netease.eplay.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.eplay.device.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver {

    final MessageManager manager;

    private boolean connected;

    public ConnectivityReceiver(MessageManager manager, boolean isNetworkAvailable) {
        this.manager = manager;

        this.connected = isNetworkAvailable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connected) {
            // 已经连网，检测当前网络是否断网
            if (!NetworkUtils.isNetworkConnected(context)) {
                connected = false;
            }
        } else {
            // 已经断网，检测当前网络是否连通
            if (NetworkUtils.isNetworkConnected(context)) {
                connected = true;
                LoginManager.getInstance().startLogin();
            }
        }
    }

}
