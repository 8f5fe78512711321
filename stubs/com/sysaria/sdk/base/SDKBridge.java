package com.sysaria.sdk.base;

/**
 * Stand-in for the host SDK's bridge to the game. There is no game behind it here, so telling the
 * host of a logout is logged.
 */
public class SDKBridge {
    private static final String TAG = "SDKBridge";

    public static void callSDKLogoutSuccess() {
        SGameLog.e(TAG, "host told of logout success");
    }
}
