/*
 * Drives chart screens from the main screen. Each test builds MainActivity, binds a row of a
 * RecyclerView by hand and clicks it, then builds the next activity from the intent that click
 * started. curve() reads the Y values of the line chart's first line after idling. Results are
 * checked against the first default user and the sign and planet constants.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.R;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.TimeType;
import com.gartaro.bean.User;
import com.gartaro.constant.Const;
import com.gartaro.db.DBHelper;
import com.gartaro.util.Util;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The celebrity, sign and portrait rows through the screens they open, with their charts. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {
    /**
     * The first default user is expected in position 0 of the celebrity list.
     */
    private final User star = DBHelper.getDefaultUsers().get(0);

    @Test
    public void celebrityRowOpensTheirChart() {
        ChartActivity c = (ChartActivity) next(tapRow(main(), R.id.first_mxys, 0, R.id.starts_layout_item));
        assertEquals(star.getContactName(), text(c, R.id.chart_name));
        assertEquals(View.VISIBLE, c.findViewById(R.id.score_view).getVisibility());
        // The point count equals the number of periods before and after, taken from the selected
        // TimeType.
        assertEquals(TimeType.DAY.getBefore() + TimeType.DAY.getAfter(), curve(c).size());
        c.findViewById(R.id.score_type_month).performClick();
        assertEquals(TimeType.MONTH.getBefore() + TimeType.MONTH.getAfter(), curve(c).size());

        List<Float> before = curve(c);
        c.findViewById(R.id.chart_title_container).performClick();
        GridView grid = shadowOf(c.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.categories_gridview);
        // Picking the second category in the title popup must change the curve's values.
        tapItem(grid, 1);
        assertNotEquals(before, curve(c));

        // Switching to the wheel chart hides the score view.
        c.findViewById(R.id.chart_pan).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.chart_view).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.score_view).getVisibility());
        // The coordinates sit in their own view, apart from the place name.
        assertTrue(text(c, R.id.chart_latlng).startsWith("经度:"));
        assertFalse(text(c, R.id.chart_place).contains("经度"));
        // Tapping the first planet row opens a detail popup with non-empty text.
        tapItem(c.findViewById(R.id.chart_planets_listview), 0);
        PopupWindow detail = shadowOf(c.getApplication()).getLatestPopupWindow();
        assertTrue(detail.isShowing());
        assertFalse(((TextView) detail.getContentView().findViewById(R.id.popup_chart_info)).getText().toString().isEmpty());
    }

    @Test
    public void signRowOpensTheSignWithItsFriends() {
        long may3 = 641692800000L; // 1990-05-03
        int sign = Util.getSignIdByTime(may3);
        MainActivity m = main();
        DBHelper.insertLocalContact(m, "小明", 1, 1, null, may3, false);
        // The second contact is born 90 days later; only 小明 is expected among the sign's friends.
        DBHelper.insertLocalContact(m, "小红", 1, 0, null, may3 + 90 * 86400000L, false);
        // Selects the sign tab before tapping a row of the sign list.
        m.findViewById(R.id.xingzuo_tag).performClick();
        // The adapter position equals the sign index from getSignIdByTime.
        SignActivity s = (SignActivity) next(tapRow(m, R.id.first_xztz, sign, R.id.xingzuo_layout_item));
        SignBean bean = Const.getSignBeans().get(sign);
        assertEquals(bean.chName, text(s, R.id.sign_detail_sign_name));
        assertEquals(bean.info, text(s, R.id.sign_detail_sign_info));
        Adapter friends = ((AbsListView) s.findViewById(R.id.sign_detail_friends)).getAdapter();
        assertEquals(1, friends.getCount());
        assertEquals("小明", ((TextView) friends.getView(0, null, null).findViewById(R.id.item_sign_detail_name)).getText().toString());
    }

    @Test
    public void portraitOpensTheChartAsLists() {
        Activity c = next(tapRow(main(), R.id.first_mxys, 0, R.id.starts_layout_item));
        c.findViewById(R.id.chart_icon).performClick();
        ChartDetailActivity d = (ChartDetailActivity) next(c);
        // The detail screen receives the user's number in the "user" bundle extra.
        assertEquals(star.getNum(), d.getIntent().getBundleExtra("user").getString("num"));
        assertEquals(12, d.houseListView.getAdapter().getCount());
        Adapter planets = d.listView.getAdapter();
        assertTrue(planets.getCount() >= 10);
        for (int i = 0; i < planets.getCount(); i++) {
            View row = planets.getView(i, null, null);
            assertFalse(((TextView) row.findViewById(R.id.item_chart_sign)).getText().toString().isEmpty());
            // Each house label must be digits followed by 宫.
            assertTrue(((TextView) row.findViewById(R.id.item_chart_house)).getText().toString().matches("\\d+宫"));
        }
        assertTrue(d.gridView.getAdapter().getCount() > 0);
        assertEquals(star.gongLiBean.toString(), text(d, R.id.chart_time));
        assertTrue(text(d, R.id.chart_latlng).startsWith("经度:"));
        assertFalse(text(d, R.id.chart_place).contains("经度"));
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row view of the given adapter position in a RecyclerView; returns its activity. */
    private static Activity tapRow(Activity a, int listId, int position, int rowId) {
        RecyclerView list = a.findViewById(listId);
        // Creating and binding a holder directly with view type 0 gives a clickable row without
        // waiting for layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(rowId).performClick();
        return a;
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // The item view comes from the adapter with id 0, and idling afterwards lets the click's
        // posted work finish.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Float> curve(ChartActivity c) {
        idle();
        List<Float> ys = new ArrayList<>();
        LineChartView chart = c.findViewById(R.id.chart_linechart);
        // Only the first line of the chart is read.
        for (PointValue p : ((LineChartData) chart.getChartData()).getLines().get(0).getValues()) {
            ys.add(p.getY());
        }
        return ys;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper clock by three seconds, so tasks delayed up to that length run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
