package com.amap.api.track;

// Stand-in for the AMap track SDK's TrackParam: service id, terminal id and the service notification.

import android.app.Notification;

public class TrackParam {

    private final long sid;
    private final long tid;
    private Notification notification;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
