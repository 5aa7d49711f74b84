/*
 * Home screen with five entries. Register always opens. The deposit, vehicle, vehicle update and
 * in-progress order entries first require App.mCurrentDriverBean and otherwise show a
 * please-register tip. The in-progress entry asks apiService for the driver's status, stores it in
 * GrabOrderFragment.driverStatusBean, and opens ProcessOrderFragment only when a positive order id
 * comes back.
 */
package com.rennovia.zhendidriver.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseFragment;
import com.rennovia.zhendidriver.bean.DriverStatusBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.ui.fragment.PayDepositFragment;
import com.rennovia.zhendidriver.ui.fragment.ProcessOrderFragment;
import com.rennovia.zhendidriver.ui.fragment.RegisterFragment;
import com.rennovia.zhendidriver.ui.fragment.VehicleCertificationFragment;
import com.rennovia.zhendidriver.ui.fragment.VehicleCertificationFragmentUpdate;

/**
 * Function: 首页，进入注册、缴纳保证金、车辆信息、修改车辆信息和行程中的订单
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithMiddle(getString(R.string.app_name));
        // Every id must exist in fragment_main, since a missing view makes findViewById return
        // null and the loop throws.
        int[] ids = {R.id.tvRegister, R.id.tvPayDeposit, R.id.tvVehicle, R.id.tvVehicleUpdate, R.id.tvProcessOrder};
        for (int id : ids) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Register is checked before the driver check so an unregistered driver can still reach
        // it; moving the null check above it would block registration.
        if (v.getId() == R.id.tvRegister) {
            startFragment(RegisterFragment.newInstance());
        } else if (App.mCurrentDriverBean == null) {
            //其余页面都需要已注册的司机
            tip(getString(R.string.please_register_first));
        } else if (v.getId() == R.id.tvPayDeposit) {
            startFragment(PayDepositFragment.newInstance());
        } else if (v.getId() == R.id.tvVehicle) {
            startFragment(VehicleCertificationFragment.newInstance());
        } else if (v.getId() == R.id.tvVehicleUpdate) {
            startFragment(VehicleCertificationFragmentUpdate.newInstance());
        } else if (v.getId() == R.id.tvProcessOrder) {
            // Each branch compares against the view id, so a click from an id not listed here does
            // nothing.
            openProcessOrder();
        }
    }

    //取司机状态，有进行中的订单时进入行程中页面
    private void openProcessOrder() {
        // Reads the driver id and token from App.mCurrentDriverBean, which onClick has already
        // checked is non-null.
        addSubscribe(Api.create().apiService.getDriverStatus(App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<DriverStatusBean>handleResult())
                .subscribe(new RxSubscriber<DriverStatusBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(DriverStatusBean driverStatusBean) {
                        // Stored before the order-id check, so the static field holds the latest
                        // status even when no order is under way.
                        GrabOrderFragment.driverStatusBean = driverStatusBean;
                        // An orderId of 0 or below shows the no-order tip; a positive id opens
                        // ProcessOrderFragment, which can then read the stored status.
                        if (driverStatusBean.getOrderId() > 0) {
                            startFragment(ProcessOrderFragment.newInstance());
                        } else {
                            tip(getString(R.string.no_order_under_way));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Server or network errors only show the message and leave the stored
                        // status unchanged.
                        tip(message);
                    }
                }));
    }
}
