/*
 * Dictionary entry, and BaseWebActivity loads the value of the first one as a URL.
 */
package com.rennovia.zhendidriver.bean;

//字典数据
public class SysDictBean {

    private String value;

    public String getValue() {
        return value;
    }
}
