package com.netease.example;

import android.app.Activity;

/** Commands for the WeChat connector (the game scripts' part). */
class WeChatCommands {
    static void run(Activity activity, String rest) {
        System.out.println("unknown command: wechat " + rest);
    }
}
