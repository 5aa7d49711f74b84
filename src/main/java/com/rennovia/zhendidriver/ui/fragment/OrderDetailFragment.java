/*
 * Shows one order's details. doPostDelayed reads the OrderListBean stored under "BEAN" in the
 * arguments and asks apiService for the full OrderInfoBean, using the current driver's id and
 * token. showOrder then writes the type, status, creation time, first and last trip stops and
 * remarks into the layout's TextViews.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.bean.OrderInfoBean;
import com.rennovia.zhendidriver.bean.OrderListBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.utils.StringUtils;

import java.util.List;

/**
 * Function: 订单详情，"BEAN" 为 OrderListBean
 */
public class OrderDetailFragment extends BaseSwipeBackFragment {

    private View mTarget;

    /**
     * The bundle must hold a Serializable OrderListBean under "BEAN", or doPostDelayed fails on
     * null.
     */
    public static OrderDetailFragment newInstance(Bundle bundle) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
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
        return mTarget;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.order_detail));
        mTarget = getView().findViewById(R.id.target);
    }

    @Override
    protected void doPostDelayed() {
        OrderListBean bean = (OrderListBean) getArguments().getSerializable("BEAN");
        // Requires App.mCurrentDriverBean to be set; the ids are turned into strings by
        // concatenating them with "".
        addSubscribe(Api.create().apiService.getOrderInfoDetail(App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(), bean.getOrderId() + "")
                .compose(RxHelper.<OrderInfoBean>handleResult())
                .subscribe(new RxSubscriber<OrderInfoBean>(_mActivity, this, true, false, "") {
                    @Override
                    protected void _onNext(OrderInfoBean orderInfoBean) {
                        showOrder(orderInfoBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    private void showOrder(OrderInfoBean order) {
        // The first trip entry is shown as the start and the last as the end; with one entry both
        // show the same stop, and an empty list throws IndexOutOfBoundsException.
        List<OrderInfoBean.OrderTripBean> trip = order.getOrderTrip();
        setText(R.id.tvOrderType, order.getOrderTypeDesc());
        setText(R.id.tvStatus, getString(statusText(order.getStatus())));
        // TimeChangeTime returns the raw string if it is not in yyyy-MM-dd HH:mm:ss form.
        setText(R.id.tvOrderTime, StringUtils.TimeChangeTime(order.getCreateTime()));
        setText(R.id.tvStart, trip.get(0).getTitle() + " " + trip.get(0).getAddress());
        setText(R.id.tvEnd, trip.get(trip.size() - 1).getTitle() + " " + trip.get(trip.size() - 1).getAddress());
        // A remark that is empty, null or the text "null" shows the no-message string instead.
        setText(R.id.tvLeaveWord, StringUtils.isEmpty(order.getRemarks()) ? getString(R.string.no_message) : order.getRemarks());
    }

    /**
     * Maps the server status code to a label: "2", "3" and "4" each get their own string, and
     * anything else, for example "5", falls to arrive_at_the_destination; a null status throws
     * NullPointerException in the switch.
     */
    private int statusText(String status) {
        switch (status) {
            case "2":
                return R.string.receiving_zhunbei;
            case "3":
                return R.string.receiving_complete;
            case "4":
                return R.string.Journey_began;
            default:
                return R.string.arrive_at_the_destination;
        }
    }

    /**
     * Looks the view up on every call, so it only works while the fragment's view exists.
     */
    private void setText(int id, String text) {
        ((TextView) getView().findViewById(id)).setText(text);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }
}
