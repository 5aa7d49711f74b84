/*
 * String checks for phone numbers and mainland plates, plus conversions between milliseconds, full
 * date strings and short date strings.
 */
package com.rennovia.zhendidriver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Function: 字符串工具类
 */
public class StringUtils {

    private static final String FULL_TIME = "yyyy-MM-dd HH:mm:ss";

    //手机号: 1开头的11位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    //大陆车牌: 省份简称 + 城市字母 + 5位(普通)或6位(新能源)字母数字
    private static final Pattern CAR_NUM = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-HJ-NP-Z][A-HJ-NP-Z0-9]{5,6}$");

    public static boolean isEmpty(String str) {
        // The literal "null" counts as empty, as do null and "".
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isCarNum(String carNum) {
        return carNum != null && CAR_NUM.matcher(carNum).matches();
    }

    //毫秒 -> yyyy-MM-dd HH:mm:ss
    public static String LongTimeChange(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // output uses the device time zone.
        return new SimpleDateFormat(FULL_TIME, Locale.CHINA).format(new Date(time));
    }

    //yyyy-MM-dd HH:mm:ss -> MM月dd日 HH:mm，无法解析时原样返回
    public static String TimeChangeTime(String time) {
        try {
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing.
            Date date = new SimpleDateFormat(FULL_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
