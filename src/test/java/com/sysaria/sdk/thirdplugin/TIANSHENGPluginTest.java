package com.sysaria.sdk.thirdplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.IPluginCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TIANSHENGPluginTest {
    private final TIANSHENGPlugin plugin = new TIANSHENGPlugin();
    private final List<String> results = new ArrayList<>();
    private final IPluginCallback callback = new IPluginCallback() {
        @Override
        public void onFinished(int code, String data) {
            results.add(code + " " + data);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init(String appKey) {
        activity.getSharedPreferences("szsdk", Context.MODE_PRIVATE).edit()
                .putString("TIANSHENGConfig", "{\"app_id\":\"1\",\"app_key\":\"" + appKey + "\"}").commit();
        plugin.init(activity, callback);
    }

    @Test
    public void initReportsTheChannelsAnswer() {
        init("key");
        init("");
        assertEquals(Arrays.asList("10000 null", "10001 null"), results);
    }
}
