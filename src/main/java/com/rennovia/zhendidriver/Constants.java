package com.rennovia.zhendidriver;

//常量类
public class Constants {

    //网络恢复连接的事件码
    public static final int ENENT_CODE_NET_CONNECT = 0x111;

}
