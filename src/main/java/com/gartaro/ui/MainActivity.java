/*
 * Drives the app's home screen. It holds a fortune-score line chart, a birth chart with planet,
 * house and aspect lists, a left sliding menu, a first-run slide walkthrough and a rating prompt.
 * On each resume the stored user is reloaded and refreshUI recomputes the chart data, then
 * onTimeTypeChanged rebuilds the scores. getScoreBeans samples dates around now, and getScore
 * turns each date into lunar values and scores the palace picked by mCategoryType. The selected
 * time-type view, mCategoryType, zwUser and mScoreSet are state shared by these calculations. The
 * single chart line created in initChartData is reused and animated on every refresh, and one
 * PopupWindow built in initPopupWindow shows every chart-item detail.
 */
package com.gartaro.ui;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.CommonWebViewActivity;
import com.zenvivel.dtcommon.privacy.ICPActivity;
import com.zenvivel.dtcommon.privacy.PraiseDialog;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;
import com.zenvivel.dtcommon.utils.Utils;
import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.adapter.CategoryAdapter;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.ChartHouseAdapter;
import com.gartaro.adapter.ChartPlanetAdapter;
import com.gartaro.adapter.StartsAdapter;
import com.gartaro.adapter.XingZuoAdapter;
import com.gartaro.adapter.YunShiAdapter;
import com.gartaro.app.APPManager;
import com.gartaro.bean.CategoryType;
import com.gartaro.bean.ScoreBean;
import com.gartaro.bean.ScoreSet;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.TimeType;
import com.gartaro.bean.User;
import com.gartaro.constant.Const;
import com.gartaro.db.DBHelper;
import com.gartaro.util.DisplayHelper;
import com.gartaro.util.GlobalConfig;
import com.gartaro.util.LogUtil;
import com.gartaro.util.PopupPositionHelper;
import com.gartaro.util.ScreenShot;
import com.gartaro.util.SpfresUtils;
import com.gartaro.util.UIHelper;
import com.gartaro.util.Util;
import com.gartaro.view.ChartView;
import com.gartaro.view.XListView;
import com.gartaro.zw.LiuNianBean;
import com.gartaro.zw.LiuRiBean;
import com.gartaro.zw.LiuShiBean;
import com.gartaro.zw.LiuYueBean;
import com.gartaro.zw.LunarCalendar;
import com.gartaro.zw.ScoreCalculator;
import com.gartaro.zw.SiHuaBiao;
import com.gartaro.zw.XING;
import com.gartaro.zw.ZWUser;
import com.gartaro.zw.ZiWeiUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tools.permissions.library.DOPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import lecho.lib.hellocharts.ChartStaticValues;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.AbstractChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The activity is the listener for the fortune list's two callbacks, for item taps on the three
 * chart lists, for the time-type views through onClick, and for permission results.
 */
public class MainActivity extends BaseActivity implements YunShiAdapter.OnClickPositionListener, YunShiAdapter.OnRecyclerViewItemClickListener, AdapterView.OnItemClickListener, DOPermissions.DOPermissionsCallbacks {


    private TextView startsTag;
    private TextView xingzuoTag;
    /**
     * A copy of Const.getSignBeans that feeds the horizontal sign list built in getViews.
     */
    List<SignBean> signBeans;
    private RecyclerView constellationListView;
    private RecyclerView startsListView;
    ImageView xingzuoimg, menu_image;
    private ImageView more_img;

    CategoryAdapter categoryAdapter;
    TextView first_txt;
    private TextView first_users_birth, first_users_xingzuo;
    ListView listView, houseListView;
    ImageView menu_head, xingpan_img, caiyun_img, xinpan_a, yunshi_img;
    ChartPlanetAdapter planetAdapter;
    ChartHouseAdapter chartHouseAdapter;
    ChartAspectAdapter chartAspectAdapter;
    XListView gridView;
    LinearLayout first_a_lyout, users_imformation_layout, pan_layout, mandx_layout, xingpanbtn_layout, yunshibtn_layout, caiyunbtn_layout, baic_layout, pri_layout, yhxy_layout, sfqd_layout, grxx_layout;
    RelativeLayout first_layout, first_title_layout, first_title, recycler_layout;
    FrameLayout fist_all_layout, slide1_framelayout, slide2_framelayout, slide3_framelayout;
    LinearLayout h5_layout, zong_h5_layout, ming_h5_layout, good_layout, uesrs_menu;
    private TextView tvTime, tvLatLng, tvPlace;
    TextView xingpan_txt, caiyun_txt, yunshi_txt, xingpan_b, verson_txt, icpTxt;
    private TextView feed_us_txt;
    private ChartView chartView;
    ImageView first_share;
    private ImageView first_title_share;
    ScrollView first_scrollview;
    private LineChartView scoreChartView;
    private View scoreContainer;
    List<User> displayUsers;
    PopupWindow popupWindow;
    SlidingMenu menu;
    View view, bgView;
    private ScrollView scrollView;
    private RecyclerView mYunListView;
    private ZWUser zwUser;
    /**
     * Parallel with mTypeIds and mTypeViews: entry i of each belongs to the same time type, and
     * onClick's index checks assume the order HOUR, DAY, MONTH, YEAR.
     */
    private TimeType[] mTimeTypes = {TimeType.HOUR, TimeType.DAY, TimeType.MONTH, TimeType.YEAR};
    /**
     * The array index selected when the views are set up, so DAY starts selected.
     */
    private int timeIndex = 1;
    private int[] mTypeIds = {R.id.first_score_type_hour, R.id.first_score_type_day, R.id.first_score_type_month, R.id.first_score_type_year};
    private View[] mTypeViews = new View[mTypeIds.length];
    /**
     * The category whose id getScore subtracts from the flow palace; the category popup and the
     * fortune list both change it before recalculating.
     */
    private CategoryType mCategoryType = CategoryType.CaiYun;
    /**
     * Reused by every recalculation; getScoreBeans calls init on it before filling in the new
     * samples.
     */
    private ScoreSet mScoreSet = new ScoreSet();
    /**
     * Labels of the horizontal fortune list. onYunClickListener maps a tapped position to the
     * CategoryType at the same index of CategoryType.values(), so the two orders must line up.
     */
    List<String> mYunShiList = new ArrayList<>(Arrays.asList("综合运", "桃花运", "游戏运", "出行运", "父母运", "财富运"));
    private ClipboardManager clipboard = null;
    private String[] pers = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Return codes of sharePic.
     */
    private int SHARE_RESULT_FILE_NOT_FOUND = 0;//文件找不到
    private int SHARE_RESULT_NO_ERROR = 1;//应用顺利打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APPManager.init(this);
        Util.calcChartNums(getApplicationContext());
        // fist_all_layout and the slide frames are used right after this call, so they must
        // already be bound by the time setContentView returns.
        setContentView(R.layout.activity_main);
        // The flag stays true until the last walkthrough slide is tapped. When it is false, the
        // main content shows at once and the first slide is hidden.
        boolean isYin = SpfresUtils.getIsYin(this);
        if (isYin) {
            initYin();
        } else {
            fist_all_layout.setVisibility(View.VISIBLE);
            slide1_framelayout.setVisibility(View.GONE);
        }
        // initMenu assigns menu_head and the menu views that onResume uses. initPopupWindow creates
        // the detail popup used by showDetailWindow.
        initMenu();
        initPopupWindow();
        // Decides whether to show the rating prompt on this launch.
        show();
    }

    /**
     * Chains the three walkthrough slides: each tap hides the current frame and shows the next
     * one. The third tap reveals the main content and stores false, so later launches skip the
     * walkthrough.
     */
    private void initYin() {
        slide1_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide1_framelayout.setVisibility(View.GONE);
                slide2_framelayout.setVisibility(View.VISIBLE);
            }
        });
        slide2_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide2_framelayout.setVisibility(View.GONE);
                slide3_framelayout.setVisibility(View.VISIBLE);
            }
        });
        slide3_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide3_framelayout.setVisibility(View.GONE);
                fist_all_layout.setVisibility(View.VISIBLE);
                SpfresUtils.saveIsYin(MainActivity.this, false);
            }
        });
    }
    /**
     * Computes each user's next birthday and returns the users ordered by it, soonest first. Null
     * or empty input is returned unchanged.
     */
    private Collection<User> calcUsersBirthDay(List<User> users) {
        if (users != null && !users.isEmpty()) {
            for (User user : users) {
                // Birth type 1 logs the lunar date bean; every other type logs the solar one.
                LogUtil.e(user.getName() + ", " + (user.getBirthType() == 1 ? user.nongLiBean : user.gongLiBean).toString());
                user.calcNextBirthDay();
            }
            // The comparator never returns 0, so users with the same nextBirthDay are all kept
            // rather than collapsed as TreeSet duplicates.
            Set<User> tree = new TreeSet<>(new Comparator<User>() {
                @Override
                public int compare(User user1, User user2) {
                    if (user1.nextBirthDay > user2.nextBirthDay) {
                        return 1;
                    }
                    return -1;
                }
            });
            tree.addAll(users);
            return tree;
        }
        return users;
    }

    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume resets the bottom tabs so the fortune tab is highlighted, which matches
        // refreshUI switching to the score view.
        xingpan_txt.setTextColor(Color.parseColor("#c8c8c8"));
        yunshi_txt.setTextColor(Color.parseColor("#FF5754"));
        xingpan_img.setImageResource(R.drawable.first_xingpan_normal);
        yunshi_img.setImageResource(R.drawable.first_yunsi_press);
        caiyun_txt.setTextColor(Color.parseColor("#c8c8c8"));
        caiyun_img.setImageResource(R.drawable.main_caiyun_normal);

        // This local user fills the header. The user field, which refreshUI reloads with a default
        // fallback, fills the chart lists further down.
        User user = SpfresUtils.getUser(this);
        // The stored birth time is in milliseconds, as User keeps it.
        long birth = user.getBirthTime();
        // The sign index derived from the birth time picks the sign name and icon shown in the
        // header, on the chart tab and in the menu.
        int index = Util.getSignIdByTime(birth);
        SignBean signBean = Util.getSignBeanByIndex(index);
        first_users_xingzuo.setText(signBean.chName);
        xingzuoimg.setImageResource(signBean.resId);
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(birth);
        first_users_birth.setText(timeStr);
        xingpan_b.setText(signBean.chName + "  " + timeStr);
        menu_head.setImageResource(signBean.resId);
        xinpan_a.setImageResource(signBean.resId);
        // Must run before the adapters are filled, because it assigns the user field they read and
        // computes that user's houses and planets.
        refreshUI();
        // New adapters are made on each resume so the lists show the freshly computed chart.
        planetAdapter = new ChartPlanetAdapter(this);
        chartHouseAdapter = new ChartHouseAdapter(this);
        chartAspectAdapter = new ChartAspectAdapter(this);
        listView.setAdapter(planetAdapter);
        houseListView.setAdapter(chartHouseAdapter);
        gridView.setAdapter(chartAspectAdapter);
        planetAdapter.setHouseAndPlanets(this.user.getHouseList(), this.user.getPlanetBeans(), this.user.getSignBeans());
        chartHouseAdapter.setHouseAndPlanets(this.user.getHouseList(), this.user.getPlanetBeans(), this.user.getSignBeans());
        chartAspectAdapter.setPlanets(this.user.getPlanetBeans());
        // Birth type 1 shows the lunar birth date; any other type shows the solar one.
        if (this.user.getBirthType() == 1) {
            tvTime.setText(this.user.nongLiBean.toString());
        } else {
            tvTime.setText(this.user.gongLiBean.toString());
        }
        tvPlace.setText(this.user.cityInfo);
        tvLatLng.setText(this.user.latLngInfo);
    }
    /**
     * Assigned by refreshUI. In onResume a local of the same name shadows it, which is why the
     * field is reached there as this.user.
     */
    private User user;

    /**
     * Builds the left sliding menu over the activity content. The menu's views are looked up only
     * after setMenu has placed R.layout.leftmenu into the activity.
     */
    private void initMenu() {
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // With margin touch mode, a swipe opens the menu only when it starts at the screen edge.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.leftmenu);
        baic_layout = findViewById(R.id.baic_layout);
        pri_layout = findViewById(R.id.pri_layout);
        yhxy_layout = findViewById(R.id.yhxy_layout);
        sfqd_layout = findViewById(R.id.sfqd_layout);
        grxx_layout = findViewById(R.id.grxx_layout);
        icpTxt = findViewById(R.id.icp_txt);
        // Most menu items close the menu with toggle after starting their action.
        yhxy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                startActivity(intent);
                menu.toggle();
            }
        });
        baic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an email composer whose subject is the app name followed by a feedback
                // label.
                Utils.INSTANCE.sendEmail(MainActivity.this, "feedback@mail.example", getString(R.string.app_name)+":意见反馈");
                menu.toggle();
            }
        });
        pri_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
                menu.toggle();
            }
        });
        sfqd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonWebViewActivity receives its URL and title inside a Bundle stored under
                // the "BUNDLE" extra key.
                Intent intent = new Intent(MainActivity.this, CommonWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "https://docs.example/list-of-third-party-personal-information-sharing");
                bundle.putString("title", "第三方共享个人信息清单");
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }
        });
        grxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CommonWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "https://docs.example/user-basic-info");
                bundle.putString("title", "个人信息收集清单");
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }
        });
        feed_us_txt = findViewById(R.id.feed_us_txt);
        verson_txt = findViewById(R.id.verson_txt);
        // Shows the installed versionName, or an empty text if the lookup fails.
        verson_txt.setText(getVersionName(this, getPackageName()));
        menu_head = findViewById(R.id.menu_head);
        uesrs_menu = findViewById(R.id.uesrs_menu);
        feed_us_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utils.INSTANCE.sendEmail(MainActivity.this, "feedback@mail.example", "意见反馈");
            }
        });
        uesrs_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UserActivity.class));
                UMPostUtils.INSTANCE.onEvent(MainActivity.this, "birth_menu_click");
                menu.toggle();
            }
        });
        good_layout = findViewById(R.id.good_layout);
        good_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no store app handles the market URI, startActivity throws and a toast is
                // shown instead. The analytics event and the menu toggle run either way.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(MainActivity.this, "未找到应用商店", Toast.LENGTH_SHORT).show();

                }
                UMPostUtils.INSTANCE.onEvent(MainActivity.this, "thumbs_up_click");
                menu.toggle();
            }
        });
        h5_layout = findViewById(R.id.h5_layout);
        zong_h5_layout = findViewById(R.id.zong_h5_layout);
        ming_h5_layout = findViewById(R.id.ming_h5_layout);
        // Html.fromHtml turns the u tags into an underline; tapping the text opens ICPActivity.
        icpTxt.setText(Html.fromHtml("<u>京ICP备18003326号-38A</u>"));
        icpTxt.setOnClickListener(v -> {
            startActivity(new Intent(this, ICPActivity.class));
        });
    }

    /**
     * Looks the package up with flags 0 and returns its versionName. Any exception from the lookup
     * yields an empty string.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            version = "";
        }
        return version;
    }


    /**
     * Loads the stored user, or the default user when none is stored, and derives the zwUser that
     * every score calculation reads. It adds city info only when mSessions exists and computes the
     * chart's houses and planets. It then recomputes the scores and shows the score view; zwUser
     * must be set first, since onTimeTypeChanged reaches getScore.
     */
    private void refreshUI() {
        user = SpfresUtils.getUser(this);
        if (user == null) {
            user = User.getDefaultUser();
        }
        zwUser = user.getZwUser();
        if (mSessions != null) {
            user.initCityInfo(mSessions.getDataProvider());
        }
        user.calcUserSwissData();
        chartView.setHouseAndPlanets(user.getHouseList(), user.getPlanetBeans());
        onTimeTypeChanged();
        showScoreView();
    }

    @Override
    protected void getViews(View contentView) {
        xingzuoimg = contentView.findViewById(R.id.xingzuoimg);
        first_txt = contentView.findViewById(R.id.first_txt);
        menu_image = contentView.findViewById(R.id.menu_image);
        first_users_birth = contentView.findViewById(R.id.first_users_birth);
        more_img = contentView.findViewById(R.id.first_more);
        mYunListView = contentView.findViewById(R.id.first_yunshitem);
        startsListView = contentView.findViewById(R.id.first_mxys);
        constellationListView = contentView.findViewById(R.id.first_xztz);
        first_users_xingzuo = contentView.findViewById(R.id.first_users_xingzuo);
        scrollView = contentView.findViewById(R.id.scrollView_pan);
        // Each RecyclerView needs its own LinearLayoutManager, because a layout manager can serve
        // only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager startsLayoutManager = new LinearLayoutManager(this);
        startsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager constellationLayoutManager = new LinearLayoutManager(this);
        constellationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mYunListView.setLayoutManager(linearLayoutManager);
        startsListView.setLayoutManager(startsLayoutManager);
        constellationListView.setLayoutManager(constellationLayoutManager);
        YunShiAdapter yunShiAdapter = new YunShiAdapter(this, mYunShiList);
        mYunListView.setAdapter(yunShiAdapter);
        // The activity takes both the position callback and the item callback of the fortune list.
        yunShiAdapter.setOnClickPositionListener(this);
        yunShiAdapter.setOnItemClickListener(this);
        StartsAdapter startsAdapter = new StartsAdapter(DBHelper.getDefaultUsers(), this);
        startsListView.setAdapter(startsAdapter);
        // Item width for the sign list: the screen width minus twice dip2px(30). For example, 1080
        // px with dip2px returning 90 gives 900.
        int width = this.getResources().getDisplayMetrics().widthPixels - 2 * DisplayHelper.dip2px(this.getApplicationContext(), 30);
        signBeans = new ArrayList<>();
        signBeans.addAll(Const.getSignBeans());
        XingZuoAdapter xingZuoAdapter = new XingZuoAdapter(signBeans, this, width);
        constellationListView.setAdapter(xingZuoAdapter);
        startsTag = contentView.findViewById(R.id.starts_tag);
        xingzuoTag = contentView.findViewById(R.id.xingzuo_tag);
        xingpan_b = contentView.findViewById(R.id.xingpan_b);
        xingpanbtn_layout = contentView.findViewById(R.id.xingpanbtn_layout);
        caiyunbtn_layout = contentView.findViewById(R.id.caiyunbtn_layout);
        yunshibtn_layout = contentView.findViewById(R.id.yunshibtn_layout);
        pan_layout = contentView.findViewById(R.id.pan_layout);
        first_a_lyout = contentView.findViewById(R.id.first_a_lyout);
        users_imformation_layout = contentView.findViewById(R.id.users_imformation_layout);
        recycler_layout = contentView.findViewById(R.id.recycler_layout);
        mandx_layout = contentView.findViewById(R.id.mandx_layout);
        xingpan_img = contentView.findViewById(R.id.xingpan_img);
        xingpan_txt = contentView.findViewById(R.id.xingpan_txt);
        caiyun_img = contentView.findViewById(R.id.caiyun_img);
        caiyun_txt = contentView.findViewById(R.id.caiyun_txt);
        yunshi_img = contentView.findViewById(R.id.yunshi_img);
        xinpan_a = contentView.findViewById(R.id.xinpan_a);
        yunshi_txt = contentView.findViewById(R.id.yunshi_txt);
        chartView = contentView.findViewById(R.id.first_chart_view);
        scoreContainer = contentView.findViewById(R.id.first_score_view);
        first_layout = contentView.findViewById(R.id.first_layout_yun);
        first_title_layout = contentView.findViewById(R.id.first_title_layout);
        first_title = contentView.findViewById(R.id.first_title);
        fist_all_layout = contentView.findViewById(R.id.fist_all_layout);
        scoreChartView = contentView.findViewById(R.id.first_chart_linechart);
        slide1_framelayout = contentView.findViewById(R.id.slide1_framelayout);
        slide2_framelayout = contentView.findViewById(R.id.slide2_framelayout);
        slide3_framelayout = contentView.findViewById(R.id.slide3_framelayout);
        // The two tags act as tabs: the tapped one turns red and shows its list, and the other
        // turns grey and hides its list.
        startsTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startsTag.setTextColor(Color.parseColor("#ff5757"));
                xingzuoTag.setTextColor(Color.parseColor("#c8c8c8"));
                startsListView.setVisibility(View.VISIBLE);
                constellationListView.setVisibility(View.GONE);
            }
        });
        xingzuoTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startsTag.setTextColor(Color.parseColor("#c8c8c8"));
                xingzuoTag.setTextColor(Color.parseColor("#ff5757"));
                startsListView.setVisibility(View.GONE);
                constellationListView.setVisibility(View.VISIBLE);
            }
        });
        users_imformation_layout = contentView.findViewById(R.id.users_imformation_layout);
        users_imformation_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(MainActivity.this, "birth_click");
                Intent intent = new Intent(MainActivity.this, UserActivity.class);
                // Request code 6666. onActivityResult does nothing with it; onResume re-reads the
                // stored user when the activity comes back.
                startActivityForResult(intent, 6666);
            }
        });

        // The time-type views must be tagged and the chart line created here, before any refreshUI
        // call reaches getTimeType and onTimeTypeChanged.
        initTimeTypes(contentView);
        initChartData();
        // onClick below has branches for more_img, yunshibtn_layout and xingpanbtn_layout.
        addClicks(more_img, yunshibtn_layout, xingpanbtn_layout, chartView);
        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });
        first_scrollview = contentView.findViewById(R.id.first_scrollview);
        // While a touch is on the chart, the surrounding scroll view may intercept it; once the
        // touch is off, interception is disallowed.
        scoreChartView.setOnTouchViewListener(new AbstractChartView.OnTouchListener() {
            @Override
            public void onTouchOn(MotionEvent event) {
                first_scrollview.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onTouchOff(MotionEvent event) {
                first_scrollview.requestDisallowInterceptTouchEvent(true);
            }
        });

        // Starts the page scrolled to the top.
        first_scrollview.scrollTo(0, 0);
        first_share = contentView.findViewById(R.id.first_share);

        tvLatLng = contentView.findViewById(R.id.chart_latlng);
        tvPlace = contentView.findViewById(R.id.chart_place);
        tvTime = contentView.findViewById(R.id.chart_time);
        listView = contentView.findViewById(R.id.chart_planets_listview);
        houseListView = contentView.findViewById(R.id.chart_houses_listview);
        gridView = contentView.findViewById(R.id.chart_aspect_listview);
        // One onItemClick serves all three lists and tells them apart by the parent view.
        listView.setOnItemClickListener(this);
        houseListView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
        first_title_share = contentView.findViewById(R.id.first_title_share);
        first_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken before the title swap below. The share starts 1000 ms
                // later, and onPostResume restores the title once the activity resumes.
                String path = ScreenShot.shoot(MainActivity.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UMPostUtils.INSTANCE.onEvent(MainActivity.this, "share_click");
                        sharePic(MainActivity.this,path);
                    }
                }, 1000);
                // Hides the normal title in favour of the share header.
                first_title.setVisibility(View.GONE);
                first_share.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 分享
     */
    public int sharePic(Context mContext, String mPath) {
        // Returns SHARE_RESULT_FILE_NOT_FOUND when there is no file at the path. Otherwise it
        // returns SHARE_RESULT_NO_ERROR, even when no app can receive the image and the chooser is
        // not started.
        File file = new File(mPath);

        if (!file.exists()) {
            return SHARE_RESULT_FILE_NOT_FOUND;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority, the package name plus ".fileprovider", must match a FileProvider the app
        // declares; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");

        Intent chooser = Intent.createChooser(shareIntent, "分享到");

        // Starts the chooser only when some activity can take the send intent, which avoids
        // ActivityNotFoundException.
        if (shareIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(chooser);
        }

        return SHARE_RESULT_NO_ERROR;
    }

    /**
     * Creates the chart data once, with exactly one line and no points. onTimeTypeChanged later
     * fills that line and relies on it being the only one.
     */
    private void initChartData() {
        List<AxisValue> axisValueList = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        List<PointValue> scoreLineValues = new ArrayList<>();
        Line scoreline = new Line(scoreLineValues);
        scoreline.setColor(Color.rgb(242, 18, 90));
        scoreline.setShape(ValueShape.CIRCLE);
        scoreline.setPointRadius(4);
        scoreline.setStrokeWidth(4);
        scoreline.setFilled(true);
        scoreline.setHasLabelsOnlyForSelected(false);
        scoreline.setHasLabels(true);
        lines.add(scoreline);
        LineChartData datas = new LineChartData(lines);
        datas.setBaseValue(Float.NEGATIVE_INFINITY);
        scoreChartView.setLineChartData(datas);
        // Zoom is off; the visible range changes only through setCurrentViewport and the animated
        // viewport in moveWithAnim.
        scoreChartView.setZoomEnabled(false);
        Axis axisX = new Axis();
        // The X axis starts with an empty value list, which onTimeTypeChanged replaces with one
        // label per sample.
        axisX.setHasLines(true).setLineColor(Color.rgb(153, 153, 153)).setValues(axisValueList);
        Axis axisY = new Axis();
        // Y axis labels are generated automatically from the plotted values.
        axisY.setHasLines(true).setAutoGenerated(true).setLineColor(Color.rgb(153, 153, 153));
        datas.setAxisXBottom(axisX);
        datas.setAxisYLeft(axisY);
    }

    /**
     * Tags each time-type view with the TimeType at the same index and selects only the view at
     * timeIndex. Taps on these views go to onClick.
     */
    private void initTimeTypes(View contentView) {
        for (int i = 0; i < mTypeIds.length; i++) {
            View itemView = contentView.findViewById(mTypeIds[i]);
            itemView.setOnClickListener(this);
            itemView.setTag(mTimeTypes[i]);
            itemView.setSelected(i == timeIndex);
            mTypeViews[i] = itemView;
        }
    }

    /**
     * Returns the tag of the first selected view, or HOUR when none is selected.
     */
    public TimeType getTimeType() {
        for (int i = 0; i < mTypeViews.length; i++) {
            if (mTypeViews[i].isSelected()) {
                return (TimeType) mTypeViews[i].getTag();
            }
        }
        return TimeType.HOUR;
    }

    /**
     * Converts the date to lunar year, month and day, builds the flow bean for timeType, and
     * scores that bean's palace. If the conversion throws, the Gregorian year, 0-based month and
     * day are used instead.
     */
    private int getScore(Date date, TimeType timeType) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months are 0-based, so solarToLunar receives month plus one. The decrement then
        // makes the lunar month 0-based like the fallback values; for example, lunar month 3
        // becomes 2.
        int[] lunars = {c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
        try {
            lunars = LunarCalendar.solarToLunar(
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            lunars[1]--;
        } catch (Exception e) {
            // 农历转换失败时按公历日期计算
            e.printStackTrace();
        }

        if (timeType == TimeType.HOUR) {
            LiuShiBean liu = new LiuShiBean();
            // The HOUR type also needs the two-hour period that ZiWeiUtil derives from the date's
            // hour.
            liu.setLiuShi(zwUser, lunars[0], lunars[1], lunars[2], ZiWeiUtil.getShiChenByHour(date.getHours()));
            return getScore(liu.getLiuShiMingGong(), liu);
        } else if (timeType == TimeType.DAY) {
            LiuRiBean liu = new LiuRiBean();
            liu.setLiuRi(zwUser, lunars[0], lunars[1], lunars[2]);
            return getScore(liu.getLiuRiMingGong(), liu);
        } else if (timeType == TimeType.MONTH) {
            LiuYueBean liu = new LiuYueBean();
            // The MONTH type uses only year and month, and the YEAR type below uses only the year.
            liu.setLiuYue(zwUser, lunars[0], lunars[1]);
            return getScore(liu.getLiuYueMingGong(), liu);
        } else {
            LiuNianBean liu = new LiuNianBean();
            liu.setLiuNian(zwUser, lunars[0]);
            return getScore(liu.getLiuNianMingGong(), liu);
        }
    }

    /**
     * The flow beans are all passed as LiuNianBean, so this one method scores any of them. It
     * rotates the flow palace by the category id, then adds the star score of that palace to the
     * SiHuaBiao-based score for the bean.
     */
    public int getScore(int mingGong, LiuNianBean liu) {
        // 需要考虑 当前宫位到本命宫位 旋转
        int tempGong = (12 + mingGong - mCategoryType.getId()) % 12;
        List<XING> xings = zwUser.getXingsByIndex(tempGong);
        return ScoreCalculator.getScoreByXings(xings) + ScoreCalculator.getScoreBySiHuas(xings, SiHuaBiao.getSiHua(liu));
    }

    /**
     * Fills mScoreSet with before + after samples of timeType. Index before is the current period
     * and is labelled with getNowValue; lower indices are past periods and higher ones future
     * periods.
     */
    private ScoreSet getScoreBeans(TimeType timeType) {
        mScoreSet.init();
        int before = timeType.getBefore();
        int after = timeType.getAfter();
        int totalNum = before + after;
        Calendar calendar = Calendar.getInstance();
        // Truncates now to the start of a period. HOUR keeps the current hour, DAY uses midnight,
        // MONTH uses the first day of the month, and YEAR uses the first day of the year.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (timeType != TimeType.HOUR) {
            if (timeType == TimeType.DAY) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            } else if (timeType == TimeType.MONTH) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            } else if (timeType == TimeType.YEAR) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, 0);
            }
        }
        long currentTime = calendar.getTimeInMillis();
        // The truncated start of the current period is stored as the set's reference time.
        mScoreSet.time = currentTime;
        for (int i = 0; i < totalNum; i++) {
            long time;
            if (timeType == TimeType.HOUR) {
                // 以时辰（两小时）为单位
                time = currentTime + 2 * AlarmManager.INTERVAL_HOUR * (i - timeType.getBefore());
            } else if (timeType == TimeType.DAY) {
                // DAY steps by whole days from midnight, so i = before - 1 is midnight of the
                // previous day.
                time = currentTime + AlarmManager.INTERVAL_DAY * (i - timeType.getBefore());
            } else if (timeType == TimeType.MONTH) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(calendar.getTime());
                int year = tempCalendar.get(Calendar.YEAR);
                // Adds the offset to the 0-based month, then carries whole years. With current
                // month 10 and offset +3, the month is 13, giving year + 1 and month 1.
                int month = tempCalendar.get(Calendar.MONTH) + (i - timeType.getBefore());
                tempCalendar.set(Calendar.YEAR, year + month / 12);
                tempCalendar.set(Calendar.MONTH, month % 12);
                time = tempCalendar.getTimeInMillis();
            } else {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(calendar.getTime());
                int year = tempCalendar.get(Calendar.YEAR);
                // YEAR shifts only the year of the first day of the current year.
                tempCalendar.set(Calendar.YEAR, year + (i - timeType.getBefore()));
                time = tempCalendar.getTimeInMillis();
            }
            Date date = new Date(time);
            String timeString = "";
            // The current sample gets the type's "now" label instead of a formatted date.
            if (i == timeType.getBefore()) {
                timeString = timeType.getNowValue();
            } else {
                try {
                    // Axis labels use the type's own pattern; if formatting throws, the label
                    // stays empty.
                    timeString = new SimpleDateFormat(timeType.getAxisFormat()).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int score = getScore(date, timeType);
            // Tracks the highest and lowest scores across all samples; onTimeTypeChanged uses the
            // minimum as a plotting offset.
            if (score > mScoreSet.max) {
                mScoreSet.max = score;
            }
            if (score < mScoreSet.min) {
                mScoreSet.min = score;
            }
            ScoreBean scoreBean = new ScoreBean(timeString, score, date.getTime());
            mScoreSet.scoreBeans.add(scoreBean);
            LogUtil.e("i = " + i + " socre = " + score);
        }
        // Builds the max and min strings that onTimeTypeChanged appends to the line's labels.
        mScoreSet.calcMaxMinString(timeType);
        return mScoreSet;
    }

    /**
     * Returns the fractional index of the current time among the sample times, which is used as
     * the left edge of the viewport. It interpolates within the first pair whose later time is at
     * or after now, then subtracts ChartStaticValues.PaddingLeft. For example, samples 3 and 4 two
     * hours apart with now one hour after sample 3 give 3.5 minus PaddingLeft. The result is 0
     * when there are no samples or every sample is before now.
     */
    private float getPosition() {
        if (mScoreSet.scoreBeans.isEmpty()) {
            return 0;
        }
        long time = System.currentTimeMillis();
        List<ScoreBean> scoreBeans = mScoreSet.scoreBeans;
        for (int i = 0; i < scoreBeans.size() - 1; i++) {
            long preTime = scoreBeans.get(i).time;
            long nextTime = scoreBeans.get(i + 1).time;
            if (nextTime >= time) {
                // Multiplying by 1f makes the division floating-point, so the fraction within the
                // interval is kept.
                return i + (((time - preTime) / ((1f * (nextTime - preTime))))-ChartStaticValues.PaddingLeft);
            }
        }
        return 0;
    }

    public void onTimeTypeChanged() {
        // Recomputes the samples for the selected type and the current mCategoryType.
        ScoreSet scoreSet = getScoreBeans(getTimeType());
        // initChartData builds this chart data with exactly one line, so get(0) depends on that
        // setup having run first.
        LineChartData chartData = (LineChartData) scoreChartView.getChartData();
        Line line = chartData.getLines().get(0);
        List<PointValue> pointValues = line.getValues();
        List<AxisValue> axisXValues = new ArrayList<>();
        List<PointValue> temp = new ArrayList<>();
        // Shifts every score so the lowest one plots at 0. If the minimum is -3, the offset is 3,
        // so -3 plots at 0 and 5 plots at 8; a minimum of 0 or more leaves the scores unshifted.
        int minOffset = 0;
        if (scoreSet.min < 0) {
            minOffset = -scoreSet.min;
        }
        boolean oldIsHaveValues = !(pointValues == null || pointValues.isEmpty());
        List<PointValue> oldPointValues = new ArrayList<>();
        if (oldIsHaveValues) {
            int oldLeft = (int) Math.floor(scoreChartView.getCurrentViewport().left);
            int oldRight = (int) (Math.floor(scoreChartView.getCurrentViewport().left) + ChartStaticValues.ChartUnitNums);
            for(int i = oldLeft;i<=oldRight;i++){
                oldPointValues.add(pointValues.get(i));
            }
        }
        float position = getPosition();
        // The new visible window runs from floor(position) to ceil(position) plus
        // ChartStaticValues.ChartUnitNums.
        float currLeft = (int) Math.floor(position);
        float currRight = (int) (Math.ceil(position) + ChartStaticValues.ChartUnitNums);
        for (int i = 0; i < scoreSet.scoreBeans.size(); i++) {
            ScoreBean bean = scoreSet.scoreBeans.get(i);
            PointValue pointValue;
            // Points inside that window reuse the existing PointValue objects and get new targets,
            // so startDataAnimation moves them from their old heights to the new ones. All other
            // points are created directly at their final values.
            if (oldIsHaveValues &&  i >= currLeft && i <= currRight && i<pointValues.size() ) {
                pointValue = pointValues.get(i);
                pointValue.updateTime(bean.time, 0);
                pointValue.setTarget(i, (float) (bean.score + minOffset));
            } else {
                pointValue = new PointValue(i, (float) (bean.score + minOffset), bean.time);
            }
            temp.add(pointValue);
            // Point type 1 marks a bean whose maxMin is positive, 2 one whose maxMin is negative,
            // and 0 all others.
            if(bean.maxMin>0){
                pointValue.type = 1;
            }else if(bean.maxMin<0){
                pointValue.type = 2;
            }else{
                pointValue.type = 0;
            }
            // One X-axis label per sample index, taken from the bean's time string.
            axisXValues.add(new AxisValue(i, bean.timeStr.toCharArray()));
        }
        // Labels shown for the highest and lowest points, built from the strings that
        // calcMaxMinString prepared.
        line.maxTimeString = "最高" + scoreSet.maxString;
        line.minTimeString = "最低" + scoreSet.minString;
        line.setValues(temp);
        line.setCubic(true);
        chartData.getAxisXBottom().setValues(axisXValues).setTextColor(Color.parseColor("#767778"));
        // The data change is applied before the viewport is moved to now and the transition is
        // started.
        scoreChartView.notifyDatasetChanged();
        scoreChartView.setCurrentViewport(position);
        // 新旧数据之间的过渡动画
        scoreChartView.startDataAnimation();
    }

    /**
     * Runs when the already selected time type is tapped again; it animates the viewport back to
     * the current time. It does nothing when position is 0 or less, which includes the empty case
     * and the case where every sample is before now.
     */
    private void moveWithAnim() {
        final float position = getPosition();
        if (position <= 0) {
            return;
        }
        Viewport newViewport = new Viewport(scoreChartView.getCurrentViewport());
        newViewport.left = position;
        newViewport.right = scoreChartView.getRight(position);
        scoreChartView.setCurrentViewportWithAnimation(newViewport);
    }

    /**
     * Shows only the birth chart and hides the score view and the home sections.
     */
    private void showPanView() {
        first_txt.setText("我的星盘");
        UMPostUtils.INSTANCE.onEvent(MainActivity.this, "tab_astrolabe");
        chartView.setVisibility(View.VISIBLE);
        scoreContainer.setVisibility(View.GONE);
        first_a_lyout.setVisibility(View.GONE);
        users_imformation_layout.setVisibility(View.GONE);
        mandx_layout.setVisibility(View.GONE);
        recycler_layout.setVisibility(View.GONE);
        pan_layout.setVisibility(View.GONE);
        first_layout.setVisibility(View.GONE);
        // The scroll to the top is posted so it runs after the visibility changes have been laid
        // out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Returns true when no prompt time is stored (0), or when today's date is later than the
     * stored one, comparing year, then month, then day of month. A time stored on day 5 with now
     * on day 6 of the same month gives true; the same day gives false.
     */
    public static boolean isOverDay(Context context) {


        if (GlobalConfig.getLongMillisPraise(context) == 0) {
            return true;
        }
        Date oldData = new Date(GlobalConfig.getLongMillisPraise(context));
        Date nowDate = new Date();

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(nowDate);

        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTime(oldData);

        if (nowCalendar.get(Calendar.YEAR) > oldCalendar.get(Calendar.YEAR)) {
            return true;
        } else if (nowCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)) {
            if (nowCalendar.get(Calendar.MONTH) > oldCalendar.get(Calendar.MONTH)) {
                return true;
            } else if (nowCalendar.get(Calendar.MONTH) == oldCalendar.get(Calendar.MONTH)) {
                if (nowCalendar.get(Calendar.DATE) > oldCalendar.get(Calendar.DATE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first call only sets the first-time flag, so no prompt appears on the first launch.
     * Later launches show the dialog when prompting is still allowed and the day has changed, then
     * store the current time, so the prompt appears at most once a day. Thumbs-up, complain and a
     * checked box turn prompting off; close leaves it on.
     */
    private void show() {

        if (!GlobalConfig.getIsFirstPraise(this)) {
            GlobalConfig.setIsFirstPraise(this, true);
        } else {
            if (GlobalConfig.getIsPraise(this) && isOverDay(this)) {//是否允许弹框
                PraiseDialog praiseDialog = new PraiseDialog(this, new PraiseDialog.PraiseBtnClickListener() {
                    @Override
                    public void onThumbUpClick() {
                        GlobalConfig.setIsPraise(MainActivity.this, false);
                    }

                    @Override
                    public void onCloseClick() {
                    }

                    @Override
                    public void onComplainClick() {
                        GlobalConfig.setIsPraise(MainActivity.this, false);
                    }

                    @Override
                    public void onCheckedClick(boolean isChecked) {
                        if (isChecked) {
                            GlobalConfig.setIsPraise(MainActivity.this, false);
                        }
                    }
                });
                praiseDialog.show();
                GlobalConfig.setLongMillisPraise(MainActivity.this, System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows the score chart and the home sections and hides the birth chart, the reverse of
     * showPanView.
     */
    private void showScoreView() {
        first_txt.setText("首页");
        UMPostUtils.INSTANCE.onEvent(MainActivity.this, "tab_horoscope");
        chartView.setVisibility(View.GONE);
        scoreContainer.setVisibility(View.VISIBLE);
        first_a_lyout.setVisibility(View.VISIBLE);
        users_imformation_layout.setVisibility(View.VISIBLE);
        mandx_layout.setVisibility(View.VISIBLE);
        recycler_layout.setVisibility(View.VISIBLE);
        pan_layout.setVisibility(View.VISIBLE);
        first_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first; the branches below cover only views this activity
        // owns.
        super.onClick(v);
        // Chart tab: shows the birth chart and highlights its tab icon and text.
        if (v == xingpanbtn_layout) {
            showPanView();
            xingpan_txt.setTextColor(Color.parseColor("#FF5754"));
            yunshi_txt.setTextColor(Color.parseColor("#c8c8c8"));
            xingpan_img.setImageResource(R.drawable.first_xingpan_press);
            yunshi_img.setImageResource(R.drawable.first_yunshi_normal);
            caiyun_txt.setTextColor(Color.parseColor("#c8c8c8"));
            caiyun_img.setImageResource(R.drawable.main_caiyun_normal);
        } else if (v == yunshibtn_layout) {
            showScoreView();
            xingpan_txt.setTextColor(Color.parseColor("#c8c8c8"));
            yunshi_txt.setTextColor(Color.parseColor("#FF5754"));
            xingpan_img.setImageResource(R.drawable.first_xingpan_normal);
            yunshi_img.setImageResource(R.drawable.first_yunsi_press);
            caiyun_txt.setTextColor(Color.parseColor("#c8c8c8"));
            caiyun_img.setImageResource(R.drawable.main_caiyun_normal);
        } else if (v == mTypeViews[0] || v == mTypeViews[1] || v == mTypeViews[2] || v == mTypeViews[3]) {
            final TimeType tag = (TimeType) v.getTag();
            if (getTimeType() == tag) {
                moveWithAnim();
                return;
            }
            for (View view : mTypeViews) {
                view.setSelected(view == v);
            }
            // The static format is set before the recalculation, so the chart formats its values
            // for the new type.
            ChartStaticValues.TimeFormat = tag.getFormat();
            onTimeTypeChanged();
            // Each time type sends the same analytics event with its own key and value.
            if (v == mTypeViews[0]) {
                Map<String, String> map = new HashMap<>();
                map.put("Hour", "hour");
                UMPostUtils.INSTANCE.onEventMap(this, "horoscope_times", map);
            }
            if (v == mTypeViews[1]) {
                Map<String, String> map = new HashMap<>();
                map.put("Date", "date");
                UMPostUtils.INSTANCE.onEventMap(this, "horoscope_times", map);
            }
            if (v == mTypeViews[2]) {
                Map<String, String> map = new HashMap<>();
                map.put("Month", "month");
                UMPostUtils.INSTANCE.onEventMap(this, "horoscope_times", map);
            }
            if (v == mTypeViews[3]) {
                Map<String, String> map = new HashMap<>();
                map.put("Year", "year");
                UMPostUtils.INSTANCE.onEventMap(this, "horoscope_times", map);
            }
        } else if (v == more_img) {
            // The category popup opens only while the score chart is visible.
            if (scoreContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            View popupView = getLayoutInflater().inflate(R.layout.layout_popup_categories, null);
            GridView gridView = popupView.findViewById(R.id.categories_gridview);
            popupView.findViewById(R.id.categories_triangle);
            // A new popup and adapter are built on each tap; choosing a category sets
            // mCategoryType, closes the popup and recalculates the chart.
            PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    mCategoryType = ((CategoryAdapter) gridView.getAdapter()).getList().get(position);
                    popupWindow.dismiss();
                    onTimeTypeChanged();
                }
            });
            // Dims the window while the popup is open; the dismiss listener restores full opacity.
            setBackgroundAlpha(0.5f);
            // A background drawable together with outside touch lets taps outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
            // Columns are the screen width divided by dip2px(70). For example, 1080 px with dip2px
            // returning 210 gives 5.
            int columns = this.getResources().getDisplayMetrics().widthPixels / DisplayHelper.dip2px(getApplicationContext(), 70);
            gridView.setNumColumns(columns);
            categoryAdapter = new CategoryAdapter(getApplicationContext());
            categoryAdapter.setList(Arrays.asList(CategoryType.values()));
            gridView.setAdapter(categoryAdapter);
            int offsetY = DisplayHelper.dip2px(getApplicationContext(), 4);
            // Drops the popup below more_img, raised by dip2px(4).
            popupWindow.showAsDropDown(more_img, 0, -offsetY);
        }
    }

    private void setBackgroundAlpha(float alpha) {

        // Alpha 0.5 dims the whole activity window, and 1.0 restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onYunClickListener(int position) {
        // The adapter is built only to get CategoryType.values() as a list; the position must be a
        // valid index into those values.
        categoryAdapter = new CategoryAdapter(getApplicationContext());
        categoryAdapter.setList(Arrays.asList(CategoryType.values()));
        mCategoryType = categoryAdapter.getList().get(position);
        onTimeTypeChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shared data field is cleared first, so a list that matches none of the parents also
        // ends in the toast below.
        data = null;
        if (parent == listView) {
            data = planetAdapter.getPlanetInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                // Anchors the popup to the sign cell when the row has one; otherwise it uses the
                // whole row.
                View target = view.findViewById(R.id.item_chart_sign);
                showDetailWindow(target != null ? target : view, data, false, false);
            }
        } else if (parent == houseListView) {
            data = chartHouseAdapter.getHouseInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_house_sign);
                showDetailWindow(target != null ? target : view, data, false, false);
            }
        } else if (parent == gridView) {
            data = chartAspectAdapter.getAspectInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_aspect_info);
                // Even positions use the left-pointing popup background and odd positions the
                // right-pointing one.
                boolean isLeft = position % 2 == 0;
                showDetailWindow(target != null ? target : view, data, true, isLeft);
            }
        }
        if (TextUtils.isEmpty(data)) {
            UIHelper.showToast(getApplicationContext(), "木找到~");
        }
    }

    /**
     * Creates the single detail popup that showDetailWindow refills for every item. Outside taps
     * dismiss it, and being focusable lets Back close it.
     */
    public void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.layout_popup_chart_info, null);
        bgView = view.findViewById(R.id.popup_chart_bg);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    String data;

    /**
     * Fills the popup with the HTML detail text and places it above or below the anchor.
     */
    private void showDetailWindow(final View anchor, String data, boolean isAspect, boolean isLeft) {
        UMPostUtils.INSTANCE.onEvent(this, "astrolabe_detail");
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = this.getResources().getDisplayMetrics().heightPixels;
        int offsetY = DisplayHelper.dip2px(getApplicationContext(), 1);
        TextView detailTv = view.findViewById(R.id.popup_chart_info);
        detailTv.setText(Html.fromHtml(data));
        // Goes above the anchor when the anchor sits in the bottom quarter of the screen, and
        // always for aspects. With a 2000 px screen the limit is 1500, so an anchor at 1600 opens
        // above.
        if (location[1] > height * 3 / 4 || isAspect) {
            popupWindow.setAnimationStyle(R.style.style_popup_enter);
            if (isAspect) {
                if (isLeft)
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_left);
                else
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_right);
            } else {
                bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }
            // The popup's height is known only after layout. So it is first shown at (0, offsetY),
            // then this one-shot listener measures it, has PopupPositionHelper compute a y above
            // the anchor, and shows it again at the anchor's x.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps the dismiss and re-show from triggering it
                    // again.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int viewHeight = view.getMeasuredHeight();
                    int topMargin = 0;
                    int[] pos = new int[2];
                    anchor.getLocationInWindow(pos);
                    topMargin = PopupPositionHelper.calculateAbovePopupY(pos[1], viewHeight, offsetY);
                    popupWindow.dismiss();
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0], topMargin);
                }
            });
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);
        } else {
            popupWindow.setAnimationStyle(R.style.style_popup_anim);
            bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);
            // Otherwise the popup drops down just below the anchor.
            popupWindow.showAsDropDown(anchor, 0, offsetY);
        }
    }

    /**
     * Opens the store page for the given package and shows a toast if no app can open it.
     */
    public void appRank(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results, including those from UserActivity, are not read here; onResume re-reads the stored
     * user when the activity returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onItemClick(View view, String data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results on to DOPermissions along with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isShowHeader() {
        // Tells the base class not to show its header, since this layout has its own title bar.
        return false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Undoes the share-time swap, so the normal title returns whenever the activity resumes.
        first_title.setVisibility(View.VISIBLE);
        first_share.setVisibility(View.GONE);
    }
}
