/*
 * Drives the order-processing screen end to end in Robolectric against the `server` helper.
 * `openOrder` logs in driver 1, opens the process-order screen and waits for the route panel. The
 * first test walks one order from the pickup leg to arrival: it checks the labels, the number
 * dialled at each stage, the server-side status ("3", "4", "5") and track recording. The second
 * reopens the same order and reads the fragment's private terminal and track ids by reflection.
 * The third feeds a GPS fix to `LocationTask` and checks that `UploadAddressService` posts it to
 * the server until it is told to stop. Tests share the static `App.orderId` and
 * `App.mCurrentDriverBean`, which some of them set directly.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.track.AMapTrackClient;
import com.google.gson.Gson;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.gaodemap.LocationTask;
import com.rennovia.zhendidriver.gaodemap.RouteNaviActivityNew;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;
import com.rennovia.zhendidriver.ui.fragment.OrderDetailFragment;
import com.rennovia.zhendidriver.ui.fragment.ProcessOrderFragment;
import com.rennovia.zhendidriver.widget.NodeTripView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessOrderTest extends AppTestSupport {

    /**
     * Precondition for the first two tests: after it returns, `top()` is the
     * `ProcessOrderFragment` for order 1001 with its route shown.
     */
    private void openOrder() throws Exception {
        loginAs(1);
        startApp();
        click(R.id.tvProcessOrder);
        waitForTop(ProcessOrderFragment.class);
        waitUntil(() -> view(R.id.half).getVisibility() == View.VISIBLE);//route calculated: event 26
    }


    /**
     * Taps the phone icon, confirms the dialog, and returns the part of the started call intent's
     * data after its scheme. It takes the next started activity from the shadow's queue, so it
     * must run while no other started activity is still pending.
     */
    private String dialledAfterConfirm() {
        click(R.id.imgPhone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    /**
     * Reads a private long field of whatever `top()` returns. It throws if the name is not
     * declared on `ProcessOrderFragment`, or if `top()` is not one.
     */
    private long field(String name) throws Exception {
        Field f = ProcessOrderFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getLong(top());
    }

    @Test
    public void carriesTheOrderFromPickupToArrival() throws Exception {
        openOrder();
        assertEquals("前往接货点", text(R.id.tvStatus));
        assertEquals("即时用车", text(R.id.tvOrderType));
        assertEquals("12.5公里", text(R.id.tvDistance));
        assertEquals("05月20日 09:30", text(R.id.tvOrderTime));
        assertEquals("请小心轻放，电梯可用", text(R.id.tvLeaveWord));
        assertEquals(2, ((ViewGroup) view(R.id.flowLayout)).getChildCount());//4 tags show 2
        assertEquals(2, ((NodeTripView) view(R.id.nodeListView)).getNodeProgressAdapter().getCount());
        // Opening the order stores its id in the static `App.orderId`, which the last lines expect
        // to be cleared again.
        assertEquals("1001", App.orderId);
        assertEquals("13900000001", dialledAfterConfirm());//before the journey: the user

        click(R.id.tvStatus);//"2": navigate to the first stop
        // The status tap must have started the navigation activity; its intent is reused to build
        // that activity below.
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteNaviActivityNew.class.getName(), navi.getComponent().getClassName());
        // The server's `dispatch` is synchronized on the server, so holding this lock stalls every
        // request until the block ends. The navigation activity is therefore set up and idled
        // before any status switch it triggers is answered.
        synchronized (server) {//the switch to "3" answers after 800 ms
            Robolectric.buildActivity(RouteNaviActivityNew.class, navi).setup();
            for (int i = 0; i < 4; i++) idle();
        }
        waitUntil(() -> text(R.id.tvStatus).equals("确认接货"));//arrival: event 44
        // Checked only after the label changed, so the server has already applied the switch.
        assertEquals("3", server.orderStatus(1001));
        waitUntil(() -> {//the route from here straight to the destination, no stops between
            List<Marker> route = ((TextureMapView) view(R.id.mapView)).getMap().getMapScreenMarkers();
            // Exactly two screen markers, the second at the destination latitude, shows the route
            // no longer passes through the pickup stop.
            return route.size() == 2 && route.get(1).getPosition().latitude == 31.22151;
        });

        // Confirming pickup moves both the label and the server status on to "4".
        click(R.id.tvStatus);
        waitUntil(() -> text(R.id.tvStatus).equals("行程开始"));
        assertEquals("4", server.orderStatus(1001));
        assertEquals("13900000002", dialledAfterConfirm());//on the journey: the consignor

        // The server checks `token` against the stored one for driver 1, so this bean makes the
        // next authenticated request fail with the expired-login message.
        App.mCurrentDriverBean = new Gson().fromJson("{driverId:1,token:'expired'}", DriverBean.class);
        RxBus.getInstance().post(new EventCenter(27));//arrival, but the switch to "5" is refused
        waitForToast("登录已失效，请重新登录");
        click(R.id.tvStatus);//still "4": asks again instead of closing the screen
        assertTrue(top() instanceof ProcessOrderFragment);
        // Restores a valid login before the retry, so the switch to "5" can succeed.
        loginAs(1);

        // Tracking is on during the journey and must be off once the destination is reached.
        assertTrue(AMapTrackClient.isTracking());
        click(R.id.tvStatus);//navigation to the destination arrives: event 27
        waitForTop(OrderDetailFragment.class);
        assertEquals("5", server.orderStatus(1001));
        waitUntil(() -> text(R.id.tvStatus).equals("已到达目的地"));
        // The detail screen that replaces this one shows the order's address.
        assertEquals("人民广场 上海市黄浦区人民大道200号", text(R.id.tvStart));
        assertFalse(AMapTrackClient.isTracking());
        // Arrival clears the static order id.
        assertEquals(null, App.orderId);
    }

    @Test
    public void secondStartOfTheSameOrderFindsItsTerminal() throws Exception {
        openOrder();
        waitUntil(() -> AMapTrackClient.isGathering());
        long terminal = field("terminalId");
        assertEquals(0, field("trackId"));//a new terminal: no track added
        // Leaves the screen before opening the same order again.
        activity.onBackPressed();
        idle();

        click(R.id.tvProcessOrder);
        waitForTop(ProcessOrderFragment.class);
        // A track id above zero marks the second start; the terminal id must match the first run.
        waitUntil(() -> field("trackId") > 0);
        assertEquals(terminal, field("terminalId"));
        assertTrue(AMapTrackClient.isGathering());
    }

    @Test
    public void uploadServiceSendsTheCurrentPositionUntilStopped() throws Exception {
        loginAs(1);
        // Set directly so the service has an order to upload for.
        App.orderId = "1001";
        Field instance = LocationTask.class.getDeclaredField("instance");//one per process: a new one
        instance.setAccessible(true);//for this test's application
        instance.set(null, null);
        LocationManager lm = (LocationManager) activityContext().getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix is only delivered to a provider the shadow reports as enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationTask.getInstance(activityContext()).startSingleLocate();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        // The fix goes to the location request started above; `idle()` runs its callbacks before
        // the service starts.
        shadowOf(lm).simulateLocation(fix);
        idle();

        // ACTION 1 starts the periodic upload.
        ServiceController<UploadAddressService> service = Robolectric.buildService(UploadAddressService.class,
                new Intent().putExtra("ACTION", 1)).create().startCommand(0, 1);
        waitUntil(() -> !server.uploads(1001).isEmpty());
        // The server stores each upload as {lon, lat}, so longitude comes first.
        assertArrayEquals(new String[]{"121.5", "31.25"}, server.uploads(1001).get(0));

        // ACTION 0 must make the service stop itself.
        service.withIntent(new Intent().putExtra("ACTION", 0)).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /**
     * Returns the Robolectric application, so the `LocationManager` and `LocationTask` above share
     * one context.
     */
    private Context activityContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
