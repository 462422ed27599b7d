/*
 * Exercises MainActivity end to end under Robolectric for a profile saved before each test: the
 * onboarding slides, the fortune line chart with its time tabs and category picker, the chart
 * tab's lists and detail popups, the daily praise dialog and the screenshot share. launch builds a
 * new MainActivity, and idle advances the main looper 800 ms after each launch or tap, so posted
 * and delayed work such as chart refreshes and popup dismissal has run before the assertions.
 * Preferences last across launches within a test, which the slides and the praise dialog rely on.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.AppStart;
import com.gartaro.R;
import com.gartaro.bean.TimeType;
import com.gartaro.bean.User;
import com.gartaro.util.GlobalConfig;
import com.gartaro.util.SpfresUtils;
import com.zenvivel.dtcommon.privacy.PraiseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity a;

    @Before
    public void bornOn19900815() {
        // clear zeroes every field, seconds and milliseconds included, so the birth time is
        // exactly noon on 1990-08-15 in the default time zone.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1990, Calendar.AUGUST, 15, 12, 0);
        SpfresUtils.saveUser(app, new User(1, c.getTimeInMillis(), 1001));
    }

    @Test
    public void fortuneCurveFollowsTypeAndCategory() {
        launch();
        int[] slides = {R.id.slide1_framelayout, R.id.slide2_framelayout, R.id.slide3_framelayout, R.id.fist_all_layout};
        // Each tap on a slide must hide it and show the next; the fourth id is the layout shown
        // after the third slide.
        for (int i = 0; i < 3; i++) {
            tap(slides[i]);
            assertEquals(View.GONE, a.findViewById(slides[i]).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(slides[i + 1]).getVisibility());
        }
        assertFalse(SpfresUtils.getIsYin(a));
        // The header shows the sign for the saved birth date and the date itself in yyyy-MM-dd
        // form.
        assertEquals("狮子座", text(a.findViewById(R.id.first_users_xingzuo)));
        assertEquals("1990-08-15", text(a.findViewById(R.id.first_users_birth)));

        LineChartView chart = a.findViewById(R.id.first_chart_linechart);
        // Index 0 checks the chart as launched, without a tap, so the day tab is expected to be
        // selected already; the last entry comes back to the day tab.
        int[] tabs = {R.id.first_score_type_day, R.id.first_score_type_hour, R.id.first_score_type_month, R.id.first_score_type_year, R.id.first_score_type_day};
        TimeType[] types = {TimeType.DAY, TimeType.HOUR, TimeType.MONTH, TimeType.YEAR, TimeType.DAY};
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) tap(tabs[i]);
            List<AxisValue> labels = ((LineChartData) chart.getChartData()).getAxisXBottom().getValues();
            // Each TimeType gives getBefore points before now and getAfter from now on, so the
            // label at index getBefore must read getNowValue; for example, with getBefore 3 labels
            // 0 to 2 are past and label 3 is the current one.
            assertEquals(types[i].getBefore() + types[i].getAfter(), labels.size());
            assertEquals(labels.size(), ys(chart).size());
            // getLabel returns a char array, hence the new String.
            assertEquals(types[i].getNowValue(), new String(labels.get(types[i].getBefore()).getLabel()));
        }
        // The viewport starts scrolled toward the present, so its left edge is positive; after
        // moving it, tapping the day tab again must restore the same left edge within 0.01.
        float now = chart.getCurrentViewport().left;
        assertTrue(now > 0);
        chart.setCurrentViewport(0);
        tap(R.id.first_score_type_day);
        assertEquals(now, chart.getCurrentViewport().left, 0.01f);

        // caiYun holds the y values of the first line for the category shown at launch; picking
        // grid item 5 must close the popup and change the curve, and tapping the first row of
        // first_yunshitem must bring back exactly these values.
        List<Float> caiYun = ys(chart);
        tap(R.id.first_more);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.categories_gridview);
        grid.performItemClick(null, 5, 5);
        idle();
        assertFalse(popup.isShowing());
        assertNotEquals(caiYun, ys(chart));
        RecyclerView row = a.findViewById(R.id.first_yunshitem);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(caiYun, ys(chart));
    }

    /** Relies on Util.getSignBeanByAngle counting from Capricorn (270°), where the sign list starts. */
    @Test
    public void chartTabListsAndDetailPopup() {
        launch();
        tap(R.id.xingpanbtn_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_chart_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.first_score_view).getVisibility());
        int[] lists = {R.id.chart_planets_listview, R.id.chart_houses_listview, R.id.chart_aspect_listview};
        for (int id : lists) {
            AdapterView<?> list = a.findViewById(id);
            // The planets and houses lists need at least 12 rows and the aspect list at least one;
            // each list's first row is clicked with a view built by its own adapter.
            assertTrue(list.getAdapter().getCount() >= (id == R.id.chart_aspect_listview ? 1 : 12));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            String shown = text(popup.getContentView().findViewById(R.id.popup_chart_info));
            // For the 1990-08-15 birth the first planet row names the sun in 狮子座; the popup text
            // doubles as the failure message, and no popup may contain the word null.
            if (id == R.id.chart_planets_listview) assertTrue(shown, shown.contains("太阳落在狮子座"));
            assertFalse(shown.contains("null"));
            popup.dismiss();
        }
        // app.db has a text for every row a chart can show, so the "木找到~" toast never comes
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseAtMostOnceADayAfterTheFirstLaunch() {
        // The first launch shows no praise dialog; the second shows one, and a third on the same
        // day adds none, so getShownDialogs still holds one entry.
        launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        launch();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PraiseDialog && first.isShowing());
        long shown = GlobalConfig.getLongMillisPraise(app);
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Moving the stored time back a full day, 86,400,000 ms, makes the next launch eligible
        // again.
        GlobalConfig.setLongMillisPraise(app, shown - 24 * 3600_000L);
        launch();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        // After the 好评 button getIsPraise must be false, and a launch a day later then shows
        // nothing more, leaving two dialogs in all.
        assertTrue(AppStart.click(second.getWindow().getDecorView(), "好评"));
        assertFalse(GlobalConfig.getIsPraise(app));
        GlobalConfig.setLongMillisPraise(app, shown - 24 * 3600_000L);
        launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareOffersTheScreenshotThroughTheFileProvider() throws Exception {
        ComponentName other = new ComponentName("com.other", "com.other.Share");
        // Gives the package manager an outside activity that handles ACTION_SEND for images, so
        // the share has a target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, f);
        launch();
        tap(R.id.first_title_share);
        // Sharing swaps the title bar for first_share; one second of looper time lets the chooser
        // start.
        assertEquals(View.GONE, a.findViewById(R.id.first_title).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_share).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its EXTRA_STREAM must be a
        // content URI under com.gartaro.fileprovider whose stream has bytes to read.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.gartaro.fileprovider", uri.getAuthority());
        assertTrue(a.getContentResolver().openInputStream(uri).available() > 0);
    }

    private void launch() {
        // Each call builds a new MainActivity over the same preferences, so state saved by earlier
        // launches, such as praise timing, carries over.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static List<Float> ys(LineChartView chart) {
        List<Float> ys = new ArrayList<>();
        // Only the first line of the chart is compared.
        for (PointValue p : ((LineChartData) chart.getChartData()).getLines().get(0).getValues()) ys.add(p.getY());
        return ys;
    }
}
