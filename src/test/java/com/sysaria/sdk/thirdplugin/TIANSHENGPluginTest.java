/*
 * Checks TIANSHENGPlugin under Robolectric by driving the channel's dialogs and comparing exact
 * strings. Each test gets a new plugin and an empty results list, and the shared callback records
 * every answer as "code data" in call order. Tests therefore index results by how many calls came
 * before. Helpers store config and init, tap dialog buttons, read log lines by tag, find the float
 * button and log in. TsGameSDKApi is a process-wide singleton, so its approval flag and re-login
 * listener live outside any one plugin.
 */
package com.sysaria.sdk.thirdplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.zqhy.sdk.platform.TsGameSDKApi;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
        // A fresh Activity, already created, started and resumed, for each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Stores config with app_id 1 and the given key, then inits; an empty key makes the channel's
     * init fail, recorded as "10001 null".
     */
    private void init(String appKey) {
        activity.getSharedPreferences("szsdk", Context.MODE_PRIVATE).edit()
                .putString("TIANSHENGConfig", "{\"app_id\":\"1\",\"app_key\":\"" + appKey + "\"}").commit();
        plugin.init(activity, callback);
    }

    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * First Button among the views of the application context's WindowManager, or null once the
     * plugin has removed it.
     */
    private Button floatButton() {
        WindowManager windowManager = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        return null;
    }

    private String login(String name) throws Exception {
        plugin.login(activity, callback, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        tap(DialogInterface.BUTTON_POSITIVE);
        // A success entry looks like "10000 {...}"; substring(6) drops the five-digit code and the
        // space, leaving JSON whose token is returned. A failed login leaves "10001 null", and
        // parsing "null" throws.
        return new JSONObject(results.get(results.size() - 1).substring(6)).getString("token");
    }

    @Test
    public void initReportsTheChannelsAnswer() {
        // No pay channel info before init. The bare init has no config and fails, "key" succeeds,
        // and "" fails; the info stays set after that last failed init.
        assertNull(plugin.getPayChannelInfo());
        plugin.init(activity, callback);
        init("key");
        init("");
        assertEquals(Arrays.asList("10001 null", "10000 null", "10001 null"), results);
        assertNotNull(plugin.getPayChannelInfo());
        assertTrue(plugin.isSupportPay(activity));
    }

    @Test
    public void switchAccountTellsTheHostOfTheLogoutOnlyAfterInit() {
        // onResume shows the float button. A failed init leaves no re-login listener, so the tap
        // reaches nothing; after a good init one tap logs once to SDKBridge.
        plugin.onResume(activity);
        init("");
        floatButton().performClick();
        assertTrue(logs("SDKBridge").isEmpty());
        init("key");
        floatButton().performClick();
        assertEquals(1, logs("SDKBridge").size());
    }

    @Test
    public void loginReportsTheChannelsUserAfterInit() throws Exception {
        init("");
        // Login before a good init is refused by the channel and recorded as 10001.
        plugin.login(activity, callback, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("10001 null", results.get(1));
        init("key");
        String token = login("neo");
        assertEquals("10000 {\"uid\":\"neo\",\"token\":\"" + token + "\"}", results.get(3));
        plugin.login(activity, callback, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Cancel in the login dialog is reported as a failure, 10001, not as a separate cancel
        // code.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("10001 null", results.get(4));
    }

    @Test
    public void logoutReportsSuccess() {
        plugin.logout(activity, callback);
        assertEquals(Arrays.asList("10000 null"), results);
    }

    /**
     * Sets the role on SZSDK, pays with order id o1, and returns the message of the pay dialog
     * that TsGameSDKApi builds from the PayParams the plugin filled.
     */
    private String pay(String role, String order) {
        Gson gson = new Gson();
        SZSDK.getInstance().setRoleInfo(gson.fromJson(role, SZRoleInfo.class));
        plugin.pay(activity, callback, gson.fromJson(order, SZOrderInfo.class),
                gson.fromJson("{\"order_id\":\"o1\"}", SZOrderResult.class));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void paySendsTheOrderTheRoleAndTheLogin() throws Exception {
        init("key");
        String token = login("neo");
        TsGameSDKApi.getInstance().setApprovePayments(false);
        // Server id 3 and role id r3 come from the role, while server name S7 and role name Trin
        // come from the order. Price "6.00" becomes 6.0, the order id fills both order fields, and
        // the user is the login's name and token.
        assertEquals("product: gem\namount: 6.0\nserver: 3 S7\nrole: r3 Trin\norder: o1 o1\nuser: neo " + token,
                pay("{\"roleServerId\":3,\"serverName\":\"S3\",\"roleId\":\"r3\",\"roleName\":\"Neo\"}",
                        "{\"itemName\":\"gem\",\"itemPrice\":\"6.00\",\"serverName\":\"S7\",\"roleName\":\"Trin\"}"));
        tap(DialogInterface.BUTTON_POSITIVE);
        // An empty role and an empty price give amount 0.0 and the fallback server and role shown;
        // Cancel then records 10002.
        assertTrue(pay("{}", "{\"itemPrice\":\"\"}").contains("amount: 0.0\nserver: 1 1区\nrole: 11 dd"));
        tap(DialogInterface.BUTTON_NEGATIVE);
        TsGameSDKApi.getInstance().setApprovePayments(true);
        // A role with only roleServerId 3 still gets the fallback server.
        assertTrue(pay("{\"roleServerId\":3}", "{\"serverId\":\"s2\"}").contains("server: 1 1区"));
        tap(DialogInterface.BUTTON_POSITIVE);
        // The three pays give refused 10001, cancelled 10002 and approved 10000; entries 0 and 1
        // are init and login.
        assertEquals(Arrays.asList("10001 null", "10002 null", "10000 null"), results.subList(2, 5));
    }

    @Test
    public void exitEndsTheProcessOnlyWhenThePlayerExits() {
        plugin.exit(activity, callback);
        // Continue and then Cancel both leave the Activity running.
        tap(DialogInterface.BUTTON_NEUTRAL);
        plugin.exit(activity, callback);
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Landscape for the next Activity; the channel's exit log shows orientation 1 for the
        // portrait ones and 0 for this one.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.exit(activity, callback);
        SecurityManager securityManager = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test JVM keeps running;
        // checkPermission allows everything else, including restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            tap(DialogInterface.BUTTON_POSITIVE);
        } finally {
            System.setSecurityManager(securityManager);
        }
        assertEquals(Arrays.asList("exit dialog, orientation 1", "exit dialog, orientation 1",
                "exit dialog, orientation 0"), logs("TsGameSDKApi"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exit finishes the Activity and kills the process, which ShadowProcess records, and the
        // plugin logs the exception thrown from System.exit(0).
        assertTrue(logs("TIANSHENGPlugin").contains("tsgame exit exception System.exit(0)"));
    }

    @Test
    public void floatWindowFollowsTheActivity() {
        plugin.onResume(activity);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        plugin.onPause(activity);
        plugin.onStop(activity);
        // Pause and stop leave the button in place but hidden.
        assertEquals(View.GONE, floatButton().getVisibility());
        plugin.onDestroy(activity);
        // onDestroy removes the button; the next onResume adds a new one.
        assertNull(floatButton());
        plugin.onResume(activity);
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        assertTrue(logs("TsGameSDKApi").containsAll(Arrays.asList("stat resume", "stat pause")));
    }

    @Test
    public void hooksLog() {
        plugin.onAppCreate(activity.getApplication());
        plugin.onAppAttachBaseContext(activity, activity.getApplication());
        plugin.onAppTerminate(activity.getApplication());
        plugin.onAppConfigurationChanged(activity.getApplication(), null);
        plugin.onCreate(activity);
        plugin.onStart(activity);
        plugin.onRestart(activity);
        // A null role logs nothing, so only the levelUp call appears in the expected list.
        plugin.updateRoleInfo(true, null, callback);
        plugin.updateRoleInfo(true, new Gson().fromJson("{\"type\":\"levelUp\"}", SZRoleInfo.class), callback);
        assertEquals(Arrays.asList("tsgame application onCreate", "tsgame application attachBaseContext",
                "tsgame application onAppTerminate", "tsgame application onAppConfigurationChanged",
                "tsgame onCreate()", "tsgame onStart()", "tsgame onRestart()", "tsgame updateRoleInfo type:levelUp"),
                logs("TIANSHENGPlugin"));
    }
}
