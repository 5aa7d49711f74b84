package com.amap.api.track;

// Stand-in for the AMap track SDK's OnTrackLifecycleListener.

public interface OnTrackLifecycleListener {

    void onStartTrackCallback(int status, String msg);

    void onStopTrackCallback(int status, String msg);

    void onStartGatherCallback(int status, String msg);

    void onStopGatherCallback(int status, String msg);
}
