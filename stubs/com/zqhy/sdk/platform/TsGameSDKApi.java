package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;

import java.util.UUID;

/**
 * Stand-in for the channel SDK, a sign-in and billing service that can't be had here. The player
 * answers its login, pay and exit in plain dialogs. There is no billing behind it, so "Pay"
 * answers unpaid unless a test's own call to setApprovePayments has told it otherwise.
 */
public class TsGameSDKApi {
    private static final String TAG = "TsGameSDKApi";
    private static final TsGameSDKApi INSTANCE = new TsGameSDKApi();
    private boolean initialised;
    private boolean approvePayments;
    private ReLoginCallBack reLoginCallBack;

    private TsGameSDKApi() {
    }

    public static TsGameSDKApi getInstance() {
        return INSTANCE;
    }

    /**
     * Each init starts afresh: the SDK is initialised only while its latest init succeeded, and a
     * re-login listener is registered anew after it.
     */
    public void init(Context context, String appId, String appKey, InitCallBack callBack) {
        initialised = false;
        reLoginCallBack = null;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callBack.onInitFailure("app id and app key are required");
            return;
        }
        initialised = true;
        callBack.onInitSuccess();
    }

    public boolean checkInit() {
        return initialised;
    }

    public void login(Activity activity, final LoginCallBack callBack) {
        if (!initialised) {
            callBack.onLoginFailure("sdk not initialised");
            return;
        }
        final EditText username = new EditText(activity);
        username.setHint("Username");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = username.getText().toString().trim();
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    callBack.onLoginCancel();
                } else if (name.isEmpty()) {
                    callBack.onLoginFailure("username is empty");
                } else {
                    callBack.onLoginSuccess(name, UUID.randomUUID().toString(), 0, "", "");
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("Login").setView(username)
                .setPositiveButton("Login", listener).setNegativeButton("Cancel", listener).show();
    }

    public void pay(Activity activity, PayParams params, final PayCallBack callBack) {
        String message = "product: " + params.product_name
                + "\namount: " + params.amount
                + "\nserver: " + params.serverid + " " + params.servername
                + "\nrole: " + params.role_id + " " + params.role_name
                + "\norder: " + params.out_trade_no + " " + params.extendsinfo
                + "\nuser: " + params.username + " " + params.token;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    callBack.onPayCancel();
                } else if (approvePayments) {
                    callBack.onPaySuccess("paid");
                } else {
                    callBack.onPayFailure("no billing here: payment refused");
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("Pay").setMessage(message)
                .setPositiveButton("Pay", listener).setNegativeButton("Cancel", listener).show();
    }

    /**
     * For tests only: whether "Pay" approves the payment.
     */
    public void setApprovePayments(boolean approvePayments) {
        this.approvePayments = approvePayments;
    }

    public void exit(Activity activity, int orientation, final ExitCallBack callBack, Object extra) {
        Log.e(TAG, "exit dialog, orientation " + orientation);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callBack.onExit();
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    callBack.onContinueGame();
                } else {
                    callBack.onCancel();
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("Exit the game?").setPositiveButton("Exit", listener)
                .setNeutralButton("Continue", listener).setNegativeButton("Cancel", listener).show();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        this.reLoginCallBack = callBack;
    }

    public ReLoginCallBack getReLoginCallBack() {
        return reLoginCallBack;
    }

    public void onStatResume(Activity activity) {
        Log.e(TAG, "stat resume");
    }

    public void onStatPause(Activity activity) {
        Log.e(TAG, "stat pause");
    }
}
