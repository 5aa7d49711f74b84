/*
 * Checked exception holding only a message, which RxSubscriber.onError passes straight to
 * _onError.
 */
package com.rennovia.zhendidriver.rxjava;

/**
 * Function: 自定义异常
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
