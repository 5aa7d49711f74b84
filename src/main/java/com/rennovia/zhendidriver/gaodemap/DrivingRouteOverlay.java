/*
 * Draws one marker per route point on an AMap and can remove them all again, and it also computes
 * great-circle distances. Markers added by addToMap are tracked, so removeFromMap deletes exactly
 * those and leaves other map markers alone.
 */
package com.rennovia.zhendidriver.gaodemap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rennovia.zhendidriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 驾车路线图层(起点、途经点、终点标记)和两点距离计算
 */
public class DrivingRouteOverlay {

    private static final double EARTH_RADIUS = 6371000;

    private final AMap aMap;
    private final List<LatLng> points;
    private final List<Marker> markers = new ArrayList<>();

    public DrivingRouteOverlay(AMap aMap, List<LatLng> points) {
        this.aMap = aMap;
        this.points = points;
    }

    public void addToMap() {
        // Start, waypoints and end all get the same icon. Calling this twice adds a second tracked
        // set of markers.
        for (LatLng point : points) {
            markers.add(aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_home))
                    .position(point)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    //两点间球面距离，单位米
    public static float calculateDistance(LatLng start, LatLng end) {
        // Haversine formula on a sphere of radius 6371 km. For example, two points 0.01 degree of
        // latitude apart on one meridian give 2 × 6371000 × asin(sin(0.0000873)) ≈ 1112 m.
        double lat1 = Math.toRadians(start.latitude), lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }
}
