/*
 * Drives the launch flow under Robolectric: SplashActivity's agreement dialog on first start, its
 * forward to GuildActivity or MainActivity, and GuildActivity's start button. Each test builds
 * real activities and clicks dialog buttons by their text through AppStart.click. It then advances
 * the main looper so delayed starts fire, and reads the next started intent from the activity's
 * shadow. Shared preferences last across the launches inside one test, so a later launch sees the
 * flags an earlier one wrote.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.gartaro.AppStart;
import com.gartaro.R;
import com.gartaro.util.SpfresUtils;
import com.zenvivel.dtcommon.privacy.AgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchAsksAgreementAndOnlyAgreeMovesOn() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining must still write the is_xzys_first key, yet leave SpfresUtils.isFirst false,
        // start nothing and keep the splash open.
        AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        assertTrue(app.getSharedPreferences("is_xzys_first", 0).contains("is_xzys_first"));
        assertFalse(SpfresUtils.isFirst(app));
        assertNull(next(s));
        assertFalse(s.isFinishing());

        // This new splash reads the same stored preferences, so the dialog comes back because the
        // first answer was a refusal.
        s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertTrue(SpfresUtils.isFirst(app));
        assertEquals(GuildActivity.class.getName(), next(s));
    }

    @Test
    public void laterLaunchGoesToMain() {
        // These flags match the state after an agreed launch whose guide step is done: isFirst
        // true, as agreeing sets above, and the saveIsFirst flag cleared, as in the guide test
        // below; the splash should then skip the dialog.
        SpfresUtils.setFirst(app, true);
        SpfresUtils.saveIsFirst(app, false);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), next(s));
    }

    @Test
    public void guideStartOpensProfileOnceThenForwards() {
        GuildActivity g = Robolectric.buildActivity(GuildActivity.class).setup().get();
        ViewPager pager = g.findViewById(R.id.guild_viewpager);
        ViewGroup dots = g.findViewById(R.id.dot_layout);
        int last = pager.getAdapter().getCount() - 1;
        // Jumping to the last page without smooth scrolling must move the selected dot from index
        // 0 to the last one.
        pager.setCurrentItem(last, false);
        assertTrue(dots.getChildAt(last).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        g.findViewById(R.id.start_button).performClick();
        assertEquals(UserActivity.class.getName(), next(g));
        assertTrue(g.isFinishing());

        // With the saveIsFirst flag cleared, a new GuildActivity forwards to MainActivity without
        // any tap.
        SpfresUtils.saveIsFirst(app, false);
        g = Robolectric.buildActivity(GuildActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(g));
    }

    /** The screen started once SplashActivity's poll (about 1.3 s) has run, or null. */
    private static String next(Activity a) {
        // Three seconds of looper time covers the poll with room to spare; getNextStartedActivity
        // removes the intent it returns, so each call yields the next start or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
