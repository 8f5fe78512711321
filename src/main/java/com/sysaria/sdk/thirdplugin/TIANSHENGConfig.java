/*
 * Holds the app id and key that init passes to TsGameSDKApi to start the third-party SDK; it has
 * getters only, and toString prints both values.
 */
package com.sysaria.sdk.thirdplugin;

/**
 * 厂商对接提供必要的额外信息，用于第三方SDK接入不同的APP
 */
public class TIANSHENGConfig {
    private String app_id;
    private String app_key;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_key() {
        return app_key;
    }

    @Override
    public String toString() {
        return "TIANSHENGConfig{" +
                "app_id='" + app_id + '\'' +
                ", app_key='" + app_key + '\'' +
                '}';
    }
}
