/*
 * Lets the driver edit their vehicle details (plate, vehicle type, special specifications) and
 * submit them. doPostDelayed loads the current values through carCheckOut and fills the form. The
 * plate prefix comes from a PlateChooseDialog and the vehicle type from CarTypeChooseFragment;
 * both send their results back as bus events that onEventComming applies, so that method and the
 * form state are shared between these sources. doNext builds the plate and a comma-joined
 * specification list and checks them in order. It then sends updateAutoInfo and, on success, posts
 * event 43 and leaves through left_iv.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseSwipeBackFragment;
import com.rennovia.zhendidriver.bean.CarDetailBean;
import com.rennovia.zhendidriver.bean.DriverDetailBean;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.service.ApiService;
import com.rennovia.zhendidriver.utils.StringUtils;
import com.rennovia.zhendidriver.widget.dialog.PlateChooseDialog;

public class VehicleCertificationFragmentUpdate extends BaseSwipeBackFragment implements View.OnClickListener {
    @BindView(R.id.editPlate)
    EditText mEditPlate;
    @BindView(R.id.tvChooseCar)
    TextView mTvChooseCar;
    @BindView(R.id.radioOne)
    CheckBox mRadioOne;
    @BindView(R.id.radioTwo)
    CheckBox mRadioTwo;
    @BindView(R.id.radioThree)
    CheckBox mRadioThree;
    @BindView(R.id.tvNext)
    TextView mTvNext;
    @BindView(R.id.target)
    View target;
    @BindView(R.id.tvPlateSort)
    TextView mTvPlateSort;

    /**
     * Holds the vehicle type value sent by updateAutoInfo. It is set from the loaded data and
     * replaced by event 16, and it stays null if neither has arrived before submit.
     */
    private String autoType;
    /**
     * Created on first use and then reused, so the same dialog instance is shown each time.
     */
    private PlateChooseDialog dialog;

    public static VehicleCertificationFragmentUpdate newInstance() {
        VehicleCertificationFragmentUpdate fragment = new VehicleCertificationFragmentUpdate();
        Bundle args = new Bundle();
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
        return target;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getResources().getString(R.string.car_authentication));
    }

    @Override
    protected void doPostDelayed() {
        getCarInfo();
    }

    private DriverDetailBean bean;

    private void getCarInfo() {
        addSubscribe(Api.create().apiService.carCheckOut("" + App.mCurrentDriverBean
                .getDriverId(), App.mCurrentDriverBean.getToken(), "1")
                .compose(RxHelper.<CarDetailBean>handleResult())
                .subscribe(new RxSubscriber<CarDetailBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(CarDetailBean carDetailBean) {
                        // Plates of four or more characters are split after the second character.
                        // For example "XY1234" puts "XY" in mTvPlateSort and "1234" in mEditPlate,
                        // matching how doNext joins them again. Shorter values leave both views
                        // unchanged.
                        if (!TextUtils.isEmpty(carDetailBean.getAutoNum()) && carDetailBean.getAutoNum()
                                .length() > 3) {
                            StringBuilder stringBuilder = new StringBuilder(carDetailBean.getAutoNum());
                            mTvPlateSort.setText(stringBuilder.substring(0, 2));
                            mEditPlate.setText(stringBuilder.substring(2));
                        }
                        if (!TextUtils.isEmpty(carDetailBean.getAutoTypeDesc())) {
                            mTvChooseCar.setText(carDetailBean.getAutoTypeDesc());
                        }

                        if (!TextUtils.isEmpty(carDetailBean.getSpecial())) {
                            String special = carDetailBean.getSpecial();
                            // Matching is by substring against each checkbox's label, so a box is
                            // checked whenever its label appears anywhere in the stored text.
                            if (special.contains(mRadioOne.getText().toString())) {
                                mRadioOne.setChecked(true);
                            }
                            if (special.contains(mRadioTwo.getText().toString())) {
                                mRadioTwo.setChecked(true);
                            }
                            if (special.contains(mRadioThree.getText().toString())) {
                                mRadioThree.setChecked(true);
                            }
                        }
                        // autoType is filled from the loaded data so that a submit without
                        // choosing a new type still sends the current one.
                        autoType = String.valueOf(carDetailBean.getAutoType());
                    }

                    @Override
                    protected void _onError(String message) {
                        tip("" + message);
                    }
                }));
    }

    private void initRadioButtonEvents() {
        mRadioOne.setOnClickListener(this);
        mRadioTwo.setOnClickListener(this);
        mRadioThree.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vehicle_certification_2;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The view checks cover events that arrive after the views are unbound and their fields
        // are null. Each cast expects the event data to be a String.
        if (eventCenter.getEventCode() == 12) {
            if (mTvPlateSort != null) {
                mTvPlateSort.setText((String) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == 13) {
            if (mTvChooseCar != null) {
                mTvChooseCar.setText((String) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == 16) {
            autoType = (String) eventCenter.getData();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        // Returns true, unlike the read-only screen, since this form takes the plate-prefix and
        // vehicle-type results as bus events.
        return true;
    }

    /**
     * Only these three ids reach this method through the binder's listeners; ids not listed in the
     * switch do nothing.
     */
    @OnClick({R.id.tvNext, R.id.tvChooseCar, R.id.tvPlateSort})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                doNext();
                break;
            case R.id.tvPlateSort:
                showDialog();
                break;
            case R.id.tvChooseCar:
                // The keyboard is hidden before the type chooser is pushed, so it does not stay
                // open over the next screen.
                hideInputKeyBroad();
                startFragment(CarTypeChooseFragment.newInstance());
                break;
        }
    }

    /**
     * Reads the whole form into request values, then checks the plate, the type and the
     * specifications in that order. The first check that fails shows a tip and returns before any
     * request is sent.
     */
    private void doNext() {
        String plate = mTvPlateSort.getText().toString().trim() + mEditPlate.getText().toString
                ().trim();
        String carType = mTvChooseCar.getText().toString();
        StringBuilder special = new StringBuilder();
        // The first two labels always get a trailing comma and the third never does. One and two
        // checked give "A,B,", only three gives "C", and one and three give "A,C". Any non-empty
        // result passes the specification check.
        special.append(mRadioOne.isChecked() ? mRadioOne.getText().toString().trim() + "," : "");
        special.append(mRadioTwo.isChecked() ? mRadioTwo.getText().toString().trim() + "," : "");
        special.append(mRadioThree.isChecked() ? mRadioThree.getText().toString().trim() : "");
        // StringUtils.isCarNum checks the joined prefix and number, so a valid-looking number with
        // the wrong prefix still fails here.
        if (TextUtils.isEmpty(plate) || !StringUtils.isCarNum(plate)) {
            tip(getString(R.string.please_fill_in_correct_format_of_the_license_plate_number));
            return;
        } else if (TextUtils.isEmpty(carType)) {
            tip(getString(R.string.please_select_the_vehicle_type));
            return;
        } else if (TextUtils.isEmpty(special.toString())) {
            tip(getString(R.string.please_select_special_specification));
            return;
        }
        addSubscribe(Api.create().getService(ApiService.class).updateAutoInfo("" + App.mCurrentDriverBean
                .getDriverId(), App.mCurrentDriverBean.getToken(), autoType, plate, special.toString
                ())
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscriber<Object>(mContext, true, "正在努力修改...") {
                    @Override
                    protected void _onNext(Object s) {
                        // Event 43 tells other bus subscribers that the vehicle data changed.
                        // Clicking left_iv then leaves this screen the way the title's back
                        // control does.
                        RxBus.getInstance().post(new EventCenter(43));
                        tip("修改成功...");
                        left_iv.performClick();
                    }

                    @Override
                    protected void _onError(String message) {
                        tip("" + message);
                    }
                }));
    }

    private Bundle createBundle(DriverDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BEAN", bean);
        return bundle;
    }

    /**
     * Only shows the dialog. The chosen prefix comes back later through event 12 in
     * onEventComming.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new PlateChooseDialog(_mActivity);
        }
        dialog.show();
    }
}
