/*
 * Holds the server's reply to a WeChat pay order; DataBean carries the fields WXHelper copies into
 * its payment request.
 */
package com.rennovia.zhendidriver.pay.entity;

//微信支付下单返回
public class WXPay {

    //调起微信支付所需参数
    public static class DataBean {

        /**
         * No setter or constructor assigns these fields, so they stay null unless something fills
         * them by reflection, such as a JSON deserializer.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
