/*
 * Mutable latitude and longitude pair, kept in one shared instance in App and updated in place.
 */
package com.rennovia.zhendidriver.gaodemap;

//定位结果
public class PositionEntity {

    public double latitue;

    public double longitude;
}
