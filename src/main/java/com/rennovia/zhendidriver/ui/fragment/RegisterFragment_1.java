/*
 * Confirmation page shown after registration. Its next button leaves for PayDepositFragment
 * through startFragmentWithPop, and the page makes no network calls or bus events of its own.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.rxjava.EventCenter;

/**
 * Function: 注册成功后的下一步，去缴纳保证金
 */
public class RegisterFragment_1 extends BaseSwipeBackFragment {

    /**
     * The arguments are an empty bundle; the page needs no input.
     */
    public static RegisterFragment_1 newInstance() {
        Bundle args = new Bundle();
        RegisterFragment_1 fragment = new RegisterFragment_1();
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
        // There is no loading target because the page loads nothing.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.register_success));
        // tvNext must exist in fragment_register_1, or findViewById returns null and
        // setOnClickListener throws.
        getView().findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses startFragmentWithPop rather than the plain startFragment that MainFragment
                // uses to open the same page.
                startFragmentWithPop(PayDepositFragment.newInstance());
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_register_1;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }
}
