package com.amap.api.navi.enums;

// Stand-in for the AMap navigation SDK's NaviType constants.

public class NaviType {

    public static final int GPS = 1;
    public static final int EMULATOR = 2;

    private NaviType() {
    }
}
