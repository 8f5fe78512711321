/*
 * Connects the host SDK's application, activity, login, pay and analytics plugin interfaces to
 * TsGameSDKApi. init must run first: it reads TIANSHENGConfig, starts the third-party SDK, and
 * reports 10000 on success or 10001 on failure to the host callback. login caches the third-party
 * username and token, and pay later copies them into PayParams, so a pay before a successful login
 * sends null credentials. Every host callback uses 10000 for success and 10001 for failure, and
 * pay also uses 10002 for cancel. Activity lifecycle calls show, hide and destroy the float window
 * and forward resume and pause to the SDK's statistics.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.IInternalUserCallback;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商对接SDK
 */
public class TIANSHENGPlugin implements IApplication, IActivity, ILoginPlugin, IPayPlugin, IAnalyticPlugin {
    private final String TAG = "TIANSHENGPlugin";
    private Activity mActivity;
    /**
     * Each callback field is overwritten by the latest call of its method, and the anonymous
     * third-party callbacks read the field through TIANSHENGPlugin.this when they fire, so a
     * result goes to the most recent caller rather than to the one that started the request.
     */
    private IPluginCallback initCallback;
    private IPluginCallback loginCallback;
    private IPluginCallback payCallback;
    private IPluginCallback logoutCallback;
    private IPluginCallback exitCallback;
    /**
     * Created fresh and empty in init and returned as-is by getPayChannelInfo, so it is null until
     * init has run.
     */
    private SZPayChannelInfo payChannelInfo;
    /**
     * Set only in onLoginSuccess and read only by pay; each new successful login replaces both
     * values.
     */
    private String mTSUsername;
    private String mTSToken;

    public TIANSHENGPlugin() {
    }

    @Override
    public void onAppCreate(Application application) {
        SGameLog.e(TAG, "tsgame application onCreate");
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application application) {
        SGameLog.e(TAG, "tsgame application attachBaseContext");
    }

    @Override
    public void onAppTerminate(Application application) {
        SGameLog.e(TAG, "tsgame application onAppTerminate");
    }

    /**
     * Memory events are not passed on to the third-party SDK.
     */
    @Override
    public void onAppLowMemory(Application application) {
    }

    @Override
    public void onAppTrimMemory(Application application, int level) {
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        SGameLog.e(TAG, "tsgame application onAppConfigurationChanged");
    }

    /**
     * Activity results, new intents, permission results and activity configuration changes are not
     * forwarded to the third-party SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 初始化 SDK
     * @param activity       活动对象
     * @param initCallback   初始化回调
     */
    @Override
    public void init(Activity activity, IPluginCallback initCallback) {
        // The callback is stored before the SDK starts because the init callbacks below read it
        // from the field, not from the parameter.
        this.mActivity = activity;
        this.initCallback = initCallback;
        // 初始化支付参数信息
        this.payChannelInfo = new SZPayChannelInfo();
        // 自定义初始化
        SGameLog.e(TAG, "tsgame init()");
        // If no config is found, TsGameSDKApi is never initialised and init is reported as failed.
        TIANSHENGConfig config = SZSDKHelper.getThirdConfig(activity, TIANSHENGConfig.class);
        if (config != null) {
            // 初始化SDK
            TsGameSDKApi.getInstance().init(activity,
                    config.getApp_id(),
                    config.getApp_key(),
                    new InitCallBack() {
                        @Override
                        public void onInitSuccess() {
                            SGameLog.e(TAG, "tsgame init success");
                            if (TIANSHENGPlugin.this.initCallback != null) {
                                // 回调通知SDK初始化成功
                                TIANSHENGPlugin.this.initCallback.onFinished(10000, null);
                            }
                            // The re-login hook is registered only after a successful init; when
                            // the third-party SDK switches accounts, the host learns of it through
                            // SDKBridge.callSDKLogoutSuccess and not through logoutCallback.
                            TsGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                                @Override
                                public void onReLogin() {
                                    SGameLog.e(TAG, "tsgame switch account success");
                                    // 切换账号后，通知SDK注销成功
                                    SDKBridge.callSDKLogoutSuccess();
                                }
                            });
                        }

                        @Override
                        public void onInitWarning(String message) {
                            // A warning is only logged and reports nothing to the host.
                            SGameLog.e(TAG, "tsgame init warning " + message);
                        }

                        @Override
                        public void onInitFailure(String message) {
                            SGameLog.e(TAG, "tsgame init failed " + message);
                            if (TIANSHENGPlugin.this.initCallback != null) {
                                // 回调通知SDK初始化失败
                                TIANSHENGPlugin.this.initCallback.onFinished(10001, null);
                            }
                        }
                    });
        } else if (this.initCallback != null) {
            // A missing config gives the host the same 10001 code as a third-party init failure,
            // so the two cases cannot be told apart from the code.
            this.initCallback.onFinished(10001, null);
        }
        // 设置托管登录用户回调
        SZSDK.getInstance().getInternalManager().setUserCallback(new IInternalUserCallback() {
            @Override
            public void result(InternalUserInfo internalUserInfo) {
                // 回调用户登录信息
                SGameLog.e(TAG, "tsgame user login success ");
            }
        });
    }

    /**
     * 退出
     * @param activity     活动对象
     * @param exitCallback 游戏处理完毕后，回调通知SDK
     */
    @Override
    public void exit(Activity activity, IPluginCallback exitCallback) {
        this.exitCallback = exitCallback;
        // Portrait is the default; only a landscape configuration switches it, so an undefined
        // orientation or any exception while reading the configuration leaves portrait.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } catch (Exception e) {

        }
        TsGameSDKApi.getInstance().exit(activity, screenOrientation, new ExitCallBack() {
            @Override
            public void onExit() {
                SGameLog.e(TAG, "tsgame exit success");
                // Finishing the activity, killing the process and calling System.exit run in that
                // order, so nothing after them runs and no host callback is told of the exit.
                try {
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                    SGameLog.e(TAG, "tsgame exit exception " + e.getMessage());
                }
            }

            @Override
            public void onContinueGame() {

            }

            @Override
            public void onCancel() {

            }
        }, null);
    }

    /**
     * 调用登录接口
     * @param activity      活动对象
     * @param loginCallback 游戏处理完毕后，回调将用户信息通知SDK
     * @param info          游戏当前用户信息
     */
    @Override
    public void login(final Activity activity, IPluginCallback loginCallback, SZRoleInfo info) {
        this.loginCallback = loginCallback;
        // The checkInit result is only logged; login goes ahead even if the SDK is not
        // initialised.
        SGameLog.e(TAG, "tsgame login " + TsGameSDKApi.getInstance().checkInit());
        // 延迟500毫秒后调用第三方SDK登录
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 调用第三方SDK登录
                TsGameSDKApi.getInstance().login(activity, new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(final String username, final String token, int age, String ext, String extend) {
                        SGameLog.e(TAG, "tsgame login success");
                        // These cached credentials are what pay sends; they stay from the last
                        // successful login.
                        mTSUsername = username;
                        mTSToken = token;
                        doLogin(activity, username, token);
                    }

                    @Override
                    public void onLoginFailure(String message) {
                        SGameLog.e("tsgame login failed message:" + message);
                        if (TIANSHENGPlugin.this.loginCallback != null) {
                            // 回调登录信息通知SDK登录失败
                            TIANSHENGPlugin.this.loginCallback.onFinished(10001, null);
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        // A cancelled login is reported to the host as a failure.
                        SGameLog.e("tsgame login cancel");
                        if (TIANSHENGPlugin.this.loginCallback != null) {
                            TIANSHENGPlugin.this.loginCallback.onFinished(10001, null);
                        }
                    }
                });
            }
        }, 500L);
    }

    // 将登录结果回调通知SDK
    private void doLogin(Activity activity, String userId, String token) {
        // Builds the host login result as JSON, for example userId "u1" and token "t" give
        // {"uid":"u1","token":"t"}; JSONObject.put with a null value removes the key, so a null
        // token leaves no "token" entry.
        SGameLog.e(TAG, "tsgame doLogin userId:" + userId);
        JSONObject result = new JSONObject();
        try {
            result.put("uid", userId);
            result.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loginCallback != null) {
            // 回调登录信息通知SDK登录成功
            loginCallback.onFinished(10000, result.toString());
        }
    }

    /**
     * 注销
     * @param activity       活动对象
     * @param logoutCallback 游戏处理完毕后，回调通知SDK
     */
    @Override
    public void logout(Activity activity, IPluginCallback logoutCallback) {
        // Only acknowledges the host with 10000; the third-party SDK is not told of the logout.
        this.logoutCallback = logoutCallback;
        if (logoutCallback != null) {
            // 回调通知SDK注销成功
            logoutCallback.onFinished(10000, null);
        }
    }

    /**
     * 更新玩家信息
     * @param roleInfo 游戏当前用户信息
     */
    public void updateRoleInfo(Boolean isLocal, SZRoleInfo roleInfo, IPluginCallback callback) {
        // Role data is only logged here; pay reads role data itself from SZSDK and the order.
        if (roleInfo == null) {
            return;
        }
        SGameLog.e(TAG, "tsgame updateRoleInfo type:" + roleInfo.getType());
    }


    /**
     * 支付
     * @param activity    活动对象
     * @param payCallback 游戏处理完毕后，回调通知SDK
     * @param orderInfo   订单信息
     * @param orderResult 订单结果
     */
    @Override
    public void pay(Activity activity, IPluginCallback payCallback, SZOrderInfo orderInfo, SZOrderResult orderResult) {
        this.payCallback = payCallback;
        SGameLog.e(TAG, "tsgame call pay " + Thread.currentThread().getName());
        // The host order id is sent twice, as extendsinfo and as out_trade_no.
        String orderId = orderResult.getOrder_id();
        // 获取订单金额
        float money = 0;
        String price = orderInfo.getItemPrice();
        // An empty or null price leaves the amount at 0; a non-numeric price makes
        // Float.parseFloat throw NumberFormatException, which is not caught here, so "6.00" gives
        // 6.0 but "abc" ends the call.
        if (!TextUtils.isEmpty(price)) {
            money = Float.parseFloat(price);
            SGameLog.e(TAG, "tsgame pay money " + money);
        }
        String productName = orderInfo.getItemName();
        //玩家信息，因天盛使用的参数是以下参数，这里改为以下参数
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
        String tsServerId = "";
        String tsServerName = "";
        String tsRoleId = "";
        String tsRoleName = "";
        if (roleInfo != null) {
            tsServerId = roleInfo.getRoleServerId() == 0 ? "1" : "" + roleInfo.getRoleServerId();
            tsServerName = TextUtils.isEmpty(roleInfo.getServerName()) ? "1区" : roleInfo.getServerName();
            tsRoleId = TextUtils.isEmpty(roleInfo.getRoleId()) ? "11" : roleInfo.getRoleId();
            tsRoleName = TextUtils.isEmpty(roleInfo.getRoleName()) ? "dd" : roleInfo.getRoleName();
        }
        //用订单信息替换一下玩家信息
        if (!TextUtils.isEmpty(orderInfo.getServerId())) {
            tsServerId = orderInfo.getServerId();
        }
        if (!TextUtils.isEmpty(orderInfo.getServerName())) {
            tsServerName = orderInfo.getServerName();
        }
        if (!TextUtils.isEmpty(orderInfo.getRoleId())) {
            tsRoleId = orderInfo.getRoleId();
        }
        if (!TextUtils.isEmpty(orderInfo.getRoleName())) {
            tsRoleName = orderInfo.getRoleName();
        }
        // The SDK takes the server id as an int: "12" gives 12, while an empty id keeps 1 and a
        // non-numeric id such as "s2" is logged and also gives 1.
        int tsServerIdInt = 1;
        try {
            if (!TextUtils.isEmpty(tsServerId)) {
                tsServerIdInt = Integer.parseInt(tsServerId);
            }
        } catch (Exception e) {
            SGameLog.e(TAG, "tsgame pay sid exception " + e.getMessage());
        }
        PayParams params = new PayParams();
        params.extendsinfo = orderId;
        // Null if no login has succeeded in this plugin instance.
        params.username = mTSUsername;
        params.token = mTSToken;
        params.serverid = tsServerIdInt;         // 服务器ID
        params.amount = money;                   // 支付金额
        params.role_id = tsRoleId;               // 游戏中用户的角色ID
        params.role_name = tsRoleName;           // 游戏中用户的角色名称
        params.product_name = productName;       // 商品名称
        params.servername = tsServerName;        // 服务器名称
        params.out_trade_no = orderId;           // 游戏订单号
        // 调用支付
        TsGameSDKApi.getInstance().pay(activity, params, new PayCallBack() {
            @Override
            public void onPaySuccess(String message) {
                SGameLog.e(TAG, "tsgame pay success ");
                if (TIANSHENGPlugin.this.payCallback != null) {
                    // 回调通知SDK支付成功
                    TIANSHENGPlugin.this.payCallback.onFinished(10000, null);
                }
            }

            @Override
            public void onPayFailure(String message) {
                SGameLog.e(TAG, "tsgame pay failed " + message);
                if (TIANSHENGPlugin.this.payCallback != null) {
                    // 回调通知SDK支付失败
                    TIANSHENGPlugin.this.payCallback.onFinished(10001, null);
                }
            }

            @Override
            public void onPayCancel() {
                SGameLog.e(TAG, "tsgame pay cancel ");
                if (TIANSHENGPlugin.this.payCallback != null) {
                    // 回调通知SDK支付取消
                    TIANSHENGPlugin.this.payCallback.onFinished(10002, null);
                }
            }
        });
    }

    /*
     * 获取支付渠道信息
     */
    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        return this.payChannelInfo;
    }

    /**
     * Analytic events are dropped; none reach the third-party SDK.
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> eventValues) {

    }

    @Override
    public void onCreate(Activity activity) {
        SGameLog.e(TAG, "tsgame onCreate()");
    }

    @Override
    public void onStart(Activity activity) {
        SGameLog.e(TAG, "tsgame onStart()");
    }

    @Override
    public void onRestart(Activity activity) {
        SGameLog.e(TAG, "tsgame onRestart()");
    }

    @Override
    public void onResume(Activity activity) {
        SGameLog.e(TAG, "tsgame onResume()");
        // The float window is shown on every resume and hidden in onStop, and the statistics
        // resume here is paired with the pause in onPause.
        FloatWindowManager.getInstance(activity.getApplicationContext()).showFloat();
        TsGameSDKApi.getInstance().onStatResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SGameLog.e(TAG, "tsgame onPause()");
        TsGameSDKApi.getInstance().onStatPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SGameLog.e(TAG, "tsgame onStop()");
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
    }

    @Override
    public void onDestroy(Activity activity) {
        SGameLog.e(TAG, "tsgame onDestroy()");
        // destroyFloat runs on each activity destroy through the instance obtained from the
        // application context.
        FloatWindowManager.getInstance(activity.getApplicationContext()).destroyFloat();
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        // Pay is reported as supported for every activity, whether or not init succeeded.
        return true;
    }
}
