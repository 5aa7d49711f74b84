/*
 * Serializable order record passed between screens as an intent extra, such as BEAN for the
 * navigation activity. Coordinates are kept as strings, and callers parse them with
 * Double.valueOf, so a null or non-numeric lat or lon fails there. Only status can be changed
 * after the record is built.
 */
package com.rennovia.zhendidriver.bean;

import java.io.Serializable;
import java.util.List;

//订单详情
public class OrderInfoBean implements Serializable {

    private int orderId;
    private String status;
    private int orderType;
    private String orderTypeDesc;
    private String lat;
    private String lon;
    private String distance;
    private String createTime;
    private String remarks;
    private String extInfo;
    private String userTel;
    private String consignorTel;
    /**
     * Ordered stops of the trip. RouteNaviActivityNew navigates to element 0, so that screen needs
     * this list to be non-null and non-empty.
     */
    private List<OrderTripBean> orderTrip;

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDistance() {
        return distance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public List<OrderTripBean> getOrderTrip() {
        return orderTrip;
    }

    //行程中的一个地点
    public static class OrderTripBean implements Serializable {

        /**
         * Stop coordinates as strings, which must parse as doubles when a stop is used for
         * navigation.
         */
        private String lat;
        private String lon;
        private String title;
        private String address;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }
}
