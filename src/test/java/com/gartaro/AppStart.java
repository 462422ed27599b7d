/*
 * Runs the first-run flow as one test. Each next screen is built from the intent the previous
 * activity recorded, so the test follows whatever chain of activities the app starts. Dialogs are
 * found through ShadowDialog and buttons by their visible text. The step counter numbers every
 * screenshot in the order it was taken.
 */
package com.gartaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity as Android
 * does and follows a first-time user through the agreement, the guide and the profile to the main
 * screen, saving a PNG of each screen under target/screens. Run alone: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Incremented once per screenshot to give each file an ordered two-digit prefix; it starts at
     * 0 for each test instance.
     */
    private int step;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest must name a component, because launch() reads its
        // class name.
        Activity a = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launcher activity shows the agreement as a dialog, and getLatestDialog returns the
        // one shown most recently.
        Dialog agreement = ShadowDialog.getLatestDialog();
        shot(agreement.getWindow().getDecorView(), "agreement");
        click(agreement.getWindow().getDecorView(), "同意");
        // Advances the main looper clock by three seconds, so tasks posted with delays up to that
        // length run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        a = next(a);
        ViewPager pager = a.findViewById(R.id.guild_viewpager);
        // Jumps straight to the last guide page without a scroll animation, then idles so the page
        // change settles before the screenshot.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        shot(a, "guide, last page");
        a.findViewById(R.id.start_button).performClick();

        a = next(a);
        a.findViewById(R.id.girl).performClick();
        a.findViewById(R.id.users_brith_layout).performClick();
        // Each picker dialog is confirmed with its preset values.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        a.findViewById(R.id.user_location_layout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shot(a, "profile filled in");
        a.findViewById(R.id.users_save).performClick();

        a = next(a);
        // Taps each of the three slide frames on the main screen before the final screenshot.
        for (int id : new int[]{R.id.slide1_framelayout, R.id.slide2_framelayout, R.id.slide3_framelayout}) {
            a.findViewById(id).performClick();
        }
        shot(a, "fortune curve");
    }

    private Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the manifest component is not an Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so its views exist before
        // the screenshot.
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        shot(a, "opened");
        return a;
    }

    private Activity next(Activity from) throws Exception {
        // Takes the next intent the activity started, which removes it from the recorded list.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return launch(intent);
    }

    private void shot(Activity a, String name) throws Exception {
        // Runs pending main-looper work so the drawn view reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        shot(a.getWindow().getDecorView(), a.getClass().getSimpleName() + " (" + name + ")");
    }

    private void shot(View v, String name) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view is drawn into
        // a 1 × 1 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Each run of characters outside A-Z, a-z and 0-9 becomes "-", so "guide, last page" turns
        // into "guide-last-page", and Chinese text is also replaced.
        File f = new File("target/screens", String.format("%02d-%s.png", ++step, name.replaceAll("[^A-Za-z0-9]+", "-")));
        // Creates target/screens relative to the working directory.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + f);
    }

    /** Clicks the first view under v showing text; the screen tests share it. */
    public static boolean click(View v, String text) {
        // Searches depth first in child order. A match only counts if performClick returns true,
        // which happens when a click listener ran; otherwise the search goes on.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.performClick()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
