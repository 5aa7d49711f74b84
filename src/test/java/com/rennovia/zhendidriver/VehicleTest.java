/*
 * Tests the vehicle certification screens. `showVehicle` opens the read-only screen and waits for
 * its content, `openEdit` logs in and waits for the edit screen's prefilled car type, and
 * `pickInDialog` clicks an item in the latest `AlertDialog`. The tests cover content that stays
 * hidden after an expired token until a pull-to-refresh, an edit whose saved values the server and
 * the view screen then show, and the order of the edit checks before anything is saved.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.ui.fragment.CarTypeChooseFragment;
import com.rennovia.zhendidriver.ui.fragment.VehicleCertificationFragment;
import com.rennovia.zhendidriver.ui.fragment.VehicleCertificationFragmentUpdate;
import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest extends AppTestSupport {

    /**
     * Returns the right-hand text of a `SuperTextView`, where the view screen shows its values.
     */
    private String right(int id) {
        return ((SuperTextView) view(id)).getRightString();
    }

    private void showVehicle() throws Exception {
        click(R.id.tvVehicle);
        waitForTop(VehicleCertificationFragment.class);
        // The `target` view turning visible marks that the vehicle data loaded.
        waitUntil(() -> view(R.id.target).getVisibility() == View.VISIBLE);
    }

    private void openEdit() throws Exception {
        loginAs(1);
        startApp();
        click(R.id.tvVehicleUpdate);
        waitForTop(VehicleCertificationFragmentUpdate.class);
        // The prefilled car type shows that the stored vehicle arrived.
        waitUntil(() -> text(R.id.tvChooseCar).equals("中面包车"));
    }

    /**
     * Clicks the item at `position` in the newest dialog. `idle()` lets any dialog that the click
     * opens appear, so consecutive calls step through chained dialogs.
     */
    private void pickInDialog(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void refusalKeepsContentHiddenThenPullShowsTheVehicle() throws Exception {
        // Driver 1 exists, but this token does not match the server's, so the vehicle request
        // fails.
        App.mCurrentDriverBean = new Gson().fromJson("{driverId:1,token:'stale'}", DriverBean.class);
        startApp();
        click(R.id.tvVehicle);
        waitForTop(VehicleCertificationFragment.class);
        waitForToast("登录已失效，请重新登录");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipe);
        assertFalse(swipe.isRefreshing());
        // After the failure the refresh stops and the content stays hidden.
        assertEquals(View.INVISIBLE, view(R.id.target).getVisibility());

        loginAs(1);
        swipe.setRefreshing(true);//the driver pulls down
        // `setRefreshing(true)` does not notify the listener, so the private `mListener` is read
        // by reflection and called as a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> view(R.id.target).getVisibility() == View.VISIBLE);
        // The same screen shows the vehicle once the retry succeeds with a valid login.
        assertEquals("沪A12345", right(R.id.SuperCarNum));
        assertEquals("中面包车", right(R.id.SuperCarType));
        assertEquals("可载宠物,可运大件", right(R.id.special));//one trailing comma dropped
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void editPrefillsAndSavesWhatIsShownNext() throws Exception {
        openEdit();
        // The stored plate is split into its two-character prefix and the rest.
        assertEquals("沪A", text(R.id.tvPlateSort));
        assertEquals("12345", text(R.id.editPlate));
        assertTrue(((CheckBox) view(R.id.radioOne)).isChecked());
        assertTrue(((CheckBox) view(R.id.radioTwo)).isChecked());
        assertFalse(((CheckBox) view(R.id.radioThree)).isChecked());

        click(R.id.tvPlateSort);
        // The first pick chooses the prefix's first character and opens a second list for the
        // letter.
        pickInDialog(0);//京
        pickInDialog(1);//B
        assertEquals("京B", text(R.id.tvPlateSort));

        click(R.id.tvChooseCar);
        waitForTop(CarTypeChooseFragment.class);
        // The list fills asynchronously; the test waits for four types before clicking the third
        // (position 2).
        waitUntil(() -> ((ListView) view(R.id.listView)).getCount() == 4);
        ListView types = (ListView) view(R.id.listView);
        types.performItemClick(types.getChildAt(2), 2, 2);
        waitForTop(VehicleCertificationFragmentUpdate.class);
        assertEquals("小货车", text(R.id.tvChooseCar));

        ((CheckBox) view(R.id.radioOne)).setChecked(false);
        ((CheckBox) view(R.id.radioThree)).setChecked(true);
        ((EditText) view(R.id.editPlate)).setText("D1234");
        click(R.id.tvNext);
        waitForTop(MainFragment.class);
        assertEquals("修改成功...", ShadowToast.getTextOfLatestToast());
        // The server map lists autoNum, autoType, autoTypeDesc and special in that order. The
        // description is looked up by type id on the server, and the plate is the prefix joined to
        // the typed rest.
        assertEquals("{autoNum=京BD1234, autoType=3, autoTypeDesc=小货车, special=可运大件,可搬运上楼}",
                server.vehicle(1).toString());

        // The view screen reads the saved vehicle back from the server.
        showVehicle();
        assertEquals("京BD1234", right(R.id.SuperCarNum));
        assertEquals("小货车", right(R.id.SuperCarType));
        assertEquals("可运大件,可搬运上楼", right(R.id.special));
    }

    @Test
    public void checksRunInOrderBeforeSaving() throws Exception {
        openEdit();
        String[][] cases = {
                {"123", "中面包车", "请填写正确格式的车牌号"},//沪A123: too short
                {"I2345", "中面包车", "请填写正确格式的车牌号"},//no I in plates
                {"12345", "", "请选择车型"},
                {"12345", "中面包车", "请选择特殊属性"},
        };
        // Each row sets the plate and the type label directly. The last row also clears the two
        // prefilled boxes, leaving no special attribute checked.
        for (String[] c : cases) {
            ((EditText) view(R.id.editPlate)).setText(c[0]);
            ((TextView) view(R.id.tvChooseCar)).setText(c[1]);
            if (c[2].equals("请选择特殊属性")) {
                ((CheckBox) view(R.id.radioOne)).setChecked(false);
                ((CheckBox) view(R.id.radioTwo)).setChecked(false);
            }
            // Cleared before each click, so the latest toast belongs to this click.
            ShadowToast.reset();
            click(R.id.tvNext);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The stored plate is unchanged, so no case reached the save request.
        assertEquals("沪A12345", server.vehicle(1).get("autoNum"));
    }
}
