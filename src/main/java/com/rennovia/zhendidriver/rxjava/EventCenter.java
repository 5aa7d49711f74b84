/*
 * Event carrying an integer code and an optional payload; both are fixed at construction, and the
 * one-argument constructor leaves data null.
 */
package com.rennovia.zhendidriver.rxjava;

/**
 * Function: Eventbus事件中心
 */
public class EventCenter<T> {

    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

}
