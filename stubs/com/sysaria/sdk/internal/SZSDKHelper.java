package com.sysaria.sdk.internal;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Stand-in for the host SDK's helper. The host keeps each plugin's config as JSON in the app's
 * SharedPreferences "szsdk", under the config class's simple name.
 */
public class SZSDKHelper {
    public static <T> T getThirdConfig(Context context, Class<T> cls) {
        String json = context.getSharedPreferences("szsdk", Context.MODE_PRIVATE)
                .getString(cls.getSimpleName(), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }
}
