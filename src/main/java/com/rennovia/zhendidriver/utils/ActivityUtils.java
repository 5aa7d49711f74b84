/*
 * Starts system screens; here, a direct phone call to a given number.
 */
package com.rennovia.zhendidriver.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Function: 跳转系统页面
 */
public class ActivityUtils {

    //拨打电话
    public static void startCallPhoneActivity(Activity activity, String phone) {
        // ACTION_CALL dials without asking the user and needs the CALL_PHONE permission granted,
        // otherwise startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
