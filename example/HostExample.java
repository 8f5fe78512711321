/*
 * Runs TIANSHENGPlugin through one whole session under Robolectric, in the order a host app would.
 * It stores the plugin's config, forwards Application and then Activity events, and calls init,
 * login, updateRoleInfo, pay, logout and exit. It answers each channel dialog by clicking its
 * buttons. Each job's callback prints its result code and data, and Log output is routed to stdout
 * beside them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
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
import com.sysaria.sdk.thirdplugin.TIANSHENGPlugin;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the host SDK for the plugin, with Robolectric as the Android host: keeps the plugin's
 * config, creates TIANSHENGPlugin, forwards the events, calls each job, plays the player in the
 * channel's dialogs and prints what the plugin reports. Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static IPluginCallback print(final String job) {
        return new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                System.out.println(job + " onFinished " + code + " " + data);
            }
        };
    }

    /**
     * Clicks a button of the latest AlertDialog, so one must be showing, then idles the main
     * looper so the click's handlers have run before the next step.
     */
    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // Stored under TIANSHENGConfig in the szsdk preferences before init; commit() writes at
        // once, and init without this config reports 10001.
        activity.getSharedPreferences("szsdk", Context.MODE_PRIVATE).edit()
                .putString("TIANSHENGConfig", "{\"app_id\":\"1001\",\"app_key\":\"example-key\"}").commit();
        TIANSHENGPlugin plugin = new TIANSHENGPlugin();
        plugin.onAppAttachBaseContext(activity.getBaseContext(), activity.getApplication());
        plugin.onAppCreate(activity.getApplication());
        // setup() creates, starts and resumes the Activity before the plugin gets those events;
        // the plugin's onResume shows the float button that is clicked below.
        controller.setup();
        plugin.onCreate(activity);
        plugin.onStart(activity);
        plugin.onResume(activity);

        plugin.init(activity, print("init"));
        plugin.login(activity, print("login"), null);
        // Advances the main looper 500 ms so the login dialog is up before a name is typed into
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("player1");
        tap(DialogInterface.BUTTON_POSITIVE);

        Gson gson = new Gson();
        SZRoleInfo role = gson.fromJson("{\"type\":\"enterServer\",\"roleServerId\":2,\"serverName\":\"S2\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\"}", SZRoleInfo.class);
        // pay reads the server id and role id from the role kept in SZSDK, so the role is set
        // there too.
        SZSDK.getInstance().setRoleInfo(role);
        plugin.updateRoleInfo(false, role, print("updateRoleInfo"));
        plugin.pay(activity, print("pay"),
                gson.fromJson("{\"itemName\":\"60 gems\",\"itemPrice\":\"6.00\"}", SZOrderInfo.class),
                gson.fromJson("{\"order_id\":\"order-1\"}", SZOrderResult.class));
        // Payment approval is never turned on here, so Pay reports a refusal, printed as 10001.
        tap(DialogInterface.BUTTON_POSITIVE);

        WindowManager windowManager = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Clicking the float button is the switch-account tap; after a good init it logs the
        // logout report under SDKBridge.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        plugin.logout(activity, print("logout"));
        plugin.exit(activity, print("exit"));
        tap(DialogInterface.BUTTON_NEUTRAL);

        plugin.onPause(activity);
        plugin.onStop(activity);
        plugin.onDestroy(activity);
        controller.pause().stop().destroy();
        plugin.onAppTerminate(activity.getApplication());
    }
}
