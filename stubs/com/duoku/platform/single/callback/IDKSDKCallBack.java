// Stand-in for the Baidu single-player (Duoku) SDK's callback interface (com.duoku.platform.single.callback), not served.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    /** The platform's answer, a JSON string. */
    void onResponse(String json);
}
