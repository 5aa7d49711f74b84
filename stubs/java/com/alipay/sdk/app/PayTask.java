package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK's PayTask: no payment can be made here, so every payment
 * answers "not paid" (resultStatus 6001, cancelled) unless a test has called setPaidForTest(true).
 */
public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * showLoading is ignored and no payment page opens; on success the result echoes orderInfo,
     * unlike the Alipay SDK's answer from its payment run.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", paidForTest ? orderInfo : "");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        return result;
    }
}
