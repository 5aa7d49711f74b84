/*
 * Callbacks that receive the shared PositionEntity, of which LocationTask calls only
 * onLocationGet.
 */
package com.rennovia.zhendidriver.gaodemap;

//定位回调
public interface OnLocationGetListener {

    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);
}
