/*
 * Checks that starting the app shows MainFragment with the app name as its title, and that a
 * driver saved under DRIVER_INFO is loaded again when the application is created anew.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;
import com.rennovia.zhendidriver.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    @Test
    public void launcherShowsHomeScreen() {
        startApp();
        assertTrue(top() instanceof MainFragment);
        assertEquals(activity.getString(R.string.app_name), text(R.id.middle_tv));
    }

    @Test
    public void savedDriverIsReadOnStart() {
        loginAs(2);
        SharePreferenceUtil.setObject("DRIVER_INFO", App.mCurrentDriverBean);
        // Nulling the field means the assertions see only what onCreate reads back from the saved
        // preference.
        App.mCurrentDriverBean = null;
        RuntimeEnvironment.getApplication().onCreate();//the next start of the app
        assertEquals(2, App.mCurrentDriverBean.getDriverId());
        assertEquals("token-driver-2", App.mCurrentDriverBean.getToken());
    }
}
