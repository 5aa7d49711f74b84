/*
 * Lists vehicle types fetched from userService.queryAutoType. When the user taps one, it posts the
 * type's description with code 13 and its id as a string with code 16 on RxBus, then pops back.
 * The list is filled once in doPostDelayed, and mCarTypes and the adapter's names are built in the
 * same order, so a row position indexes straight into mCarTypes.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.bean.CarTypeBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选择车型，选中后发出 EventCenter(13, 车型描述) 和 EventCenter(16, 车型id) 并返回
 */
public class CarTypeChooseFragment extends BaseSwipeBackFragment {

    private ListView mListView;
    /**
     * Mirrors the adapter rows by index and is replaced wholesale on each successful load.
     */
    private final List<CarTypeBean> mCarTypes = new ArrayList<>();

    public static CarTypeChooseFragment newInstance() {
        Bundle args = new Bundle();
        CarTypeChooseFragment fragment = new CarTypeChooseFragment();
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
        // mListView is only set in initViewsAndEvents, so this returns null before then.
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.please_select_the_vehicle_type));
        mListView = (ListView) getView().findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid here because rows exist only after mCarTypes was filled
                // from the same list.
                CarTypeBean carType = mCarTypes.get(position);
                // Both events go out before pop, so listeners get the description first and the id
                // second; the id is sent as a String.
                RxBus.getInstance().post(new EventCenter<>(13, carType.getDescription()));
                RxBus.getInstance().post(new EventCenter<>(16, String.valueOf(carType.getId())));
                pop();
            }
        });
    }

    @Override
    protected void doPostDelayed() {
        // An empty string is passed as the query argument, and results arrive on the main thread
        // through handleResult.
        addSubscribe(Api.create().userService.queryAutoType("")
                .compose(RxHelper.<List<CarTypeBean>>handleResult())
                .subscribe(new RxSubscriber<List<CarTypeBean>>(_mActivity, this, true, false, "") {
                    @Override
                    protected void _onNext(List<CarTypeBean> carTypes) {
                        // Clearing first keeps mCarTypes aligned with the new adapter if the data
                        // loads again.
                        mCarTypes.clear();
                        mCarTypes.addAll(carTypes);
                        List<String> names = new ArrayList<>();
                        for (CarTypeBean carType : carTypes) {
                            names.add(carType.getDescription());
                        }
                        mListView.setAdapter(new ArrayAdapter<>(_mActivity, android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure leaves the list as it was and only shows the message.
                        tip(message);
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_car_type_choose;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }
}
