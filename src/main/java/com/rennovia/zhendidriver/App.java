/*
 * Holds process-wide static state: the logged-in driver restored from preferences at startup, the
 * latest position fix, and the in-progress order id that the upload service reads. onCreate also
 * records the singleton and registers a connectivity receiver for the app's lifetime.
 */
package com.rennovia.zhendidriver;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.gaodemap.PositionEntity;
import com.rennovia.zhendidriver.netstatuslistener.NetStateReceiver;
import com.rennovia.zhendidriver.utils.SharePreferenceUtil;

/**
 * Function: 全局Application(当前司机、当前位置、进行中的订单)
 */
public class App extends Application {

    private static App instance;

    public static DriverBean mCurrentDriverBean;//当前登录司机

    /**
     * Mutated in place by LocationTask and starts at 0,0 until the first fix arrives.
     */
    public static PositionEntity mPositionEntity = new PositionEntity();//最近一次定位

    public static String orderId;//进行中的订单(上传位置用)

    public static App getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //读取上次保存的司机信息
        mCurrentDriverBean = SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class);
        //网络恢复时通知各页面
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
