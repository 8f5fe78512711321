package com.sysaria.sdk.base;

import android.util.Log;

/**
 * Stand-in for the host SDK's logger: writes to android.util.Log.
 */
public class SGameLog {
    private static final String TAG = "SGameLog";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
