package com.sysaria.sdk.base;

import java.util.Map;

/**
 * Stand-in for the host SDK's analytics plugin interface.
 */
public interface IAnalyticPlugin {
    void trackEvent(String eventName, Map<String, Object> eventValues);
}
