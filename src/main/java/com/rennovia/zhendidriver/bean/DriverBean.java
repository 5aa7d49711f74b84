/*
 * Logged-in driver record. App restores it from preferences under DRIVER_INFO, and its driverId
 * goes with every position upload.
 */
package com.rennovia.zhendidriver.bean;

import java.io.Serializable;

//司机信息
public class DriverBean implements Serializable {

    private int driverId;
    private String token;
    private String photo;

    public int getDriverId() {
        return driverId;
    }

    public String getToken() {
        return token;
    }

    public String getPhoto() {
        return photo;
    }
}
