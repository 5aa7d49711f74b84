/*
 * Shared setup for app tests: each test gets a BackendServer on a free port with Api pointed at
 * it, and can then log a driver in and start HomeActivity. @Before starts the server before any
 * test code runs. @After tears down the activity, the AMap navigation and track objects and the
 * server, then clears the base URL. The helpers run the main looper and act on the top fragment's
 * view.
 */
package com.rennovia.zhendidriver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.ui.activity.HomeActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.track.AMapTrackClient;
import com.google.gson.Gson;
import com.rennovia.zhendidriver.bean.DriverBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import me.yokeyword.fragmentation.SupportFragment;

/** Starts the backend stand-in on a free port and the app's HomeActivity, as a user would. */
public abstract class AppTestSupport {

    protected BackendServer server;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void startServer() {
        server = new BackendServer(0);
        server.start();
        System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.destroy();//so that its screens stop listening on RxBus
        }
        // The AMap objects are obtained through static getInstance and reset calls, so they are
        // torn down here for each test to start fresh.
        AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
        AMapTrackClient.reset();
        server.stop();
        System.clearProperty(Api.BASE_URL_PROPERTY);
    }

    /** As if the seeded driver had registered on this device. */
    protected void loginAs(int driverId) {
        // This sets only the in-memory driver, not the saved one, and the token follows the
        // "token-driver-N" form that NetworkTest shows the server accepting for driver 1.
        App.mCurrentDriverBean = new Gson().fromJson("{driverId:" + driverId + ",token:'token-driver-" + driverId + "'}", DriverBean.class);
    }

    protected HomeActivity startApp() {
        // loginAs must come first if the start should see a driver.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (requests run on io threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10s of wall time, idling 300ms of looper time and sleeping 20ms between
        // checks so the io threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    protected SupportFragment top() {
        return activity.getTopFragment();
    }

    protected void waitForTop(final Class<?> type) throws Exception {
        // This also waits for the view, because a fragment can be on top before its view exists.
        waitUntil(() -> type.isInstance(top()) && top().getView() != null);
    }

    protected void waitForToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void click(int id) {
        // Assumes the view exists on the top fragment, and otherwise throws a
        // NullPointerException.
        top().getView().findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    protected View view(int id) {
        return top().getView().findViewById(id);
    }
}
