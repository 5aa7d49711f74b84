/*
 * Process-wide event bus: post pushes any object to every current subscriber, and toObservable
 * gives a stream filtered to one class.
 */
package com.rennovia.zhendidriver.rxjava;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Function: 用RxJava实现的事件总线
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Serialized so that post can be called from several threads; a PublishSubject replays
     * nothing, so subscribers see only events posted after they subscribe.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
