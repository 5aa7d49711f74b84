package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's BitmapDescriptor: just the drawable resource id.

public class BitmapDescriptor {

    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
