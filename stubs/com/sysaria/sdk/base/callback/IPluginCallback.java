package com.sysaria.sdk.base.callback;

/**
 * Stand-in for the host SDK's callback: a plugin reports each result to the host through it,
 * 10000 success, 10001 failure, 10002 pay cancel.
 */
public interface IPluginCallback {
    void onFinished(int code, String data);
}
