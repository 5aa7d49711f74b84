/*
 * Signing helpers for server requests.
 */
package com.rennovia.zhendidriver.utils;

/**
 * Function: 通用工具
 */
public class Utils {

    //签名密钥，服务器用同样的方式校验
    private static final String SIGN_KEY = "zhendi_driver_sign";

    //获取验证码请求的签名
    public static String signStr(String mobile) {
        // Uppercase MD5 of the mobile number followed by SIGN_KEY.
        return MD5Util.MD5(mobile + SIGN_KEY);
    }
}
