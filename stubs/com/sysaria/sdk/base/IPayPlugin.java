package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;

/**
 * Stand-in for the host SDK's pay plugin interface.
 */
public interface IPayPlugin {
    void pay(Activity activity, IPluginCallback payCallback, SZOrderInfo orderInfo, SZOrderResult orderResult);

    SZPayChannelInfo getPayChannelInfo();

    boolean isSupportPay(Activity activity);
}
