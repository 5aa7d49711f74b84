/*
 * Serializable list entry with a settable orderId and a public isFromProcessOrder flag that
 * callers set directly.
 */
package com.rennovia.zhendidriver.bean;

import java.io.Serializable;

//订单列表项
public class OrderListBean implements Serializable {

    private int orderId;

    public boolean isFromProcessOrder;//是否从行程中页面进入

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
