/*
 * Process-wide singleton that gets one position fix from the platform LocationManager, preferring
 * GPS when it is enabled and otherwise the network provider. startSingleLocate reports the cached
 * last fix at once if there is one, then requests one fresh update on the main looper. Each fix
 * overwrites App.mPositionEntity and goes to the single registered listener. Missing permission or
 * an unavailable provider leaves the previous position untouched.
 */
package com.rennovia.zhendidriver.gaodemap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.rennovia.zhendidriver.App;

/**
 * Function: 单次定位(系统定位服务)，结果写入 App.mPositionEntity 并回调监听
 */
public class LocationTask implements LocationListener {

    private static LocationTask instance;

    private final LocationManager locationManager;
    private OnLocationGetListener listener;

    private LocationTask(Context context) {
        // Uses the application context, so the singleton does not keep the first caller's Activity
        // alive.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationTask getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument and return this first instance.
            instance = new LocationTask(context);
        }
        return instance;
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        // Only one listener is kept, so setting a new one replaces the previous one.
        this.listener = listener;
    }

    //先用最近一次的位置，再请求一次新的定位
    public void startSingleLocate() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // A caller can therefore get two callbacks: the cached fix now and the fresh fix
                // later.
                onLocationChanged(last);
            }
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            //没有定位权限或定位服务不可用，保留上次的位置
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        App.mPositionEntity.latitue = location.getLatitude();
        App.mPositionEntity.longitude = location.getLongitude();
        if (listener != null) {
            listener.onLocationGet(App.mPositionEntity);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
