/*
 * The test object subscribes itself to the default EventBus and counts every BaseEvent through
 * onEvent. resetSession clears APPManager's singleton by reflection, so the event test starts with
 * no session and tearDown leaves none behind. web builds the web page from a BUNDLE extra, and
 * page reads what its WebView was asked to load through the Robolectric shadow.
 */
package com.gartaro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.app.APPManager;
import com.gartaro.bean.User;
import com.gartaro.dialog.AlertUserInfoDialog;
import com.gartaro.event.BaseEvent;
import com.gartaro.event.MyInfoEvent;
import com.gartaro.util.SpfresUtils;
import com.gartaro.view.CloudBean;
import com.gartaro.view.TagView;
import com.zenvivel.dtcommon.privacy.CommonWebViewActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The web page, the server-result events, TagView and AlertUserInfoDialog. */
@RunWith(RobolectricTestRunner.class)
public class WebAndEventsTest {
    /**
     * Counts events delivered to onEvent while this object is registered.
     */
    private int posted;

    /**
     * EventBus finds this method by the onEvent name and its BaseEvent parameter, so subclasses
     * such as MyInfoEvent are counted too.
     */
    public void onEvent(BaseEvent e) {
        posted++;
    }

    @Test
    public void webPageLoadsTheUrlOrTheHtmlOverIt() {
        Activity a = web("https://a.example/p", null);
        assertEquals("标题", ((TextView) a.findViewById(R.id.tvNormalTitle)).getText().toString());
        // With no HTML the page loads web_url; non-blank HTML is loaded with web_url as base URL;
        // HTML of only spaces counts as blank, so the URL is loaded.
        assertEquals("https://a.example/p", page(a).getLastLoadedUrl());
        var html = page(web("https://a.example/", "<p>文</p>")).getLastLoadDataWithBaseURL();
        assertEquals("https://a.example/ <p>文</p>", html.baseUrl + " " + html.data);
        assertEquals("https://a.example/q", page(web("https://a.example/q", "  ")).getLastLoadedUrl());
    }

    @Test
    public void myInfoRefreshesTheSessionUserAndBadRepliesPostErrors() throws Exception {
        resetSession();
        APPManager.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        // A status 1 reply with userinfo must post SUCCESS and replace APPManager's user; the
        // token given to MyInfoEvent, tok, ends up on that user.
        assertEquals(BaseEvent.SUCCESS, send("{'status':1,'userinfo':{'mobile':'138','name':'王五','birthday':'946684800',"
                + "'img':'','sex':'1','cityid':'x','yyl':'1'}}").type);
        User u = APPManager.get().getUser();
        // seconds to ms; a bad cityid gives 1001
        assertEquals("王五 946684800000 1001 tok", u.getName() + " " + u.getBirthTime() + " " + u.getCityId() + " " + u.getToken());
        // The refreshed user must also be written to preferences.
        assertEquals(946684800000L, SpfresUtils.getUser(RuntimeEnvironment.getApplication()).getBirthTime());

        // A cut-off JSON reply and an empty one each post an error with its own message; with the
        // first success that makes three events seen by onEvent.
        assertEquals("数据解析错误", send("{'status':1,").getMsg());
        assertEquals("获取数据失败", send("").getMsg());
        assertEquals(3, posted);
    }

    @Test
    public void tagsWrapAndReportClicksAndDialogQuitCallsOnCannel() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TagView tags = new TagView(a);
        tags.setTextPaddingRight(100);
        a.setContentView(tags, new ViewGroup.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<CloudBean> beans = new ArrayList<>();
        // Splitting on an empty pattern yields the five single characters, one CloudBean each.
        for (String s : "甲乙丙丁戊".split("")) {
            beans.add(new CloudBean());
            beans.get(beans.size() - 1).title = s;
        }
        tags.setTags(beans);
        // 100 ms of looper time lets the layout pass run, so child positions are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 250 px holds two tags (100 px padding + text): "|" starts a row, then the row number
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            View c = tags.getChildAt(i);
            // Dividing top by the child's height gives the row index when all tags share one
            // height, so five tags read as rows 0,0,1,1,2.
            rows.append(c.getLeft() == 0 ? "|" : ",").append(c.getTop() / c.getHeight());
        }
        assertEquals("|0,0|1,1|2", rows.toString());
        String[] click = {""};
        // The listener gets the tag and its position; the fourth child, index 3, is 丁.
        tags.setOnTagClickListener((tag, position) -> click[0] = tag.text + position);
        tags.getChildAt(3).performClick();
        assertEquals("丁3", click[0]);

        // AlertUserInfoDialog: both buttons close it and call back
        StringBuilder calls = new StringBuilder();
        AlertUserInfoDialog.DialogCallBack cb = new AlertUserInfoDialog.DialogCallBack() {
            public void onOk() { calls.append("ok"); }
            public void onCancel() { calls.append("cancel"); }
        };
        // A new dialog is used for each button; btn_set must call onOk and btn_quit onCancel, in
        // that order, giving okcancel.
        for (int id : new int[]{R.id.btn_set, R.id.btn_quit}) {
            AlertUserInfoDialog d = new AlertUserInfoDialog(a, cb);
            d.show();
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals("okcancel", calls.toString());
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so neither the subscription nor the session carries into
        // other tests.
        EventBus.getDefault().unregister(this);
        resetSession();
    }

    private static BaseEvent send(String json) {
        // setSuccess is given the raw reply text; the event is returned after send so callers can
        // read its type and message.
        BaseEvent e = new MyInfoEvent(APPManager.get(), "tok").setSuccess(0, json);
        e.send();
        return e;
    }

    private static void resetSession() throws Exception {
        // Sets the private static instance to null so the next APPManager.init starts with no
        // instance.
        Field f = APPManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Activity web(String url, String html) {
        Bundle b = new Bundle();
        b.putString("web_url", url);
        b.putString("title", "标题");
        b.putString("html_content", html);
        // CommonWebViewActivity reads all three values from a Bundle stored under the BUNDLE
        // extra.
        Intent i = new Intent().putExtra("BUNDLE", b);
        return Robolectric.buildActivity(CommonWebViewActivity.class, i).setup().get();
    }

    private static org.robolectric.shadows.ShadowWebView page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wbReport));
    }
}
