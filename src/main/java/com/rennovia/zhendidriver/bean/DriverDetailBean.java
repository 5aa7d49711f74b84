package com.rennovia.zhendidriver.bean;

import java.io.Serializable;

//司机详情(此版本未用到其字段)
public class DriverDetailBean implements Serializable {
}
