package com.sysaria.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the host SDK's application plugin interface: the Application events that the host
 * forwards to a plugin.
 */
public interface IApplication {
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Context base, Application application);

    void onAppTerminate(Application application);

    void onAppLowMemory(Application application);

    void onAppTrimMemory(Application application, int level);

    void onAppConfigurationChanged(Application application, Configuration configuration);
}
