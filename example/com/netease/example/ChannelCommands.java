package com.netease.example;

import android.app.Activity;

/** Commands for the channel plug-ins (the host framework's part): baidu, telecom, unicom. */
class ChannelCommands {
    static boolean handles(String word) {
        return false;
    }

    static void run(Activity activity, String channel, String rest) {
        System.out.println("unknown command: " + channel);
    }
}
