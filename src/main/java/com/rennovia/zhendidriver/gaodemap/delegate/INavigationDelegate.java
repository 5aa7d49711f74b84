/*
 * Route planning and navigation for the trip screen. initNavi must come before calculateDriveRoute
 * or startNavi. Start, end and waypoints must be set before planning, because the plan reads them
 * when it runs.
 */
package com.rennovia.zhendidriver.gaodemap.delegate;

import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.zhendidriver.bean.OrderInfoBean;

import java.util.List;

//行程中页面的路线规划与导航
public interface INavigationDelegate {

    void initNavi();

    void setOrderInfoBean(OrderInfoBean orderInfoBean);

    void setStartLatlng(NaviLatLng start);

    void setEndLatlng(NaviLatLng end);

    void setWayList(List<NaviLatLng> wayList);

    //算路成功发出 EventCenter(26)
    void calculateDriveRoute();

    /**
     * Removes the markers from the last plan, and does nothing when there are none.
     */
    void cleanRouteOverlay();

    //导航到终点，到达后发出 EventCenter(27)
    void startNavi();
}
