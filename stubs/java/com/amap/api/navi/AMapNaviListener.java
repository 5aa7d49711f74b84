package com.amap.api.navi;

// Stand-in for the AMap navigation SDK's AMapNaviListener (only the callbacks the app uses).

public interface AMapNaviListener {

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int type);

    void onArriveDestination();
}
