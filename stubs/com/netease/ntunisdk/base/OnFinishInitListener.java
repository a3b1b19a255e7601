// Stand-in for the channel host framework's OnFinishInitListener (com.netease.ntunisdk.base), not served.
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
    /** Init finished: 0 = ok, 1 = failed, 2 = not this channel. */
    void finishInit(int code);
}
