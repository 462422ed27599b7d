/*
 * Checks the two picker dialogs through their wheels. The birth dialog must resize the day wheel
 * for the chosen year and month and return zero-padded text on confirm. The address dialog must
 * reload and reset the city wheel when the province changes. Both listeners write into the shared
 * picked array.
 */
package com.gartaro.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gartaro.R;
import com.gartaro.app.APPManager;
import com.gartaro.bean.CityBean;
import com.gartaro.db.DataProvider;
import com.gartaro.widget.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    private Activity activity;
    /**
     * Filled by the listeners on confirm; each test gets a new instance.
     */
    private final String[] picked = new String[3];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void birthDaysFollowLeapYearAndConfirmHandsPaddedText() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(activity);
        // February 2000 is a leap month, so the day wheel starts with 29 items.
        dialog.setDate(2000, 2, 9);
        dialog.show();
        dialog.setBirthdayListener((y, m, d) -> { picked[0] = y; picked[1] = m; picked[2] = d; });
        WheelView year = dialog.findViewById(R.id.wv_birth_year);
        WheelView day = dialog.findViewById(R.id.wv_birth_day);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        // Selects the 29th, then moves to 2001, which has only 28 days in February.
        day.setCurrentItem(28);
        year.setCurrentItem(year.getCurrentItem() + 1);
        assertEquals(28, day.getViewAdapter().getItemsCount());
        dialog.findViewById(R.id.btn_birth_sure).performClick();
        // The selection is clamped to the 28th, and every part is padded to its width.
        assertArrayEquals(new String[]{"2001", "02", "28"}, picked);
    }

    @Test
    public void cityWheelFollowsProvince() {
        APPManager.init(activity.getApplicationContext());
        DataProvider db = APPManager.get().getDataProvider();
        List<CityBean> provinces = db.queryProvinces();
        List<CityBean> citys = db.queryCitys(provinces.get(1).id);
        ChangeAddressDialog dialog = new ChangeAddressDialog(activity);
        // Presets the second province and its last city, so the wheels start away from index 0.
        dialog.setAddress(provinces.get(1).name, citys.get(citys.size() - 1).name);
        dialog.show();
        dialog.setAddressListener((p, c) -> { picked[0] = p; picked[1] = c; });
        WheelView province = dialog.findViewById(R.id.wv_address_province);
        WheelView city = dialog.findViewById(R.id.wv_address_city);
        assertEquals(1, province.getCurrentItem());
        assertEquals(citys.size() - 1, city.getCurrentItem());

        // Changing the province reloads the city list and moves the city wheel back to its first
        // item.
        province.setCurrentItem(0);
        List<CityBean> first = db.queryCitys(provinces.get(0).id);
        assertEquals(first.size(), city.getViewAdapter().getItemsCount());
        assertEquals(0, city.getCurrentItem());
        dialog.findViewById(R.id.btn_address_sure).performClick();
        assertEquals(provinces.get(0).name, picked[0]);
        assertEquals(first.get(0).name, picked[1]);
    }
}
