/*
 * Generic envelope that each JSON reply is parsed into: a return code, a message, an ok flag, a
 * total count and a payload typed by T in res.
 */
package com.rennovia.zhendidriver.rxjava;

import java.io.Serializable;

/**
 * Function:  网络base类(转换Json字符串)
 */
public class BaseResponse<T> implements Serializable {

    public String returnCode;//code返回码

    public String message;//message信息

    public T res;//T代表一个每个接口请求成功会有数据返回（解析Json）

    public boolean ok;

    public int total;

    /**
     * Success depends only on ok; returnCode and message are not consulted, so a reply with ok
     * false still carries them for callers to read.
     */
    public boolean success() {
        return ok;
    }

    @Override
    public String toString() {
        return "BaseRespose{" +
                "code='" + returnCode + '\'' +
                ", msg='" + message + '\'' +
                ", ok='" + ok + '\'' +
                ", res=" + res +
                '}';
    }
}
