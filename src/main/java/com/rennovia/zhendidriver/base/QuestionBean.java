package com.rennovia.zhendidriver.base;

//考试题目(此版本未用到其字段)
public class QuestionBean {
}
