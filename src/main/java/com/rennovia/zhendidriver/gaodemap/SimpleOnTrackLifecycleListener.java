/*
 * No-op implementation of the track service lifecycle callbacks. Callers subclass it and override
 * only the start or stop events they need.
 */
package com.rennovia.zhendidriver.gaodemap;

import com.amap.api.track.OnTrackLifecycleListener;

//轨迹服务生命周期回调的空实现，按需覆盖
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }
}
