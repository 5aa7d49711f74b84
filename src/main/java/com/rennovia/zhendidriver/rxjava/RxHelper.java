/*
 * Turns a stream of server envelopes into their payloads: success emits res, failure ends with a
 * ServerException carrying the message, and the whole chain subscribes on io and delivers on the
 * main thread.
 */
package com.rennovia.zhendidriver.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Function: 对服务器返回的数据进行预处理(成功取出res，失败抛出ServerException)
 */
public class RxHelper {

    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> tObservable) {
                // The subscribeOn placed after flatMap still moves the upstream request onto io,
                // because it applies to the whole chain above it.
                return tObservable.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> result) {
                        if (result.success()) {
                            return Observable.just(result.res);
                        } else {
                            return Observable.error(new ServerException(result.message));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
