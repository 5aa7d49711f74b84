/*
 * Lets a driver pay a server-priced amount through either the weiXin or the Alipay option, or skip
 * the step. initViewsAndEvents checks the weiXin row by default, makes the row check boxes
 * untappable, creates the two payment helpers and turns the agreement text into a link;
 * doPostDelayed then loads the amount. The row handlers keep isAlipay in step with the check
 * marks, and the submit button reads isAlipay to choose which order request to send and which
 * helper receives the reply. A bus event with code 30 marks the driver as paid and pops the
 * screen, while skip either returns to an existing MainFragment or opens HomeActivity.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.Constants;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.base.BaseWebActivity;
import com.rennovia.zhendidriver.bean.OrderString;
import com.rennovia.zhendidriver.bean.SysDictBean;
import com.rennovia.zhendidriver.pay.AliPayHelper;
import com.rennovia.zhendidriver.pay.WXHelper;
import com.rennovia.zhendidriver.pay.entity.WXPay;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.ui.activity.HomeActivity;
import com.rennovia.zhendidriver.ui.fragment.main.GrabOrderFragment;
import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;
import com.rennovia.zhendidriver.utils.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.List;

public class PayDepositFragment extends BaseSwipeBackFragment {


    @BindView(R.id.superWeixin)
    SuperTextView mSuperWeixin;
    @BindView(R.id.superAlipay)
    SuperTextView mSuperAlipay;
    @BindView(R.id.tvAgree)
    TextView mTvAgree;
    @BindView(R.id.tvCash)
    TextView mTvCash;

    /**
     * False means the weiXin option is selected, which matches the row checked in
     * initViewsAndEvents; only Alipay and weiXin change this flag.
     */
    private boolean isAlipay = false;
    private String payAcc;
    /**
     * Both helpers are created in initViewsAndEvents only when null, so if the views are built
     * again the same instances are reused; onDestroy unsubscribes mAlipayHelper.
     */
    private AliPayHelper mAlipayHelper;
    private WXHelper mWXHelper;
    /**
     * The amount in whole units, equal to the server value divided by 100; only getBondCash writes
     * it, and it is used only for display.
     */
    private double cash_;

    /**
     * The arguments bundle is empty, and nothing in this class reads from it.
     */
    public static PayDepositFragment newInstance() {
        Bundle args = new Bundle();
        PayDepositFragment fragment = new PayDepositFragment();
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
        initTitleWithBackAndMiddleAndRightText(R.drawable.left_arrow, getResources().getString(R.string.pay_the_deposit), getString(R.string.skip));

        // weiXin is checked by default, which agrees with isAlipay starting as false.
        mSuperWeixin.setCbChecked(true);
        // Making the check boxes unclickable means only taps on the rows, handled by Alipay and
        // weiXin, can change the selection, so isAlipay always matches the marks.
        rejectSuperTextView(mSuperAlipay);
        rejectSuperTextView(mSuperWeixin);
        if (mAlipayHelper == null) {
            mAlipayHelper = new AliPayHelper(getActivity());
        }

        if (mWXHelper == null) {
            mWXHelper = new WXHelper(getActivity());
        }
        setTextStyle();

    }

    @Override
    protected void doPostDelayed() {
        // The amount request runs in the delayed hook after the views are set up, and it runs
        // again on reconnect.
        getBondCash();
    }

    private void getBondCash() {
        addSubscribe(Api.create().apiService.getQuerySysDict("baozhengjin")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<List<SysDictBean>>(_mActivity, true) {
                    @Override
                    protected void _onNext(List<SysDictBean> sysDictBean) {
                        // An empty list leaves mTvCash unchanged.
                        if (!sysDictBean.isEmpty()) {
                            // The first entry's value is parsed as an integer and divided by 100.
                            // For example, "5000" becomes 50.0 and is shown as "￥50.0", and "5050"
                            // becomes 50.5; the multiplication by 1.0 forces floating-point
                            // division, since 5050 / 100 in int arithmetic would give 50.
                            int cash=Integer.valueOf(sysDictBean.get(0).getValue());
                            cash_ = cash * 1.0 / 100;
                            mTvCash.setText("￥" + cash_);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the message is shown, and the amount text keeps whatever
                        // it showed before.
                        tip(message);
                    }
                }));
    }

    private void setTextStyle() {
        // The first 11 characters of the layout text stay plain, and characters 11 through the end
        // become coloured, underlined and clickable; the layout text needs at least 11 characters
        // for these offsets.
        SpannableString sp = new SpannableString(mTvAgree.getText().toString());
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 11, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 11, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bunlde = new Bundle();
                // Tapping the link opens BaseWebActivity with the type "bondNote" and a title.
                bunlde.putString("BUNDLE_KEY_TYPE", "bondNote");
                bunlde.putString("BUNDLE_KEY_TITLE", "服务协议");
                readyGo(BaseWebActivity.class, bunlde);
            }
        }, 11, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.setText(sp);
        // Without LinkMovementMethod, a tap on the ClickableSpan would not be delivered to
        // onClick.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Makes the check box of the SuperTextView non-clickable so that taps go to the row itself
    private void rejectSuperTextView(SuperTextView mSuperTextView) {
        try {
            // Reads the SuperTextView's private field "rightCheckBox" through reflection; if the
            // field is absent, the exception is only printed and the box stays clickable.
            Field field = mSuperTextView.getClass().getDeclaredField("rightCheckBox");
            field.setAccessible(true);
            CheckBox mCheckBox = (CheckBox) field.get(mSuperTextView);
            mCheckBox.setClickable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cash_deposit;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 30 marks the shared driverStatusBean as paid when it exists, then closes this
        // screen. A network-connect event fetches the amount again, so a load that failed while
        // offline is retried.
        if (eventCenter.getEventCode()==30) {
            if (GrabOrderFragment.driverStatusBean != null)
                GrabOrderFragment.driverStatusBean.setIsPay(1);
            pop();
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_NET_CONNECT) {
            getBondCash();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }


    @OnClick({R.id.tvSubmit})
    public void onClick(View v) {
        doPay();
    }

    /**
     * isAlipay selects the request. Both requests send the current driver id and "2", and each
     * success hands the server's order data to the matching helper.
     */
    private void doPay() {
        if (isAlipay) {
            doAliPay();
        } else {
            doWeiXinPay();
        }
    }

    private void doWeiXinPay() {
        // App.mCurrentDriverBean must be set before submit, because its driver id is read here;
        // RegisterFragment sets it after a successful registration.
        addSubscribe(Api.create().apiService.weixinPay(App.mCurrentDriverBean.getDriverId() + "", "2")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<WXPay.DataBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(WXPay.DataBean orderString) {
                        mWXHelper.wxPay(orderString);
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    private void doAliPay() {
        addSubscribe(Api.create().apiService.alipay(App.mCurrentDriverBean.getDriverId() + "", "2")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<OrderString>(_mActivity, true) {
                    @Override
                    protected void _onNext(OrderString orderString) {
                        // Only the order string from the response is passed on to the Alipay
                        // helper.
                        mAlipayHelper.aliPay(orderString.getOrderString());
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    private void goMainUi() {
        // If a MainFragment is already in the fragment manager, popping returns to it. Otherwise
        // HomeActivity is started, this activity is finished, and the current driver is saved to
        // preferences under "DRIVER_INFO".
        if (isContainMainFragment()) {
            pop();
        } else {
            readyGoThenKill(HomeActivity.class);
            SharePreferenceUtil.setObject("DRIVER_INFO", App.mCurrentDriverBean);
        }

    }


    @OnClick(R.id.right_tv)
    public void skip(View v) {
        goMainUi();
    }

    @OnClick(R.id.superAlipay)
    public void Alipay(View v) {
        // Acts only when Alipay is not already checked, so repeated taps change nothing. Both
        // marks and isAlipay are flipped together, which keeps exactly one row checked.
        if (!mSuperAlipay.getCbisChecked()) {
            mSuperAlipay.setCbChecked(true);
            mSuperWeixin.setCbChecked(false);
            isAlipay = true;
        }
    }

    @OnClick(R.id.superWeixin)
    public void weiXin(View v) {
        // Mirrors Alipay: it checks weiXin, unchecks Alipay and clears isAlipay, but only when
        // weiXin was not already checked.
        if (!mSuperWeixin.getCbisChecked()) {
            mSuperAlipay.setCbChecked(false);
            mSuperWeixin.setCbChecked(true);
            isAlipay = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Alipay helper's subscription when the fragment is destroyed.
        if (mAlipayHelper != null) {
            mAlipayHelper.unSubscribe();
        }
        if (mWXHelper == null) {

        }
    }

    private boolean isContainMainFragment() {

        // Scans the support fragment manager's current fragments for any MainFragment instance; an
        // empty list gives false.
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            if (getSupportFragmentManager().getFragments().get(i) instanceof MainFragment)
                return true;
        }


        return false;
    }
}
