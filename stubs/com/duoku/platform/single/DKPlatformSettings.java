// Stand-in for the Baidu single-player (Duoku) SDK's DKPlatformSettings (com.duoku.platform.single), not served.
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_BASIC
    }
}
