/*
 * Registers a new driver account from a phone number, a password and a code. Tapping tvGetCode
 * checks the phone number, starts a CodeTimer on that button and asks the server to send a code.
 * Tapping tvRegister checks all three fields and sends the phone number, the MD5 of the password
 * and the code. On success, the returned DriverBean becomes App.mCurrentDriverBean and this screen
 * is replaced by RegisterFragment_1; the timer is stopped in onDestroy.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.base.BaseWebActivity;
import com.rennovia.zhendidriver.bean.CodeBean;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.utils.CodeTimer;
import com.rennovia.zhendidriver.utils.MD5Util;
import com.rennovia.zhendidriver.utils.StringUtils;
import com.rennovia.zhendidriver.utils.Utils;
import com.rennovia.zhendidriver.widget.EditTextWithBottomLine;

public class RegisterFragment extends BaseSwipeBackFragment {

    @BindView(R.id.tvServiceAgreement)
    TextView mTvServiceAgreement;
    @BindView(R.id.editPhone)
    EditTextWithBottomLine mEditPhone;
    @BindView(R.id.editPassWord)
    EditTextWithBottomLine mEditPassWord;
    @BindView(R.id.editCode)
    EditText mEditCode;
    @BindView(R.id.tvGetCode)
    TextView mTvGetCode;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;

    /**
     * Created on the first code request and reused after that; onDestroy stops the timer and drops
     * it.
     */
    private CodeTimer mCodeTimer;


    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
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
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getResources().getString(R.string.register));
        setTextStyle();
    }

    private void setTextStyle() {
        SpannableString sp = new SpannableString(mTvServiceAgreement.getText().toString());
        // The first 6 characters of the layout text stay plain, and characters 6 through the end
        // become the coloured, underlined, clickable agreement link.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 6, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 6, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", "服务协议");
                // Opens BaseWebActivity with the type "agreementUrl" and a title.
                bundle.putString("BUNDLE_KEY_TYPE", "agreementUrl");
                readyGo(BaseWebActivity.class, bundle);
            }
        }, 6, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceAgreement.setText(sp);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        mTvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        // This screen does not use the bus, and onEventComming is empty.
        return false;
    }


    @OnClick({R.id.tvGetCode, R.id.tvRegister})
    public void onClick(View v) {
        // The binder routes both buttons to this method, so the view id decides which action runs.
        switch (v.getId()) {
            case R.id.tvGetCode:
                doGetCode();
                break;
            case R.id.tvRegister:
                doRegister();
                break;
        }
    }

    private void doGetCode() {
        final String phone = mEditPhone.getText().toString().trim();
        // An empty or malformed number is rejected before the timer starts, so invalid input never
        // starts a countdown.
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
            return;
        }
        if (mCodeTimer == null) {
            mCodeTimer = new CodeTimer(mTvGetCode);
        }
        // The countdown starts before the request is sent, and _onError only shows the message, so
        // it does not stop the countdown.
        mCodeTimer.startTimer();
        // Sends the phone number, "1", "3" and a signature that Utils.signStr builds from the
        // phone number; the success reply is ignored. This subscription is not passed to
        // addSubscribe.
        Api.create().userService.getMobileCode(phone,String.valueOf(1),"3", Utils.signStr(phone))
                .compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxSubscriber<CodeBean>(_mActivity) {
                    @Override
                    protected void _onNext(CodeBean model) {
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                });
    }

    private void doRegister() {
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassWord.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();


        // The checks run in order, and only the first failure is shown. After trimming, the
        // password must be 6 to 12 characters long: "abc12" (5 characters) is rejected and
        // "abc123" is accepted.
        if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
            tip(getString(R.string.please_enter_a_correct_phone_number_format));
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {
            tip(getString(R.string.password_of_12));
        } else if (TextUtils.isEmpty(code)) {
            tip(getString(R.string.please_input_corrent_format_code));
        } else {
            // The password is sent only as the result of MD5Util.MD5, never as plain text.
            Api.create().userService.register(phone, MD5Util.MD5(password), code)
                    .compose(RxHelper.<DriverBean>handleResult())
                    .subscribe(new RxSubscriber<DriverBean>(mContext, true) {
                        @Override
                        protected void _onNext(DriverBean model) {
                            tip(getString(R.string.register_success));
                            // The new driver is stored globally, where PayDepositFragment later
                            // reads the driver id. startFragmentWithPop then replaces this screen,
                            // so back navigation does not return to the form.
                            App.mCurrentDriverBean = model;
                            startFragmentWithPop(RegisterFragment_1.newInstance());
                        }

                        @Override
                        protected void _onError(String message) {
                            tip(message);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the timer when the fragment is destroyed.
        if (mCodeTimer != null) {
            mCodeTimer.stopTimer();
            mCodeTimer = null;
        }
    }
}
