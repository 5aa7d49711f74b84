/*
 * Shows a web page whose address comes from a dictionary lookup. The title extra fills the header,
 * and the type extra is sent to getQuerySysDict. The value of the first returned entry is loaded
 * into the WebView. An empty result leaves the page blank, and errors appear as a toast.
 */
package com.rennovia.zhendidriver.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.bean.SysDictBean;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;

import java.util.List;

import rx.Subscription;

/**
 * Function: 网页(协议说明)，BUNDLE_KEY_TYPE 为字典类型，其值为要打开的网址
 */
public class BaseWebActivity extends Activity {

    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    private WebView mWebView;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (WebView) findViewById(R.id.webView);
        ((TextView) findViewById(R.id.middle_tv)).setText(getIntent().getStringExtra(BUNDLE_KEY_TITLE));
        View back = findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts as soon as onCreate runs, and its result may arrive after the user
        // leaves, which is why onDestroy unsubscribes.
        mSubscription = Api.create().apiService.getQuerySysDict(getIntent().getStringExtra(BUNDLE_KEY_TYPE))
                .compose(RxHelper.<List<SysDictBean>>handleResult())
                .subscribe(new RxSubscriber<List<SysDictBean>>(this, true) {
                    @Override
                    protected void _onNext(List<SysDictBean> list) {
                        // Only the first entry is used, and any further entries are ignored.
                        if (!list.isEmpty()) {
                            mWebView.loadUrl(list.get(0).getValue());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(BaseWebActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending request so its callbacks no longer reach the WebView after the activity
        // is gone.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
