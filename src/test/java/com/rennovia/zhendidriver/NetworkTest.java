/*
 * Sends real requests through Api, RxHelper.handleResult and RxSubscriber, and records as text
 * every callback that reaches the subscriber and its BaseView. Each request runs the main looper
 * until a callback other than hideLoading is recorded, and then the test compares the recorded
 * sequence. The cases cover a good answer, a refusal from the server, a body that does not parse,
 * an HTTP 500, a refused connection and no active network.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rennovia.zhendidriver.base.BaseView;
import com.rennovia.zhendidriver.bean.DriverStatusBean;
import com.rennovia.zhendidriver.rxjava.BaseResponse;
import com.rennovia.zhendidriver.rxjava.RxHelper;
import com.rennovia.zhendidriver.rxjava.RxSubscriber;
import com.rennovia.zhendidriver.service.Api;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTestSupport {

    private final List<String> seen = new ArrayList<>();
    /**
     * Holds the last value passed to _onNext.
     */
    private Object result;

    /** Records what reaches the subscriber and the BaseView it was given. */
    private <T> RxSubscriber<T> subscriber() {
        Context context = RuntimeEnvironment.getApplication();
        // showLoading is not recorded, so a successful run starts with hideLoading.
        BaseView view = new BaseView() {
            public void showLoading(String msg) { }
            public void hideLoading() { seen.add("hideLoading"); }
            public void showNetError() { seen.add("showNetError"); }
            public void showError(String msg) { seen.add("showError " + msg); }
            public void showException(String msg) { seen.add("showException " + msg); }
        };
        return new RxSubscriber<T>(context, view, true, false, "") {
            protected void _onNext(T t) { result = t; seen.add("next"); }
            protected void _onError(String message) { seen.add("error " + message); }
        };
    }

    private <T> void request(Observable<BaseResponse<T>> call) throws Exception {
        call.compose(RxHelper.<T>handleResult()).subscribe(this.<T>subscriber());
        // A last entry other than hideLoading covers both outcomes: on success next follows
        // hideLoading, and the error sequences below contain no hideLoading at all.
        waitUntil(() -> !seen.isEmpty() && !seen.get(seen.size() - 1).equals("hideLoading"));
    }

    @Test
    public void requestReachesTheStandInAndComesBackAsTheBean() throws Exception {
        // The token-driver-1 token is accepted for driver 1, and the resulting bean carries order
        // 1001, marked paid.
        request(Api.create().apiService.getDriverStatus("1", "token-driver-1"));
        assertEquals("hideLoading", seen.get(0));
        DriverStatusBean status = (DriverStatusBean) result;
        assertEquals(1001, status.getOrderId());
        assertEquals(1, status.getIsPay());

        System.clearProperty(Api.BASE_URL_PROPERTY);//the app's own server: over TLS
        // The field is private, so reflection reads the Retrofit that Api.create builds once the
        // property is cleared.
        Field retrofit = Api.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        assertTrue(((Retrofit) retrofit.get(Api.create())).baseUrl().isHttps());
    }

    @Test
    public void refusalAndErrorsReachTheScreen() throws Exception {
        // A wrong token gets the login-expired message, passed to both _onError and showError.
        request(Api.create().apiService.getDriverStatus("1", "wrong-token"));
        assertEquals("[error 登录已失效，请重新登录, showError 登录已失效，请重新登录]", seen.toString());

        seen.clear();
        // Port 0 picks a free port for a second HttpServer, whose handler the test swaps to reach
        // each error path.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            // orderId "none" is not a number like the 1001 above, so parsing fails and the
            // data-format message arrives through showException.
            ex.getResponseBody().write("{\"ok\":true,\"res\":{\"orderId\":\"none\"}}".getBytes());
            ex.close();
        });
        bad.start();
        System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
        request(Api.create().apiService.getDriverStatus("1", "token-driver-1"));
        assertEquals("[error 数据格式错误, showException 数据格式错误]", seen.toString());

        seen.clear();
        bad.removeContext("/");
        bad.createContext("/", ex -> {
            // A length of -1 sends no body, so only the 500 status reaches the client, and it maps
            // to the request-failed message.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        request(Api.create().apiService.getDriverStatus("1", "token-driver-1"));
        assertEquals("[error 请求失败，请稍后重试, showException 请求失败，请稍后重试]", seen.toString());

        seen.clear();
        bad.stop(0);//nothing listens there any more: the connection is refused
        request(Api.create().apiService.getDriverStatus("1", "token-driver-1"));
        // A refused connection maps to the timeout message and goes to showError, not
        // showException.
        assertEquals("[error 请求超时，请稍后重试, showError 请求超时，请稍后重试]", seen.toString());

        seen.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, showNetError is called in place of showError and is given no
        // message.
        shadowOf(cm).setActiveNetworkInfo(null);
        request(Api.create().apiService.getDriverStatus("1", "token-driver-1"));
        assertEquals("[error 网络连接不可用，请检查网络设置, showNetError]", seen.toString());
    }
}
