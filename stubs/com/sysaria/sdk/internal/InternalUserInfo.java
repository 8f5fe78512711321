package com.sysaria.sdk.internal;

/**
 * Stand-in for the host SDK's hosted-login user info.
 */
public class InternalUserInfo {
}
