/*
 * Read-only vehicle type that pairs a numeric id with its description.
 */
package com.rennovia.zhendidriver.bean;

//车型
public class CarTypeBean {

    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
