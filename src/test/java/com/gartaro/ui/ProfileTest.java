/*
 * Checks UserActivity, the profile form: saving without a city only shows a toast, and saving a
 * filled form stores a User and opens MainActivity. Skip opens MainActivity, and a saved birth
 * date reaches the main screen and its chart tab. fillAndSave drives the form through its dialogs
 * in order (sex, birth wheels, city picker, then Save) and returns the intent Save started.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.User;
import com.gartaro.util.SpfresUtils;
import com.gartaro.widget.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void saveWantsCityThenStoresTheProfile() throws Exception {
        UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
        // With no city chosen, Save must stop at the 请选择城市 toast, start nothing and keep the
        // screen open.
        u.findViewById(R.id.users_save).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(u).getNextStartedActivity());
        assertFalse(u.isFinishing());

        Intent next = fillAndSave(u);
        User user = SpfresUtils.getUser(u);
        // The girl button stores sex 0, and the birth time must be local midnight of the chosen
        // day; the stored city id must not be -1 and must match SpfresUtils.getCityId.
        assertEquals(0, user.getSex());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").parse("1990/05/03").getTime(), user.getBirthTime());
        assertNotEquals(-1, user.getCityId());
        assertEquals(SpfresUtils.getCityId(u), user.getCityId());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(u.isFinishing());
    }

    @Test
    public void skipGoesToMain() {
        UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
        u.findViewById(R.id.users_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
    }

    /** The saved birth date reaches the main screen and the chart tab. */
    @Test
    public void savedBirthDateDrivesTheChart() {
        Intent next = fillAndSave(Robolectric.buildActivity(UserActivity.class).setup().get());
        // MainActivity is built with the intent Save started, so it starts as it would after a
        // real save.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("1990-05-03", text(m.findViewById(R.id.first_users_birth)));
        assertEquals("金牛座", text(m.findViewById(R.id.first_users_xingzuo)));
        // The chart time label begins with the date as 年月日, with no leading zero on month or day.
        assertTrue(text(m.findViewById(R.id.chart_time)).startsWith("1990年5月3日"));
        ListView planets = m.findViewById(R.id.chart_planets_listview);
        // Row 0 of the planets list is expected to be the sun, with a sign cell ending in 金牛座 for
        // a May 3 birth.
        android.view.View sun = planets.getAdapter().getView(0, null, planets);
        assertTrue(text(sun.findViewById(R.id.item_chart_planet)).endsWith("太阳"));
        // Needs Util.getSignBeanByAngle to allow for the sign list starting at Capricorn (270°).
        assertTrue(text(sun.findViewById(R.id.item_chart_sign)).endsWith("金牛座"));
    }

    /** Girl, 1990-05-03 on the birth wheels, the city picker's first choice, then Save. */
    private static Intent fillAndSave(UserActivity u) {
        u.findViewById(R.id.girl).performClick();
        u.findViewById(R.id.users_brith_layout).performClick();
        // The wheels count from 1900, January and day 1, so items 90, 4 and 2 pick 1990, May and
        // the 3rd.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_birth_year)).setCurrentItem(1990 - 1900);
        ((WheelView) d.findViewById(R.id.wv_birth_month)).setCurrentItem(4);
        ((WheelView) d.findViewById(R.id.wv_birth_day)).setCurrentItem(2);
        d.findViewById(R.id.btn_birth_sure).performClick();
        u.findViewById(R.id.user_location_layout).performClick();
        // The latest dialog is fetched again here because opening the city picker makes it the
        // latest in place of the birth dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure).performClick();
        u.findViewById(R.id.users_save).performClick();
        return shadowOf(u).getNextStartedActivity();
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
