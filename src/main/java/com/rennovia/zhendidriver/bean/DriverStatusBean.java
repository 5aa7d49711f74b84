/*
 * Driver status holding the in-progress order id and isPay, the only field callers can change.
 */
package com.rennovia.zhendidriver.bean;

//司机状态(进行中的订单、是否已交保证金)
public class DriverStatusBean {

    private int orderId;
    private int isPay;

    public int getOrderId() {
        return orderId;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}
