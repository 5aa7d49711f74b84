/*
 * Status callbacks a screen implements to show loading, network, server and data-error states.
 */
package com.rennovia.zhendidriver.base;

/**
 * Function: 页面加载状态(加载中、网络错误、服务器错误、数据异常)
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showNetError();

    void showError(String msg);

    void showException(String msg);
}
