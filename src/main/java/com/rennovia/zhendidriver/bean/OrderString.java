/*
 * Read-only wrapper around a single order string value.
 */
package com.rennovia.zhendidriver.bean;

//支付宝订单串
public class OrderString {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
