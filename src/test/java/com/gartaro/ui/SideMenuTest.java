/*
 * Builds one MainActivity and clicks each side-menu row, reading the intent that row started from
 * the activity's shadow. starts also checks the target class, and page checks the web_url and
 * title in the BUNDLE extra. The menu's visibility is checked around settle, which gives the slide
 * animation a second of looper time.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.gartaro.BuildConfig;
import com.gartaro.R;
import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.CommonWebViewActivity;
import com.zenvivel.dtcommon.privacy.ICPActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** MainActivity's side menu rows, version text, open and close. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private MainActivity a;

    @Test
    public void rowsStartTheirScreensAndTheMenuSlides() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) a.findViewById(R.id.verson_txt)).getText().toString());

        // isShown is false while the menu lies hidden behind the content, and must turn true once
        // menu_image toggles it and the animation ends.
        assertFalse(a.findViewById(R.id.uesrs_menu).isShown());
        a.findViewById(R.id.menu_image).performClick();
        settle();
        assertTrue(a.findViewById(R.id.uesrs_menu).isShown());
        // Opening the profile screen from the menu must also close the menu, so after settling it
        // is hidden again.
        starts(R.id.uesrs_menu, UserActivity.class);
        settle();
        assertFalse(a.findViewById(R.id.uesrs_menu).isShown());

        starts(R.id.yhxy_layout, AgreementActivity.class);
        starts(R.id.pri_layout, PrivacyPolicyActivity.class);
        starts(R.id.icp_txt, ICPActivity.class);
        page(R.id.grxx_layout, "https://docs.example/user-basic-info", "个人信息收集清单");
        page(R.id.sfqd_layout, "https://docs.example/list-of-third-party-personal-information-sharing", "第三方共享个人信息清单");

        // The feedback row must send a mailto intent with the app name in its subject, and the
        // rating row must open the store page for the app's package.
        Intent mail = click(R.id.baic_layout);
        assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@mail.example", mail.getAction() + " " + mail.getData());
        assertEquals(a.getString(R.string.app_name) + ":意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent rate = click(R.id.good_layout);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.gartaro", rate.getAction() + " " + rate.getData());
    }

    private Intent click(int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against its own start.
        return shadowOf(a).getNextStartedActivity();
    }

    private Intent starts(int id, Class<?> c) {
        Intent i = click(id);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private void page(int id, String url, String title) {
        Bundle b = starts(id, CommonWebViewActivity.class).getBundleExtra("BUNDLE");
        // Joining both values into one string reports a mismatch in either with a single
        // assertion.
        assertEquals(url + " " + title, b.getString("web_url") + " " + b.getString("title"));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
