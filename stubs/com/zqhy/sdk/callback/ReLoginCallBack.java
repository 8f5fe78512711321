package com.zqhy.sdk.callback;

/**
 * Stand-in for the channel SDK's re-login (account switch) listener.
 */
public interface ReLoginCallBack {
    void onReLogin();
}
