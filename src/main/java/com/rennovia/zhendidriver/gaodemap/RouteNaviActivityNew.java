/*
 * Navigates from the last known position in App.mPositionEntity to the first stop of the order in
 * the BEAN extra. onCreate shows the destination text and asks the shared AMapNavi instance to
 * plan a drive route. A successful plan starts GPS or emulated navigation, depending on the gps
 * extra, and a failed plan closes the screen. Arrival posts event code 44 on RxBus and finishes.
 */
package com.rennovia.zhendidriver.gaodemap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.bean.OrderInfoBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Function: 导航到订单的第一个地点(接货点)，到达后发出 EventCenter(44) 并关闭
 * extras: "gps" 真实GPS导航(否则模拟导航)，"BEAN" 订单
 */
public class RouteNaviActivityNew extends Activity implements AMapNaviListener {

    private AMapNavi aMapNavi;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderInfoBean bean = (OrderInfoBean) getIntent().getSerializableExtra("BEAN");
        // Needs the BEAN extra with at least one trip stop whose lat and lon parse as doubles, or
        // onCreate throws.
        OrderInfoBean.OrderTripBean first = bean.getOrderTrip().get(0);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.navi_to, first.getTitle(), first.getAddress()));
        setContentView(textView);

        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.calculateDriveRoute(
                Collections.singletonList(new NaviLatLng(App.mPositionEntity.latitue, App.mPositionEntity.longitude)),
                Collections.singletonList(new NaviLatLng(Double.valueOf(first.getLat()), Double.valueOf(first.getLon()))),
                new ArrayList<NaviLatLng>(), 0);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // started stops navigation from being started again if another route success reaches this
        // listener on the shared navigator.
        if (!started) {
            started = aMapNavi.startNavi(getIntent().getBooleanExtra("gps", false) ? NaviType.GPS : NaviType.EMULATOR);
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        finish();
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onArriveDestination() {
        // Ignores arrivals before this activity has started navigation and repeats once it is
        // finishing, so event 44 is posted at most once.
        if (started && !isFinishing()) {
            RxBus.getInstance().post(new EventCenter(44));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // AMapNavi is app-wide, so without this removal it would keep calling back into this
        // destroyed activity.
        aMapNavi.removeAMapNaviListener(this);
        super.onDestroy();
    }
}
