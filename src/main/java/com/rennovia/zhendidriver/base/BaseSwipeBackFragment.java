package com.rennovia.zhendidriver.base;

/**
 * Function: 可返回的二级页面(返回箭头和返回键关闭)
 */
public abstract class BaseSwipeBackFragment extends BaseFragment {
}
