package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    @Test
    public void launcherShowsHomeScreen() {
        startApp();
        assertTrue(top() instanceof MainFragment);
        assertEquals(activity.getString(R.string.app_name), text(R.id.middle_tv));
    }
}
