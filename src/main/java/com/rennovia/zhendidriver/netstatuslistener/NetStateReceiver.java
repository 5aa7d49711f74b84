/*
 * Posts a net-connect event on RxBus only when connectivity goes from lost to present, comparing
 * each broadcast with the state this instance last saw.
 */
package com.rennovia.zhendidriver.netstatuslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennovia.zhendidriver.Constants;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

/**
 * Function: 网络变化广播，网络恢复时发出 ENENT_CODE_NET_CONNECT
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Starts true, so a first broadcast while online posts nothing.
     */
    private boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = NetUtils.isNetworkConnected(context);
        if (now && !connected) {
            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_NET_CONNECT));
        }
        connected = now;
    }
}
