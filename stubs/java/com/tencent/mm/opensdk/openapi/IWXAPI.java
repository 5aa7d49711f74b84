package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the WeChat open SDK's payment call: no payment can be made here, so every request
 * answers "not paid" (ERR_USER_CANCEL) on the main thread unless a test has called
 * setPaidForTest(true).
 */
public class IWXAPI {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    private static volatile boolean paidForTest;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI create(Context context, String appId) {
        return new IWXAPI();
    }

    /**
     * The answer comes through the passed handler here; the WeChat SDK's sendReq takes only the
     * request and delivers the result to the app's WXPayEntryActivity.
     */
    public boolean sendReq(PayReq req, final RespHandler handler) {
        final int errCode = paidForTest && req.prepayId != null ? ERR_OK : ERR_USER_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(errCode);
            }
        });
        return true;
    }

    public interface RespHandler {
        void onResp(int errCode);
    }

    public static class PayReq {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
