package com.rennovia.zhendidriver.bean;

//接口返回类型(此版本未用到其字段)
public class CityBean {
}
