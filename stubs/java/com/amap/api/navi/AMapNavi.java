package com.amap.api.navi;

// Stand-in for the AMap navigation SDK's AMapNavi: routes are straight segments, navigation
// "arrives" at once. Callbacks are posted to the main looper.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static final double EARTH_RADIUS_M = 6371000.0;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int lastRouteId;
    private int routeLength;
    private boolean hasRoute;
    // bumped by stopNavi/destroy so callbacks of an old run are dropped
    private int naviSession;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listeners.clear();
        hasRoute = false;
        naviSession++;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * strategy is ignored and no roads are used: the length sums great-circle legs from the first
     * start through the way points to the first end, and onCalculateRouteFailure is never called,
     * unlike the SDK.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        routeLength = (int) Math.round(length);
        hasRoute = true;
        final int[] routeIds = {++lastRouteId};
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess(routeIds);
                }
            }
        });
        return true;
    }

    public int getRouteLength() {
        return routeLength;
    }

    /**
     * naviType is only passed on to listeners; no location updates or guidance come before
     * arrival, unlike the SDK's navigation.
     */
    public boolean startNavi(final int naviType) {
        if (!hasRoute) {
            return false;
        }
        final int session = ++naviSession;
        post(new Runnable() {
            @Override
            public void run() {
                if (session != naviSession) {
                    return;
                }
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(naviType);
                }
                if (session != naviSession) {
                    return; // stopped while starting
                }
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onArriveDestination();
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        naviSession++;
    }

    // Haversine distance in metres.
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
