/*
 * Drives the deposit screen against the BackendServer. The tests cover the amount it fetches, the
 * WeChat and Alipay rows acting as one choice, what the payment answer leads to, the skip button,
 * and fetching the amount again after the network returns. Every test starts with openDeposit, and
 * the @After method sets PayTask back to unpaid so that a paid answer cannot carry into the next
 * test.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.rennovia.zhendidriver.bean.DriverStatusBean;
import com.rennovia.zhendidriver.ui.activity.HomeActivity;
import com.rennovia.zhendidriver.ui.fragment.PayDepositFragment;
import com.rennovia.zhendidriver.ui.fragment.main.GrabOrderFragment;
import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;
import com.rennovia.zhendidriver.utils.SharePreferenceUtil;
import com.rennovia.zhendidriver.bean.DriverBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class PayDepositTest extends AppTestSupport {

    private void openDeposit() throws Exception {
        // Driver 2 is used throughout, and the server's deposit for that driver shows as ￥500.0
        // once loaded.
        loginAs(2);
        startApp();
        click(R.id.tvPayDeposit);
        waitForTop(PayDepositFragment.class);
        // The fragment appears before the amount request answers, so the test waits for the text
        // as well.
        waitUntil(() -> text(R.id.tvCash).equals("￥500.0"));
    }

    private SuperTextView row(int id) {
        return (SuperTextView) view(id);
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void amountShowsAndAlipayPaymentAnswersUnpaid() throws Exception {
        openDeposit();
        // WeChat starts checked, choosing either row clears the other, and clicking WeChat and
        // then Alipay again leaves only Alipay checked.
        assertTrue(row(R.id.superWeixin).getCbisChecked());
        click(R.id.superAlipay);
        assertTrue(row(R.id.superAlipay).getCbisChecked());
        assertFalse(row(R.id.superWeixin).getCbisChecked());
        click(R.id.superWeixin);
        click(R.id.superAlipay);
        assertFalse(row(R.id.superWeixin).getCbisChecked());

        click(R.id.tvSubmit);
        waitForToast("支付未完成");
        // With an unpaid answer the toast appears and the screen stays open.
        assertTrue(top() instanceof PayDepositFragment);
    }

    @Test
    public void paidAnswerMarksTheDriverPaidAndCloses() throws Exception {
        openDeposit();
        // A fresh bean means isPay can reach 1 only through the paid answer.
        GrabOrderFragment.driverStatusBean = new DriverStatusBean();
        PayTask.setPaidForTest(true);//only Alipay answers paid: the chosen way is the one asked
        click(R.id.tvSubmit);
        waitForToast("支付未完成");//WeChat is chosen first
        click(R.id.superAlipay);
        click(R.id.tvSubmit);
        // The screen closes back to MainFragment, and the static bean then reports isPay 1.
        waitForTop(MainFragment.class);
        assertEquals(1, GrabOrderFragment.driverStatusBean.getIsPay());
    }

    @Test
    public void skipGoesBackHomeOrStartsHomeAndSavesTheDriver() throws Exception {
        openDeposit();
        // With HomeActivity underneath, skip just returns to MainFragment.
        click(R.id.right_tv);
        waitForTop(MainFragment.class);

        //hosted without the home screen below it, skip starts the home screen and saves the driver
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The home layout supplies the fl_container that the fragment is loaded into.
        host.setContentView(R.layout.activity_home);
        host.loadRootFragment(R.id.fl_container, PayDepositFragment.newInstance());
        idle();
        host.getTopFragment().getView().findViewById(R.id.right_tv).performClick();
        idle();
        // Here skip starts HomeActivity, finishes the host and leaves driver 2 saved under
        // DRIVER_INFO.
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals(2, SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class).getDriverId());
    }

    @Test
    public void networkBackFetchesTheAmountAgain() throws Exception {
        openDeposit();
        ((TextView) view(R.id.tvCash)).setText("");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The active network is dropped and then restored, each change followed by a
        // CONNECTIVITY_ACTION broadcast, and that sequence makes the screen request the amount
        // again.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The saved NetworkInfo is put back so the new request can go through.
        shadowOf(cm).setActiveNetworkInfo(connected);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> text(R.id.tvCash).equals("￥500.0"));
    }
}
