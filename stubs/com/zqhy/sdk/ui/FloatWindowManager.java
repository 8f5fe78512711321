package com.zqhy.sdk.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.platform.TsGameSDKApi;

/**
 * Stand-in for the channel SDK's float window: a "Switch account" button over the app, whose tap
 * calls the re-login listener that TsGameSDKApi keeps. One manager per process, made for the
 * application context it is given.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    private final Context context;
    private Button floatButton;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    public void showFloat() {
        if (floatButton == null) {
            floatButton = new Button(context);
            floatButton.setText("Switch account");
            floatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReLoginCallBack callBack = TsGameSDKApi.getInstance().getReLoginCallBack();
                    if (callBack != null) {
                        callBack.onReLogin();
                    }
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager().addView(floatButton, params);
        }
        floatButton.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void destroyFloat() {
        if (floatButton != null) {
            windowManager().removeView(floatButton);
            floatButton = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
