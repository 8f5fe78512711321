package com.sysaria.sdk.internal;

/**
 * Stand-in for the host SDK's internal manager: keeps the hosted-login user callback.
 */
public class SZInternalManager {
    private IInternalUserCallback userCallback;

    public void setUserCallback(IInternalUserCallback userCallback) {
        this.userCallback = userCallback;
    }
}
