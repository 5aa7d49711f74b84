/*
 * Plans a drive route on the shared AMapNavi. Once the route is planned, it draws markers for
 * start, waypoints and end through a DrivingRouteOverlay and posts event 26. startNavi begins GPS
 * navigation, and arrival posts event 27. Callers set start, end and optional waypoints, call
 * initNavi, then calculateDriveRoute. The navigator is shared across the process, so the
 * calculating and navigating flags mark requests this object made, and callbacks caused by other
 * users are ignored.
 */
package com.rennovia.zhendidriver.gaodemap.delegate;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.zhendidriver.bean.OrderInfoBean;
import com.rennovia.zhendidriver.gaodemap.DrivingRouteOverlay;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Function: 路线规划(画出起点、途经点、终点)与导航到终点
 * 导航SDK是进程内共享的，只处理自己发起的算路和导航的回调
 */
public class NavigationDelegateImpl implements INavigationDelegate, AMapNaviListener {

    private final Context context;
    private final AMap aMap;
    private AMapNavi aMapNavi;
    private OrderInfoBean orderInfoBean;
    private NaviLatLng start;
    private NaviLatLng end;
    /**
     * Starts as an empty list so planning without waypoints works. It must not be set to null,
     * since onCalculateRouteSuccess iterates it.
     */
    private List<NaviLatLng> wayList = new ArrayList<>();
    private DrivingRouteOverlay routeOverlay;
    /**
     * Taken from calculateDriveRoute's return value, so a request the SDK rejects up front never
     * leaves a route marked as pending.
     */
    private boolean calculating;
    private boolean navigating;

    public NavigationDelegateImpl(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    @Override
    public void initNavi() {
        // Registers the listener only once, however often initNavi is called.
        if (aMapNavi == null) {
            aMapNavi = AMapNavi.getInstance(context.getApplicationContext());
            aMapNavi.addAMapNaviListener(this);
        }
    }

    @Override
    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    @Override
    public void setStartLatlng(NaviLatLng start) {
        this.start = start;
    }

    @Override
    public void setEndLatlng(NaviLatLng end) {
        this.end = end;
    }

    @Override
    public void setWayList(List<NaviLatLng> wayList) {
        this.wayList = wayList;
    }

    @Override
    public void calculateDriveRoute() {
        // Plans from start, end and wayList as they are now. onCalculateRouteSuccess reads the
        // same fields again, so changing them before the callback changes the drawn markers.
        calculating = aMapNavi.calculateDriveRoute(Collections.singletonList(start),
                Collections.singletonList(end), wayList, 0);
    }

    @Override
    public void cleanRouteOverlay() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
    }

    @Override
    public void startNavi() {
        // The result decides whether an arrival callback posts event 27.
        navigating = aMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // Skips route results this delegate did not request, such as plans made by another screen
        // on the shared navigator.
        if (!calculating) {
            return;
        }
        calculating = false;
        // Old markers are removed before new ones are drawn, so repeated plans never stack
        // overlays. For example, start, two waypoints and end give four markers.
        cleanRouteOverlay();
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(start.getLatitude(), start.getLongitude()));
        for (NaviLatLng way : wayList) {
            points.add(new LatLng(way.getLatitude(), way.getLongitude()));
        }
        points.add(new LatLng(end.getLatitude(), end.getLongitude()));
        routeOverlay = new DrivingRouteOverlay(aMap, points);
        routeOverlay.addToMap();
        RxBus.getInstance().post(new EventCenter(26));
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        calculating = false;
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onArriveDestination() {
        // Only the first arrival after a successful startNavi posts event 27, and the flag is
        // reset so repeats are ignored.
        if (navigating) {
            navigating = false;
            RxBus.getInstance().post(new EventCenter(27));
        }
    }
}
