/*
 * Read-only vehicle record with no setters or constructor arguments. autoType is a numeric type
 * code, and autoTypeDesc is its text.
 */
package com.rennovia.zhendidriver.bean;

//车辆信息
public class CarDetailBean {

    private String autoNum;
    private int autoType;
    private String autoTypeDesc;
    private String special;

    public String getAutoNum() {
        return autoNum;
    }

    public int getAutoType() {
        return autoType;
    }

    public String getAutoTypeDesc() {
        return autoTypeDesc;
    }

    public String getSpecial() {
        return special;
    }
}
