package com.zqhy.sdk.callback;

/**
 * Stand-in for the channel SDK's exit callback.
 */
public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
