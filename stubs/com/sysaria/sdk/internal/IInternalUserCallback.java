package com.sysaria.sdk.internal;

/**
 * Stand-in for the host SDK's hosted-login user callback.
 */
public interface IInternalUserCallback {
    void result(InternalUserInfo internalUserInfo);
}
