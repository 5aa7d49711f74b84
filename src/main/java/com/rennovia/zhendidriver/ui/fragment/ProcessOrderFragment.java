/*
 * Drives the driver's screen for an order in progress. getOrderInfo fetches the order, then plans
 * a route through the navigation delegate, fills the order labels, starts AMap track reporting and
 * starts the location upload service. The string status held in orderInfoBean, from "2" to "5",
 * decides the route, the status label and spoken prompt, and what a tap on tvStatus sends to
 * orderStatusSwitch. changeOrderStatus advances the local status only after that call succeeds.
 * RxBus event codes handled in onEventComming drive the bottom panel mHalf, status changes,
 * popping and the jump to OrderDetailFragment, while TextureMapView gets the fragment lifecycle
 * forwarded to it.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.UploadAddressService;
import com.rennovia.zhendidriver.base.BaseFragment;
import com.rennovia.zhendidriver.bean.NodeBean;
import com.rennovia.zhendidriver.bean.OrderInfoBean;
import com.rennovia.zhendidriver.bean.OrderListBean;
import com.rennovia.zhendidriver.gaodemap.DrivingRouteOverlay;
import com.rennovia.zhendidriver.gaodemap.LocationTask;
import com.rennovia.zhendidriver.gaodemap.OnLocationGetListener;
import com.rennovia.zhendidriver.gaodemap.PositionEntity;
import com.rennovia.zhendidriver.gaodemap.RouteNaviActivityNew;
import com.rennovia.zhendidriver.gaodemap.SimpleOnTrackLifecycleListener;
import com.rennovia.zhendidriver.gaodemap.SimpleOnTrackListener;
import com.rennovia.zhendidriver.gaodemap.delegate.INavigationDelegate;
import com.rennovia.zhendidriver.gaodemap.delegate.NavigationDelegateImpl;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.service.ConstantsService;
import com.rennovia.zhendidriver.ui.fragment.main.GrabOrderFragment;
import com.rennovia.zhendidriver.utils.ActivityUtils;
import com.rennovia.zhendidriver.utils.DensityUtils;
import com.rennovia.zhendidriver.utils.DialogUtils;
import com.rennovia.zhendidriver.utils.GlideUtils;
import com.rennovia.zhendidriver.utils.StringUtils;
import com.rennovia.zhendidriver.utils.TextToSpeechUtil;
import com.rennovia.zhendidriver.widget.FlowLayout;
import com.rennovia.zhendidriver.widget.NodeTripView;
import com.rennovia.zhendidriver.widget.TextViewWithTableSign;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 行程中
 */
public class ProcessOrderFragment extends BaseFragment implements OnLocationGetListener {
    @BindView(R.id.mapView)
    TextureMapView mapView;
    /**
     * mTarget is the area returned by getLoadingTargetView, where BaseFragment shows its loading
     * state.
     */
    @BindView(R.id.target)
    View mTarget;
    private LocationTask mLocationTask;
    private AMap aMap;
    @BindView(R.id.tvOrderType)
    TextViewWithTableSign mTvOrderType;
    @BindView(R.id.tvDistance)
    TextView mTDistance;
    @BindView(R.id.tvOrderTime)
    TextView mTTime;
    @BindView(R.id.nodeListView)
    NodeTripView mNodeListView;
    @BindView(R.id.flowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tvLeaveWord)
    TextView mTLeaveWord;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.imgLeaveWord)
    ImageView imgLeaveWord;
    @BindView(R.id.half)
    View mHalf;
    /**
     * Raw list of NodeBean entries that mNodeListView reads through the adapter set in doNext;
     * doNext only appends to it.
     */
    private List nodes = new ArrayList();//所有节点
    private OrderInfoBean orderInfoBean;
    /**
     * Created once in initNavi and reused; every route calculation here goes through it, so it
     * must exist before the success callback in getOrderInfo runs.
     */
    private INavigationDelegate mNavigationDelegate;
    private AMapTrackClient aMapTrackClient;
    /**
     * Set in the startTrack callbacks and reused by stopTrack; while no terminal has been found or
     * created it keeps its default of 0.
     */
    private long terminalId;
    /**
     * Set only when an existing terminal gets a new track; a newly created terminal leaves it
     * unchanged.
     */
    private long trackId;
    /**
     * One listener object is shared by startTrack, startGather, stopGather and stopTrack.
     */
    private OnTrackLifecycleListener onTrackListener = new SimpleOnTrackLifecycleListener();
    private String TAG = "process_order";
    /**
     * Stays true until hideAnimation first runs; until then onCameraChangeFinish does not slide
     * mHalf back in.
     */
    private boolean isFirst=true;

    /**
     * Arguments are empty; the order to show comes from the static
     * GrabOrderFragment.driverStatusBean instead.
     */
    public static ProcessOrderFragment newInstance() {
        Bundle args = new Bundle();
        ProcessOrderFragment fragment = new ProcessOrderFragment();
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
    protected void initViewsAndEvents() {
        Log.e(TAG, "initViewsAndEvents");

        // The title starts with the receiving_complete text; setStatusDes replaces it once the
        // order status is known.
        initTitleWithMiddle(getString(R.string.receiving_complete));
        initLocation();
        showLoading("");
        getOrderInfo();
    }

    private void initNavi() {
        // The delegate is built once and kept, while initNavi on it runs on every call.
        if (mNavigationDelegate == null) {
            mNavigationDelegate = new NavigationDelegateImpl(_mActivity, aMap);
        }
        mNavigationDelegate.initNavi();
    }

    /**
     * 获取所有信息
     */

    private void getOrderInfo() {
        // Without the static driverStatusBean there is no order id to request, so nothing is
        // fetched.
        if (GrabOrderFragment.driverStatusBean == null)
            return;
        addSubscribe(Api.create().apiService.getOrderInfoDetail(App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(), GrabOrderFragment.driverStatusBean.getOrderId() + "")
                .compose(RxHelper.<OrderInfoBean>handleResult())
                .subscribe(new RxSubscriber<OrderInfoBean>(_mActivity, ProcessOrderFragment.this, true, false, "") {
                    @Override
                    protected void _onNext(OrderInfoBean orderInfoBean) {
                        if (ConstantsService.ISDEBUG) {
                            Log.e("Jun", "当前的订单状态:======>" + orderInfoBean.getStatus());
                        }
                        // The success path runs in a fixed order: store the bean so later handlers
                        // see it, hand it to the delegate, plan the route, fill the labels, and
                        // then start tracking. startTrack needs the client that initTrack creates
                        // just before it.
                        ProcessOrderFragment.this.orderInfoBean = orderInfoBean;
                        mNavigationDelegate.setOrderInfoBean(orderInfoBean);
                        doNavi(orderInfoBean);
                        doNext(orderInfoBean);
                        App.orderId = String.valueOf(orderInfoBean.getOrderId());
                        Log.v("jun", App.orderId);
                        initTrack();
                        startTrack();
                        // The upload service is started only while the status is below 5; see
                        // startUplateLatLonService.
                        startUplateLatLonService();
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));

    }

    /**
     * Re-fetches the same order after a status change but only replaces orderInfoBean; the labels
     * and the delegate's bean are not updated here.
     */
    private void updateOrderInfo() {
        if (GrabOrderFragment.driverStatusBean == null)
            return;
        addSubscribe(Api.create().apiService.getOrderInfoDetail(App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(), GrabOrderFragment.driverStatusBean.getOrderId() + "")
                .compose(RxHelper.<OrderInfoBean>handleResult())
                .subscribe(new RxSubscriber<OrderInfoBean>(_mActivity) {
                    @Override
                    protected void _onNext(OrderInfoBean orderInfoBean) {
                        ProcessOrderFragment.this.orderInfoBean = orderInfoBean;
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));

    }

    /**
     * 选路线
     */
    private void doNavi(OrderInfoBean orderInfoBean) {
        Log.v("jun", "doNavi orderstatus" + orderInfoBean.getStatus());
        // The progress dialog shown here is dismissed by event code 26 in onEventComming, not by
        // this method.
        mProgressDialog.setMessage(getString(R.string.are_crazy_calculation));
        mProgressDialog.show();
        // Status "2" plans the whole trip from the first trip point to the last; any other status
        // plans from the driver's current position to the last point.
        if (orderInfoBean.getStatus().equals("2")) {
            Log.v("jun", "doNavi testa" + orderInfoBean.getStatus());

            NaviLatLng start = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(0).getLat()),
                    Double.valueOf(orderInfoBean.getOrderTrip().get(0).getLon()));
            NaviLatLng end = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(orderInfoBean.getOrderTrip().size() - 1).getLat()),
                    Double.valueOf(orderInfoBean.getOrderTrip().get(orderInfoBean.getOrderTrip().size() - 1).getLon()));
            Log.v("jun", "doNavi testb" + orderInfoBean.getStatus());

            this.mNavigationDelegate.setStartLatlng(start);
            this.mNavigationDelegate.setEndLatlng(end);
            //途径点
            Log.v("jun", "orderTripsize" + orderInfoBean.getOrderTrip().size());
            // Only points strictly between the first and the last become waypoints. With 4 trip
            // points, indices 1 and 2 are added; with 2 points the way list is left as it was.
            if (orderInfoBean.getOrderTrip().size() >= 3) {
                List<NaviLatLng> list = new ArrayList<>();
                for (int i = 1; i < orderInfoBean.getOrderTrip().size() - 1; i++) {
                    NaviLatLng naviLatLng = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(i).getLat()),
                            Double.valueOf(orderInfoBean.getOrderTrip().get(i).getLon()));
                    list.add(naviLatLng);
                }
                this.mNavigationDelegate.setWayList(list);
            }
        } else {
            NaviLatLng start;
            // The start is the shared position in App.mPositionEntity. This branch does not touch
            // the way list, so any waypoints set earlier stay in the delegate.
            start = new NaviLatLng(Double.valueOf(App.mPositionEntity.latitue), Double.valueOf(App.mPositionEntity.longitude));
            int totoal_num = orderInfoBean.getOrderTrip().size() - 1;
            NaviLatLng end;
            // Whichever way this status check goes, the end is the last trip point.
            if (orderInfoBean.getStatus().equals("3") || orderInfoBean.getStatus().equals("4")) {
                end = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(totoal_num).getLat()), Double.valueOf(orderInfoBean.getOrderTrip().get(totoal_num).getLon()));
            } else {
                end = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(totoal_num).getLat()), Double.valueOf(orderInfoBean.getOrderTrip().get(totoal_num).getLon()));
            }
            this.mNavigationDelegate.setStartLatlng(start);
            this.mNavigationDelegate.setEndLatlng(end);
        }
        this.mNavigationDelegate.calculateDriveRoute();
    }

    /**
     * 其他
     */

    private void doNext(OrderInfoBean orderInfoBean) {
        //服务类型
        if (!StringUtils.isEmpty(orderInfoBean.getOrderTypeDesc())) {
            mTvOrderType.setText(orderInfoBean.getOrderTypeDesc());
            // Order types 1 and 2 get their own tag colours; every other type falls back to
            // zhipai_color. The tag is set only when a type description exists.
            if (orderInfoBean.getOrderType() == 1) {
                mTvOrderType.setmColor(getResources().getColor(R.color.main_color));
            } else if (orderInfoBean.getOrderType() == 2) {
                mTvOrderType.setmColor(getResources().getColor(R.color.color_mine_blue));
            } else {
                mTvOrderType.setmColor(getResources().getColor(R.color.zhipai_color));
            }
        }
        //距离
        if (!StringUtils.isEmpty(orderInfoBean.getLat()) && !StringUtils.isEmpty(orderInfoBean.getLon())) {
            //这里算出来单位是m 要转化为公里
            mTDistance.setText(DrivingRouteOverlay.calculateDistance(new LatLng(Double.valueOf(orderInfoBean.getLat()), Double.valueOf(orderInfoBean.getLon())),
                    new LatLng(App.mPositionEntity.latitue, App.mPositionEntity.longitude)) / 1000 + "公里");
        }
        // A non-empty server distance overwrites the locally computed one, so the computed value
        // only shows when getDistance is empty.
        if (!StringUtils.isEmpty(orderInfoBean.getDistance())) {
            mTDistance.setText(orderInfoBean.getDistance() + "公里");
        }
        //时间
        if (!StringUtils.isEmpty(orderInfoBean.getCreateTime())) {
            mTTime.setText(StringUtils.TimeChangeTime(orderInfoBean.getCreateTime()));
        }

        // An empty remark is shown as the no_message text rather than left blank.
        if (!StringUtils.isEmpty(orderInfoBean.getRemarks())) {
            mTLeaveWord.setText(orderInfoBean.getRemarks());
        } else {
            mTLeaveWord.setText(getResources().getString(R.string.no_message));
        }
        //起点和终点
        for (int i = 0; i < orderInfoBean.getOrderTrip().size() - (orderInfoBean.getOrderTrip().size() - 1); i++) {
            // The loop bound size - (size - 1) equals 1, so only trip point 0 is added here, and
            // the next loop runs only for the last index. Together they give exactly a start node
            // and an end node; with one trip point, that point is added twice.
            OrderInfoBean.OrderTripBean bean = orderInfoBean.getOrderTrip().get(i);
            NodeBean node = new NodeBean(bean.getTitle(), bean.getAddress());
            nodes.add(node);
        }
        for (int i = orderInfoBean.getOrderTrip().size() - 1; i >= orderInfoBean.getOrderTrip().size() - 1; i--) {
            OrderInfoBean.OrderTripBean bean = orderInfoBean.getOrderTrip().get(i);
            NodeBean node = new NodeBean(bean.getTitle(), bean.getAddress());
            nodes.add(node);
        }
        // The adapter reads nodes live, so the view shows whatever the list holds when it asks for
        // the count and data.
        mNodeListView.setNodeProgressAdapter(new NodeTripView.NodeProgressAdapter() {
            @Override
            public int getCount() {
                return nodes.size();
            }

            @Override
            public List getData() {
                return nodes;
            }
        });


        //标签
        if (!TextUtils.isEmpty(orderInfoBean.getExtInfo())) {
            // Tags are comma-separated, and the flow layout is emptied first so that a rebind does
            // not duplicate them. More than 3 tags show only the first 2, while up to 3 show all:
            // "a,b,c" gives 3 views and "a,b,c,d" gives 2.
            String[] strs = orderInfoBean.getExtInfo().split(",");
            mFlowLayout.removeAllViews();
            for (int i = 0; i < (strs.length > 3 ? 2 : strs.length); i++) {
                View view = View.inflate(_mActivity, R.layout.layout_tips, null);
                TextView textView = (TextView) view.findViewById(R.id.tvNoteRight);
                textView.setText(strs[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dip2px(_mActivity, 5);
                view.setLayoutParams(params);
                mFlowLayout.addView(view);
            }
        }
        // setStatusDes reads the orderInfoBean field rather than this parameter; getOrderInfo has
        // already stored it.
        setStatusDes();
    }

    private void setStatusDes() {
        // Each status from "2" to "5" sets the title, the tvStatus label and a spoken prompt to
        // the same string; any other value leaves all three unchanged.
        if (orderInfoBean.getStatus().equals("2")) {
            middle_tv.setText(getResources().getString(R.string.receiving_zhunbei));
            tvStatus.setText(getResources().getString(R.string.receiving_zhunbei));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.receiving_zhunbei));
        } else if (orderInfoBean.getStatus().equals("3")) {
            middle_tv.setText(getResources().getString(R.string.receiving_complete));
            tvStatus.setText(getResources().getString(R.string.receiving_complete));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.receiving_complete));
        } else if (orderInfoBean.getStatus().equals("4")) {
            middle_tv.setText(R.string.Journey_began);
            tvStatus.setText(getResources().getString(R.string.Journey_began));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.Journey_began));
        } else if (orderInfoBean.getStatus().equals("5")) {
            middle_tv.setText(R.string.arrive_at_the_destination);
            tvStatus.setText(getResources().getString(R.string.arrive_at_the_destination));
            TextToSpeechUtil.getInstance().speek(_mActivity, getResources().getString(R.string.arrive_at_the_destination));
            // Reaching the destination clears the shared App.orderId that getOrderInfo set.
            App.orderId = null;
        }
    }


    /**
     * 位置
     **/

    private void initLocation() {
        // One shared LocationTask requests a single fix, which goes to onLocationGet; that method
        // ignores it, and the positions used here come from App.mPositionEntity.
        mLocationTask = LocationTask.getInstance(getActivity());
        mLocationTask.setOnLocationGetListener(this);
        mLocationTask.startSingleLocate();
    }

    //后台服务上传用户位置
    public void startUplateLatLonService() {
        // The status is parsed as an integer, so "2", "3" and "4" start uploading with ACTION 1
        // and "5" does nothing; a non-numeric status throws NumberFormatException.
        if (Integer.parseInt(orderInfoBean.getStatus()) < 5) {
            Intent intent = new Intent(mContext, UploadAddressService.class);
            intent.putExtra("ACTION", 1);
            mContext.startService(intent);
        }
    }

    //到达目的地停止上传
    public void stopUplateLatLonService() {
        // Stopping also goes through startService, with ACTION 0, rather than stopService.
        Intent intent = new Intent(mContext, UploadAddressService.class);
        intent.putExtra("ACTION", 0);
        mContext.startService(intent);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_process_order;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Codes 26, 27, 32, 34, 35, 42 and 44 are handled; any other code is ignored. Code 26
        // closes the route dialog from doNavi, and 1 s later it shows mHalf and slides it up. Code
        // 27 sends "2" while the order is still at "2" and "5" otherwise; a "5" that succeeds sets
        // the local status to "5", which stops tracking and opens the detail page.
        if (eventCenter.getEventCode() == 26) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mHalf.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mHalf.setVisibility(View.VISIBLE);
                    showAnimation();
                }
            }, 1000);
        } else if (eventCenter.getEventCode() == 27) {
            //确认才能继续确认是否到达目的地
            changeOrderStatus(orderInfoBean.getStatus().equals("2") ? "2" : "5");

        } else if (eventCenter.getEventCode() == 32 || eventCenter.getEventCode() == 34) {
            // Codes 32 and 34 close this fragment after 800 ms.
            mHalf.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop();
                }
            }, 800);
        } else if (eventCenter.getEventCode() == 35) {
            // Code 35 waits 500 ms and then clicks tvStatus on the main thread, running the same
            // status step as a user tap. The null check covers the binding having been cleared by
            // unbind in the meantime.
            Observable.timer(500, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (tvStatus != null) {
                                tvStatus.performClick();
                            }
                        }
                    });
        } else if (eventCenter.getEventCode() == 42) {
            // Code 42 marks the order finished locally and opens the detail page without calling
            // orderStatusSwitch, unlike the status "5" path in changeOrderStatus.
            orderInfoBean.setStatus("5");
            toOrderDetail();
        } else if (eventCenter.getEventCode() == 44) {
            // the route is planned again once the switch to "3" has succeeded
            changeOrderStatus("3");
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mapView.onCreate must get the saved state before the map is used. initAMap and initNavi
        // depend on it, so they run only when binding found the map view.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            mapView.post(new Runnable() {

                @Override
                public void run() {
                    // After layout, mHalf is parked at screenHeight minus the status bar height,
                    // the same position hideAnimation uses, so the panel starts at the bottom
                    // edge.
                    mHalf.setY(mScreenHeight - DensityUtils.getStatusBarHeight(_mActivity));

                }
            });
            //初始化地图
            initAMap();
            initNavi();
        }
    }

    private void initAMap() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setTrafficEnabled(false); //关闭实时路况

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Camera movement hides the panel only while it is fully shown, with its y at or
                // above the target of showAnimation. For example, a 1920 px screen, a 600 px
                // panel, 48 dp = 144 px and a 72 px status bar give a shown y of 1920 - (600 + 288
                // + 72) = 960.
                if (mHalf.getVisibility() == View.VISIBLE && mHalf.getY() <= mScreenHeight - (mHalf.getHeight() + DensityUtils.dip2px(_mActivity, 48) * 2 + DensityUtils.getStatusBarHeight(_mActivity))) {
                    hideAnimation();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // After the first hide, every finished camera move brings the panel back 500 ms
                // later.
                if(!isFirst) {
                    mHalf.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAnimation();
                        }
                    }, 500);
                }
            }
        });

    }

    /**
     * 开始服务
     */
    private void initTrack() {
        // A new client is created on every call. getOrderInfo calls this right before startTrack,
        // which needs the client, and the 5 and 30 arguments are in seconds.
        Log.e(TAG, "init track");
        //1.初始化轨迹服务
        aMapTrackClient = new AMapTrackClient(getActivity());
        //设置采集模式和上报周期，单位 s
        aMapTrackClient.setInterval(5, 30);
    }

    /**
     * 开始服务2
     */
    private void startTrack() {
        Log.e(TAG, "start track");

        // The order id from the static driverStatusBean is used as the terminal name, so each
        // order gets its own terminal under the constant 64918 that every track request here
        // passes as the service id.
        int orderid = GrabOrderFragment.driverStatusBean.getOrderId();
        //1.查询终端，看是否创建过终端 --》返回相应的tid
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(64918L, String.valueOf(orderid)), new
                SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse response) {
                        // A query has three outcomes. A terminal that exists gets a new track
                        // before tracking starts. A missing terminal is created, and tracking
                        // starts without adding a track. A failed query only shows a tip.
                        if (response.isSuccess()) {
                            //2.1 已创建，获得tid
                            if (response.isTerminalExist()) {
                                terminalId = response.getTid();
                                Log.e(TAG, "terminalId" + terminalId);
                                //3.创建轨迹
                                aMapTrackClient.addTrack(new AddTrackRequest(64918L, terminalId), new
                                        SimpleOnTrackListener() {
                                            @Override
                                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                                if (addTrackResponse.isSuccess()) {
                                                    trackId = addTrackResponse.getTrid();
                                                    //4.开启服务
                                                    TrackParam trackParam = new TrackParam(64918L, terminalId);
                                                    // A notification is attached only on Android O and
                                                    // later, built by createNotification.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        trackParam.setNotification(createNotification());
                                                    }
                                                    // startTrack and startGather share onTrackListener;
                                                    // gathering starts right after the start call, not
                                                    // from a lifecycle callback.
                                                    aMapTrackClient.startTrack(trackParam, onTrackListener);
                                                    Log.e(TAG, "startTrack");

                                                    Log.e(TAG, "trackId" + trackId);
                                                    //5.开启采集
                                                    aMapTrackClient.startGather(onTrackListener);
                                                    Log.e(TAG, "startGather" + trackId);
                                                } else {
                                                    //创建轨迹失败
                                                    tip("网络请求失败，" + addTrackResponse.getErrorMsg());
                                                }
                                            }
                                        });
                            } else {
                                //2.2 未创建，创建终端之后开启服务
                                aMapTrackClient.addTerminal(new AddTerminalRequest(String.valueOf(orderid), 64918L), new SimpleOnTrackListener() {
                                    @Override
                                    public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                        if (addTerminalResponse.isSuccess()) {
                                            // The new terminal's id is stored so that stopTrack
                                            // can later stop the same terminal.
                                            terminalId = addTerminalResponse.getTid();
                                            TrackParam trackParam = new TrackParam(64918L, terminalId);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                trackParam.setNotification(createNotification());
                                            }
                                            Log.e(TAG, " create new startTrack");
                                            Log.e(TAG, "terminalId" + terminalId);
                                            aMapTrackClient.startTrack(trackParam, onTrackListener);
                                            aMapTrackClient.startGather(onTrackListener);
                                        } else {
                                            //创建终端失败
                                            tip("网络请求失败，" + addTerminalResponse.getErrorMsg());
                                        }
                                    }
                                });
                            }
                        } else {
                            //查询终端失败
                            tip("网络请求失败，" + response.getErrorMsg());
                        }
                    }
                });
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification createNotification() {
        // The notification is built with no content set, on the activity's context.
        Notification.Builder builder = new Notification.Builder(getActivity());
        return builder.build();
    }

    //入场动画
    private void showAnimation() {
        // The null check matters because delayed runnables can still run after the view binding
        // has been cleared.
        if (mHalf != null) {

            // Slides the panel up in 300 ms until its top sits its own height plus 2 × 48 dp plus
            // the status bar above the screen bottom.
            mHalf.animate().y(mScreenHeight - (mHalf.getHeight() + DensityUtils.dip2px(_mActivity, 48) * 2 + DensityUtils.getStatusBarHeight(_mActivity))).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }
    }

    //出场动画
    private void hideAnimation() {
        if (mHalf != null) {
            // Moves the panel back to screenHeight minus the status bar, the position set in
            // onActivityCreated.
            mHalf.animate().y(mScreenHeight - DensityUtils.getStatusBarHeight(_mActivity)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }
        // Records that a hide happened, which turns on re-showing in onCameraChangeFinish.
        isFirst=false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs resume, pause, save-state and destroy forwarded from the fragment,
        // and these overrides do that.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // mapView can be null if binding never ran, and super.onDestroy must still be reached.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The support Fragment's private mChildFragmentManager is set to null by reflection
            // after detach; a missing field or denied access is rethrown unchecked.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onLocationGet(final PositionEntity entity) {
    }

    /**
     * Loads the driver photo into a 36 dp ImageView, then after a one-second timer adds a map
     * marker at the given position with the pos_home drawable.
     */
    private void addSelfMark(PositionEntity entity) {
        ImageView imageView = new ImageView(_mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 36), DensityUtils.dip2px(getActivity(), 36));
        imageView.setLayoutParams(lp);
        GlideUtils.loadCircle(_mActivity, App.mCurrentDriverBean.getPhoto(), imageView);
        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pos_home))
                        .position(new LatLng(entity.latitue, entity.longitude)));
            }
        });
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {

    }


    @OnClick({R.id.tvStatus})
    public void onClick(View view) {
        // The action depends on the current local status. "2" plans to the pickup and opens
        // turn-by-turn navigation, "3" sends "4", "5" pops, and any other status, such as "4",
        // resends that same status.
        switch (view.getId()) {
            case R.id.tvStatus:
                if (orderInfoBean.getStatus().equals("2")) {
                    startNaviZhunBeiJieHuo();
                } else if (orderInfoBean.getStatus().equals("3")) {
                    changeOrderStatus("4");
                } else if (orderInfoBean.getStatus().equals("5")) {
                    pop();
                } else {
                    changeOrderStatus(orderInfoBean.getStatus());
                }
                break;
            default:
                break;
        }

    }

    //开始导航准备接活
    private void startNaviZhunBeiJieHuo() {
        //设置本地起点到第一个点
        toStartAddress();
        // toStartAddress runs first so that the delegate's route points at the first trip point;
        // the navigation activity also gets the full bean and gps=true.
        Intent gpsintent = new Intent(mContext, RouteNaviActivityNew.class);
        gpsintent.putExtra("gps", true);
        gpsintent.putExtra("BEAN", orderInfoBean);
        mContext.startActivity(gpsintent);
    }

    private void toStartAddress() {
        // Clears the drawn route and passes an empty way list, so waypoints from the full-trip
        // plan in doNavi are dropped.
        this.mNavigationDelegate.cleanRouteOverlay();
        NaviLatLng start = new NaviLatLng(Double.valueOf(App.mPositionEntity.latitue), Double.valueOf(App.mPositionEntity.longitude));
        NaviLatLng end = new NaviLatLng(Double.valueOf(orderInfoBean.getOrderTrip().get(0).getLat()), Double.valueOf(orderInfoBean.getOrderTrip().get(0).getLon()));
        this.mNavigationDelegate.setStartLatlng(start);
        this.mNavigationDelegate.setWayList(new ArrayList<NaviLatLng>());
        this.mNavigationDelegate.setEndLatlng(end);
        this.mNavigationDelegate.calculateDriveRoute();
    }

    //设置订单状态接口
    private void changeOrderStatus(final String statusParams) {
        // The current time is sent formatted, and the order id comes from orderInfoBean, so this
        // needs the bean loaded by getOrderInfo.
        addSubscribe(Api.create().apiService.orderStatusSwitch(App.mCurrentDriverBean.getDriverId() + "", App.mCurrentDriverBean.getToken(),
                statusParams, StringUtils.LongTimeChange(Calendar.getInstance().getTimeInMillis()), orderInfoBean.getOrderId() + "")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<String>(_mActivity, true) {
                    @Override
                    protected void _onNext(String s) {
                        //到达目的地：服务器记下后才改本地状态
                        if (statusParams.equals("5")) {
                            orderInfoBean.setStatus("5");
                        }
                        //状态改变 分以下几种情况
                        if (orderInfoBean.getStatus().equals("2")) {
                            // Going from "2" to "3" replans the route 800 ms later; doNavi then
                            // starts from the current position because the status is no longer
                            // "2".
                            orderInfoBean.setStatus("3");
                            //到达接货点：按新状态重新规划路线
                            mapView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doNavi(orderInfoBean);
                                }
                            }, 800);
                        } else if (orderInfoBean.getStatus().equals("3")) {
                            // A tap at status "3" sends "4", this branch moves the local status to
                            // "4", and setStatusDes then shows Journey_began.
                            orderInfoBean.setStatus("4");
                        } else if (orderInfoBean.getStatus().equals("4")) {
                            // Status "4" starts turn-by-turn navigation and returns early, so
                            // neither the labels nor the stored bean are refreshed on this path.
                            mNavigationDelegate.startNavi();
                            refreshUnderWayOrderStatus();
                            return;
                        } else if (orderInfoBean.getStatus().equals("5")) {
                            // At "5", tracking and location upload stop before the detail page
                            // opens; toOrderDetail posts event 28 as well, so 28 is posted twice
                            // on this path.
                            stopTrack();
                            stopUplateLatLonService();
                            toOrderDetail();
                        }
                        refreshUnderWayOrderStatus();

                        setStatusDes();
                        // The re-fetched bean replaces the local one, so the server's status wins
                        // over the one set above.
                        updateOrderInfo();
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    public void stopTrack() {
        // the track client exists only after initTrack()
        if (aMapTrackClient == null) {
            return;
        }
        // Gathering stops before the track service, the reverse of the start order; the stop uses
        // the last stored terminalId.
        aMapTrackClient.stopGather(onTrackListener);
        aMapTrackClient.stopTrack(new TrackParam(64918L, terminalId), onTrackListener);
    }

    @OnClick({R.id.half})
    public void half(View view) {
    }

    //刷新正在进行的订单
    private void refreshUnderWayOrderStatus() {
        RxBus.getInstance().post(new EventCenter(28));
    }

    private void toOrderDetail() {
        // Only the order id and the isFromProcessOrder flag are put in the detail fragment's
        // arguments.
        Bundle bundle = new Bundle();
        OrderListBean data = new OrderListBean();
        data.setOrderId(orderInfoBean.getOrderId());
        data.isFromProcessOrder = true;
        bundle.putSerializable("BEAN", data);
        startFragment(OrderDetailFragment.newInstance(bundle));
        RxBus.getInstance().post(new EventCenter(28));
    }

    @OnClick({R.id.imgPhone})
    public void phone(View view) {
        DialogUtils.showDialog(_mActivity, getResources().getString(R.string.hint),
                getString(R.string.confirm_call_phone), new DialogUtils.OnClickListener() {
                    @Override
                    public void onPositive() {
                        // The number depends on the status label: unless it contains 行程 the user's
                        // phone is dialled, otherwise the consignor's. With no bean loaded,
                        // nothing is dialled.
                        if (orderInfoBean != null) {
                            if (!tvStatus.getText().toString().contains("行程")) {
                                ActivityUtils.startCallPhoneActivity(_mActivity, orderInfoBean.getUserTel());
                            } else {
                                ActivityUtils.startCallPhoneActivity(_mActivity, orderInfoBean.getConsignorTel());
                            }
                           Log.w("Jun================>",orderInfoBean.getStatus());
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

}
