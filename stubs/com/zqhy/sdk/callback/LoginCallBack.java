package com.zqhy.sdk.callback;

/**
 * Stand-in for the channel SDK's login callback.
 */
public interface LoginCallBack {
    void onLoginSuccess(String username, String token, int age, String ext, String extend);

    void onLoginFailure(String message);

    void onLoginCancel();
}
