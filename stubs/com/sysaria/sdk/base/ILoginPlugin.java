package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;

/**
 * Stand-in for the host SDK's login plugin interface: init, login, logout and exit.
 */
public interface ILoginPlugin {
    void init(Activity activity, IPluginCallback initCallback);

    void exit(Activity activity, IPluginCallback exitCallback);

    void login(Activity activity, IPluginCallback loginCallback, SZRoleInfo info);

    void logout(Activity activity, IPluginCallback logoutCallback);
}
