package com.netease.example;

import android.app.Activity;

/** Commands for the community SDK (Unity's part): EPlay and EPlayAdapterUnity calls. */
class SdkCommands {
    static void run(Activity activity, String command, String rest) {
        System.out.println("unknown command: " + command);
    }
}
