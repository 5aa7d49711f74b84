/*
 * Runs an Alipay payment on a background thread and, back on the main thread, posts
 * EventCenter(30) on RxBus when the result status matches RESULT_PAID, or shows a toast otherwise.
 * Only one payment subscription is kept at a time: each aliPay call drops the previous one first,
 * and unSubscribe lets the owner drop a result that is still pending.
 */
package com.rennovia.zhendidriver.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Function: 支付宝支付，支付成功发出 EventCenter(30)
 */
public class AliPayHelper {

    private static final String RESULT_PAID = "9000";

    private final Activity activity;
    private Subscription subscription;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void aliPay(final String orderString) {
        // Cancels any earlier payment so its result cannot post or toast after this one starts.
        unSubscribe();
        subscription = Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // payV2 blocks until the payment ends, hence the io scheduler.
                return new PayTask(activity).payV2(orderString, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        // A missing resultStatus gives null, which fails the comparison and shows
                        // the toast.
                        if (RESULT_PAID.equals(result.get("resultStatus"))) {
                            RxBus.getInstance().post(new EventCenter(30));
                        } else {
                            Toast.makeText(activity, R.string.pay_not_finished, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void unSubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
