/*
 * Starts a WeChat payment by copying the server's prepay fields from WXPay.DataBean into a
 * request, then posts EventCenter(30) on RxBus when the response code is ERR_OK and otherwise
 * shows a toast.
 */
package com.rennovia.zhendidriver.pay;

import android.app.Activity;
import android.widget.Toast;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.pay.entity.WXPay;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Function: 微信支付，支付成功发出 EventCenter(30)
 */
public class WXHelper {

    private final Activity activity;

    public WXHelper(Activity activity) {
        this.activity = activity;
    }

    public void wxPay(WXPay.DataBean data) {
        // A new API object is built for each payment from the app id in the server data.
        IWXAPI api = IWXAPI.create(activity, data.getAppid());
        IWXAPI.PayReq req = new IWXAPI.PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req, new IWXAPI.RespHandler() {
            @Override
            public void onResp(int errCode) {
                // Any other code only shows the toast; nothing is posted.
                if (errCode == IWXAPI.ERR_OK) {
                    RxBus.getInstance().post(new EventCenter(30));
                } else {
                    Toast.makeText(activity, R.string.pay_not_finished, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
