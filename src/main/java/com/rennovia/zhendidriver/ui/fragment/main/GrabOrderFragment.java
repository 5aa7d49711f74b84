/*
 * Holds driver status shared between fragments through one static field.
 */
package com.rennovia.zhendidriver.ui.fragment.main;

import com.rennovia.zhendidriver.bean.DriverStatusBean;

/**
 * Function: 接单状态，driverStatusBean 为首页用 getDriverStatus 取到的司机当前状态(含进行中的订单)
 */
public class GrabOrderFragment {

    /**
     * Written by MainFragment just before it opens ProcessOrderFragment.
     */
    public static DriverStatusBean driverStatusBean;
}
