package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's CameraPosition: only the camera target.

public class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
