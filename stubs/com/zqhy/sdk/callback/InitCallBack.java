package com.zqhy.sdk.callback;

/**
 * Stand-in for the channel SDK's init callback.
 */
public interface InitCallBack {
    void onInitSuccess();

    void onInitWarning(String message);

    void onInitFailure(String message);
}
