/*
 * Base RxJava 1 subscriber that wraps a request with an optional progress dialog and an optional
 * BaseView state display, then hands results to subclasses. onStart shows the dialog. onNext hides
 * the view's loading state and the dialog before calling _onNext. onError turns the failure into a
 * message for _onError and the view, then dismisses the dialog through onCompleted. Subclasses
 * implement only _onNext and _onError; dialog and view behaviour are fixed by the constructor
 * chosen.
 */
package com.rennovia.zhendidriver.rxjava;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.rennovia.zhendidriver.App;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.base.BaseView;
import com.rennovia.zhendidriver.netstatuslistener.NetUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

/**
 * Function:订阅者（一对多的关系（观察者模式），耗时操作在自己的工作线程）
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private BaseView baseView;

    protected ProgressDialog progressDialog;//等待进度条
    private Context context;

    private boolean showDialog;//是否显示进度条
    private boolean showtoggleDialog;

    protected abstract void _onNext(T t);//提供给外部实现

    protected abstract void _onError(String message);

    /**
     * 不显示 进度条
     */
    public RxSubscriber(Context context) {
        this(context, false);
    }

    /**
     * @param showDialog 是否显示进度条
     */
    public RxSubscriber(Context context, boolean showDialog) {
        this(context, showDialog, context.getString(R.string.loading));
    }

    /**
     * @param showDialog 是否显示进度条
     * @param msg        进度条显示信息
     */
    public RxSubscriber(Context context, boolean showDialog, String msg) {
        // The shorter constructors all end here with a null BaseView and showtoggleDialog false.
        // So only callers of the five-argument form get hideLoading, showNetError, showError or
        // showException calls.
        this(context, null, false, showDialog, msg);
    }

    /**
     *
     * @param showtoggleDialog  是否显示状态
     * @param showDialog 是否显示进度条
     * @param msg 进度条显示信息
     */
    public RxSubscriber(Context context, BaseView baseView, boolean showtoggleDialog, boolean showDialog, String msg) {
        this.baseView = baseView;
        this.context = context;
        this.showDialog = showDialog;
        this.showtoggleDialog = showtoggleDialog;
        //显示进度条
        progressDialog=new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
        //点击其他区域 不取消显示
        progressDialog.setCanceledOnTouchOutside(false);

        // An empty or null message falls back to the loading string. The dialog is built even when
        // showDialog is false; it is then never shown or dismissed.
        msg=TextUtils.isEmpty(msg)?context.getString(R.string.loading):msg;
        progressDialog.setMessage(msg);
    }



    /**
     * 订阅完成时，隐藏进度条显示
     */
    @Override
    public void onCompleted() {

        // onError calls this method itself, because RxJava does not deliver onCompleted after an
        // error. A subclass overriding it therefore runs on both the success and the error path.
        if (showDialog) {
            progressDialog.dismiss();
        }

    }

    /**
     * 网络连接前，开启进度条显示
     */
    @Override
    public void onStart() {

        // onStart runs when the subscription begins, before the request emits anything, so the
        // dialog is up for the whole call.
        if (showDialog) {
            progressDialog.show();
        }
    }

    /**
     * 将处理的数据在onNext中返回
     */
    @Override
    public void onNext(T t) {

        if(baseView != null && showtoggleDialog){
            baseView.hideLoading();
        }

        // The isShowing check keeps a second item or a later onCompleted from dismissing twice.
        // Dismissing before _onNext means the dialog is closed even if _onNext throws.
        if (showDialog&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        _onNext(t);

    }

    /**
     * 请求成功，也会异常，自定义异常
     */
    @Override
    public void onError(Throwable e) {

        Log.e("onError", "onError:" + e.getMessage());
        // Connectivity is checked before the exception type, so while offline every error, even a
        // JsonSyntaxException, is reported with the network message. Only when connected does the
        // instanceof chain pick timeout, JSON, server or generic text.
        if (!NetUtils.isNetworkConnected(App.getInstance())) {
            _onError(context.getString(R.string.please_check_whether_the_network_connection));
            if(baseView != null && showtoggleDialog){
                baseView.showNetError();
            }
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {  // 1.超时；2.请求超时(timeout param);3.连接失败(该端口并没有服务)
            _onError(context.getString(R.string.request_timeout));
            if(baseView != null && showtoggleDialog){
                baseView.showError(context.getString(R.string.request_timeout));
            }
        } else if (e instanceof JsonSyntaxException) {
            _onError(context.getString(R.string.error_Json_format));
            if(baseView != null && showtoggleDialog){
                baseView.showException(context.getString(R.string.error_Json_format));
            }
        } else if (e instanceof ServerException) {
            // Appending "" turns a null exception message into the text "null" for _onError. The
            // view call below still receives the raw message, which may be null.
            _onError(e.getMessage() + "");
            if(baseView != null && showtoggleDialog){
                baseView.showError(e.getMessage());
            }
        } else {
            _onError(context.getString(R.string.request_failed));
            if(baseView != null && showtoggleDialog){
                baseView.showException(context.getString(R.string.request_failed));
            }
        }
        //请求完成时，是否停止等待状态进度条
        onCompleted();

    }

}
