/*
 * Posts the driver's last known position for the in-progress order while the service is started
 * with ACTION 1. Any other start, including a null intent, stops the service. One interval
 * subscription on the io scheduler ticks at once and then every 15 seconds, skips ticks while
 * App.orderId is null, and calls upload(). upload() reads App.mPositionEntity,
 * App.mCurrentDriverBean and App.orderId as they are at that tick. onDestroy unsubscribes, so the
 * timer ends with the service.
 */
package com.rennovia.zhendidriver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rennovia.zhendidriver.rxjava.BaseResponse;
import com.rennovia.zhendidriver.service.Api;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Function: 行程中定时上传司机位置，"ACTION" 1 开始，0 停止
 */
public class UploadAddressService extends Service {

    private static final long INTERVAL_SECONDS = 15;

    private Subscription subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("ACTION", 0) == 1) {
            // Repeated start commands reuse the running timer instead of adding a second one, so
            // there is still one upload per interval.
            if (subscription == null) {
                subscription = Observable.interval(0, INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long tick) {
                                // The timer keeps ticking with no order, and uploads resume on the
                                // first tick after orderId is set.
                                return App.orderId != null;
                            }
                        })
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                upload();
                            }
                        });
            }
        } else {
            stopSelf();
        }
        // The system does not recreate the service after it is killed, so a new ACTION 1 intent is
        // needed to resume uploads.
        return START_NOT_STICKY;
    }

    private void upload() {
        Api.create().apiService.uploadLonLat(String.valueOf(App.mPositionEntity.longitude),
                String.valueOf(App.mPositionEntity.latitue),
                String.valueOf(App.mCurrentDriverBean.getDriverId()), App.orderId)
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //网络错误时等下一次上传
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
