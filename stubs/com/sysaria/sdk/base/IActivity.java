package com.sysaria.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the host SDK's activity plugin interface: the Activity events that the host
 * forwards to a plugin.
 */
public interface IActivity {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
