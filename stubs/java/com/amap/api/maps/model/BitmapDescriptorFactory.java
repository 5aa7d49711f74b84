package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's BitmapDescriptorFactory.

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
