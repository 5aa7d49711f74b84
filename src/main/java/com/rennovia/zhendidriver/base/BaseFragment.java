/*
 * Base for every screen fragment: it inflates the subclass layout, binds views, and turns the
 * fragment lifecycle into a fixed sequence of hooks. onViewCreated binds views and builds a
 * progress dialog. If the subclass opts in, it subscribes to event-bus events delivered on the
 * main thread. It then calls initViewsAndEvents and, 200 ms later if the fragment is still
 * attached, doPostDelayed. onResume and onPause map to the first-visible, visible and invisible
 * callbacks. Subscriptions share one composite, cleared with the view and unsubscribed on destroy.
 * The BaseView methods show status text in a TextView inserted beside the subclass's loading
 * target view.
 */
package com.rennovia.zhendidriver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Function: 所有页面的基类(布局、绑定、标题栏、事件总线、加载状态)
 */
public abstract class BaseFragment extends SupportFragment implements BaseView {

    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected int mScreenHeight;

    protected TextView middle_tv;
    protected ImageView left_iv;

    private Unbinder mUnbinder;
    /**
     * Holds every subscription added through addSubscribe. clear() in onDestroyView keeps it
     * usable for a recreated view. After unsubscribe() in onDestroy, RxJava unsubscribes any later
     * addition immediately.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * True until the first onResume, which uses it to pick onFirstUserVisible over onUserVisible.
     */
    private boolean isFirstVisible = true;
    /**
     * Created lazily by showState and reused afterwards, so it is null until a state is first
     * shown.
     */
    private TextView mStateView;//加载状态提示

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // A new dialog is made for each view, and onDestroyView dismisses it if it is showing.
        mProgressDialog = new ProgressDialog(_mActivity, ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Subclasses opt in here, and the bus subscription goes into mSubscriptions so it ends
        // when the view is destroyed.
        if (isBindRxBusHere()) {
            addSubscribe(RxBus.getInstance().toObservable(EventCenter.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EventCenter>() {
                        @Override
                        public void call(EventCenter eventCenter) {
                            onEventComming(eventCenter);
                        }
                    }));
        }
        initViewsAndEvents();
        // Runs 200 ms after view creation, and isAdded skips it if the fragment was removed in the
        // meantime.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    doPostDelayed();
                }
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag flips on the first resume, so every later resume, such as returning from
        // another screen, calls onUserVisible instead.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // clear() ends the current subscriptions but leaves the composite open for the
        // subscriptions of a recreated view.
        mSubscriptions.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final teardown, after which addSubscribe no longer keeps anything alive.
        mSubscriptions.unsubscribe();
    }

    //页面显示后稍后执行(如首次请求数据)
    protected void doPostDelayed() {
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindRxBusHere();

    protected void addSubscribe(Subscription subscription) {
        // Use this for any subscription tied to the view so it is released on onDestroyView.
        mSubscriptions.add(subscription);
    }

    protected void tip(String msg) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void initTitleWithMiddle(String title) {
        // Needs the layout to contain middle_tv and the view to exist, as it does from
        // initViewsAndEvents onward.
        middle_tv = (TextView) getView().findViewById(R.id.middle_tv);
        middle_tv.setText(title);
    }

    protected void initTitleWithBackAndMiddle(int backRes, String title) {
        initTitleWithMiddle(title);
        left_iv = (ImageView) getView().findViewById(R.id.left_iv);
        left_iv.setImageResource(backRes);
        left_iv.setVisibility(View.VISIBLE);
        // The back icon hides the soft keyboard first, then pops this fragment off the fragment
        // stack.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputKeyBroad();
                pop();
            }
        });
    }

    protected void initTitleWithBackAndMiddleAndRightText(int backRes, String title, String right) {
        initTitleWithBackAndMiddle(backRes, title);
        TextView right_tv = (TextView) getView().findViewById(R.id.right_tv);
        // Only sets text and shows right_tv, with no click listener attached, so callers wire up
        // its action themselves.
        right_tv.setText(right);
        right_tv.setVisibility(View.VISIBLE);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(_mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz, null);
        // Finishes the host activity after starting the new one, so the back key does not return
        // here.
        _mActivity.finish();
    }

    protected void startFragment(BaseFragment fragment) {
        start(fragment);
    }

    protected void startFragmentWithPop(BaseFragment fragment) {
        startWithPop(fragment);
    }

    protected void hideInputKeyBroad() {
        View focus = _mActivity.getCurrentFocus();
        // Does nothing when no view has focus, since there is no window token to pass.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        return _mActivity.getSupportFragmentManager();
    }

    //在 getLoadingTargetView() 上显示加载状态
    private void showState(String msg) {
        View target = getLoadingTargetView();
        // Silently does nothing if the subclass returns null or the target's parent is not a
        // ViewGroup.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (mStateView == null) {
            mStateView = new TextView(_mActivity);
            mStateView.setGravity(android.view.Gravity.CENTER);
            ViewGroup parent = (ViewGroup) target.getParent();
            // Inserted directly after the target in the same parent with the target's layout
            // params, so it takes the same slot. The target itself is not hidden.
            parent.addView(mStateView, parent.indexOfChild(target) + 1, target.getLayoutParams());
        }
        mStateView.setText(msg);
        mStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String msg) {
        // A null or empty message falls back to the loading string resource.
        showState(msg == null || msg.isEmpty() ? getString(R.string.loading) : msg);
    }

    @Override
    public void hideLoading() {
        if (mStateView != null) {
            // Only hides the state view, since the target view was never changed.
            mStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        showState(getString(R.string.please_check_whether_the_network_connection));
    }

    @Override
    public void showError(String msg) {
        showState(msg);
    }

    @Override
    public void showException(String msg) {
        showState(msg);
    }
}
