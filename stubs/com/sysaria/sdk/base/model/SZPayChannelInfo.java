package com.sysaria.sdk.base.model;

/**
 * Stand-in for the host SDK's pay channel info; the plugin creates it empty.
 */
public class SZPayChannelInfo {
}
