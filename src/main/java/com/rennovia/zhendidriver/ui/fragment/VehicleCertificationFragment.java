/*
 * Shows the driver's current vehicle certification (plate, vehicle type, special specification) as
 * read-only rows that can be refreshed. initViewsAndEvents sets up the title and the swipe layout
 * and hides the content view. doPostDelayed and a pull-to-refresh both call getCarInfo, which
 * sends the carCheckOut request for the current driver. On success the spinner stops, the content
 * is shown, and doNext copies the non-empty fields into the SuperTextView rows. On error the
 * spinner stops and only a tip is shown. The bound view fields come from
 * VehicleCertificationFragment$$ViewBinder.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.bean.CarDetailBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.utils.DensityUtils;
import com.rennovia.zhendidriver.utils.StringUtils;

public class VehicleCertificationFragment extends BaseSwipeBackFragment {

    @BindView(R.id.SuperCarNum)
    SuperTextView mSuperCarNum;
    @BindView(R.id.SuperCarType)
    SuperTextView mSuperCarType;
    @BindView(R.id.special)
    SuperTextView mSuperSpecial;
    @BindView(R.id.tvCarCheckStatus)
    TextView mTvCarCheckStatus;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.target)
    View mTarget;

    public static VehicleCertificationFragment newInstance() {
        Bundle args = new Bundle();
        VehicleCertificationFragment fragment = new VehicleCertificationFragment();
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
        return mTarget;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vehicle_certification;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow,getResources().getString(R.string.car_authentication));
        initSwipeLayoutView();
        // Only _onNext makes this visible again, so if the first load fails the content stays
        // hidden until a refresh succeeds.
        mTarget.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void doPostDelayed() {
        getCarInfo();
    }

    @Override
    protected boolean isBindRxBusHere() {
        // The screen reacts to no bus events, so onEventComming is left empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    protected void initSwipeLayoutView() {
        // Replaces the bound mSwipe with a lookup by the same id in the host activity's views, so
        // later calls act on whichever view that lookup finds.
        mSwipe = ButterKnife.findById(getActivity(), R.id.swipe);
        mSwipe.setColorSchemeResources(R.color.main_color);
        // The spinner's resting offset is 24 dp turned into pixels for this screen's density, with
        // no scaling of the start position.
        mSwipe.setProgressViewOffset(false, 0, DensityUtils.dip2px(_mActivity, 24));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarInfo();
            }
        });
        // The spinner is turned on at once because doPostDelayed starts the first load without a
        // user pull. Both callbacks in getCarInfo turn it off again.
        mSwipe.setRefreshing(true);
    }

    private void getCarInfo() {
        // The driver id is turned into a String by concatenating it with an empty string. The
        // request reads the shared App.mCurrentDriverBean, so a driver must be signed in before
        // this runs.
        addSubscribe(Api.create().apiService.carCheckOut("" + App.mCurrentDriverBean
                .getDriverId(), App.mCurrentDriverBean.getToken(), "1")
                .compose(RxHelper.<CarDetailBean>handleResult())
                .subscribe(new RxSubscriber<CarDetailBean>(_mActivity,this, true, false, "") {
                    @Override
                    protected void _onNext(CarDetailBean carDetailBean) {
                        mSwipe.setRefreshing(false);
                        mTarget.setVisibility(View.VISIBLE);
                        doNext(carDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipe.setRefreshing(false);
                        // Concatenating with an empty string turns a null message into the text
                        // "null" rather than passing null to tip.
                        tip("" + message);
                    }
                }));
    }

    /**
     * Each row is written only when its value is non-empty, so an empty field leaves whatever text
     * the row already had, whether from the layout or an earlier load.
     */
    private void doNext(CarDetailBean carDetailBean) {
        if (!StringUtils.isEmpty(carDetailBean.getAutoNum())) {
            mSuperCarNum.setRightString(carDetailBean.getAutoNum());
        }
        if (!StringUtils.isEmpty(carDetailBean.getAutoTypeDesc())) {
            mSuperCarType.setRightString(carDetailBean.getAutoTypeDesc());
        }
        if (!StringUtils.isEmpty(carDetailBean.getSpecial())) {
            StringBuilder stringBuilder = new StringBuilder(carDetailBean.getSpecial());
            // Removes a single trailing comma, for example "A,B," becomes "A,B". A value such as
            // "A,," loses only its last comma and becomes "A,".
            if (carDetailBean.getSpecial().endsWith(",")) {
                stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
            }
            mSuperSpecial.setRightString(stringBuilder.toString());
        }
    }
}
