/*
 * Shows one stored person's chart in two switchable modes: a chart view with planet, house and
 * aspect lists, and a score view with a line chart of fortune scores over time. onCreate takes the
 * person's bundle from saved state or from the intent extra "data" and loads the user. It then
 * calls refreshUI and fills the list adapters, and all of this uses views that getViews must
 * already have bound. Each score is found by converting a date to the lunar calendar, building the
 * hour, day, month or year bean for it, and scoring the stars in the palace picked by the current
 * category. onTimeTypeChanged rebuilds the plotted line whenever the time type or category
 * changes. Item clicks open a single shared detail popup, placed above or below the tapped row.
 */
package com.gartaro.ui;

import android.app.AlarmManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.adapter.CategoryAdapter;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.ChartHouseAdapter;
import com.gartaro.adapter.ChartPlanetAdapter;
import com.gartaro.adapter.YunShiAdapter;
import com.gartaro.bean.CategoryType;
import com.gartaro.bean.ScoreBean;
import com.gartaro.bean.ScoreSet;
import com.gartaro.bean.TimeType;
import com.gartaro.bean.User;
import com.gartaro.util.AppHelper;
import com.gartaro.util.DisplayHelper;
import com.gartaro.util.LogUtil;
import com.gartaro.util.UIHelper;
import com.gartaro.util.Util;
import com.gartaro.view.ChartView;
import com.gartaro.view.IconView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.ChartStaticValues;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class ChartActivity extends BaseActivity implements YunShiAdapter.OnClickPositionListener, YunShiAdapter.OnRecyclerViewItemClickListener
        , AdapterView.OnItemClickListener{

    private ImageView back;
    private View          titleContainer;
    private User          user;
    private ZWUser zwUser;
    ChartPlanetAdapter planetAdapter;
    ChartHouseAdapter  chartHouseAdapter;
    ChartAspectAdapter chartAspectAdapter;
    private TextView tvName;
    private TextView tvBirthInfo;
    private TextView tvChartInfo;
    private IconView iconView;
    private View     backBtn;
    private View     scoreContainer;
    private View     panBtn;
    private View     scoreBtn;
    private ChartView chartView;

    private TextView tvLatLng;
    private TextView tvPlace;
    private TextView tvTime;
    CategoryAdapter categoryAdapter;
    private LineChartView scoreChartView;
    private LinearLayout contacts_gongwei;
    private LinearLayout linearLayout;
    private TextView title_xp;
    private TextView chart_name;
    IconView chart_icon;

    /**
     * View ids of the four time-type buttons, in the same order as mTimeTypes so that index i of
     * each array refers to the same button.
     */
    private int[] mTypeIds   = {R.id.score_type_hour, R.id.score_type_day, R.id.score_type_month, R.id.score_type_year};
    private View[] mTypeViews = new View[mTypeIds.length];

    private TimeType[] mTimeTypes = {TimeType.HOUR, TimeType.DAY, TimeType.MONTH, TimeType.YEAR};
    /**
     * Index into mTimeTypes of the button selected at start, so DAY is selected first.
     */
    private int      timeIndex  = 1;
    /**
     * Reused for every recompute, because getScoreBeans calls init on it rather than making a new
     * set.
     */
    private ScoreSet mScoreSet  = new ScoreSet();

    /**
     * Category whose palace offset getScore(int, LiuNianBean) applies; changed by the category
     * popup and by the horizontal fortune list.
     */
    private CategoryType mCategoryType = CategoryType.CaiYun;
    private Bundle bundle;
    private RecyclerView mYunListView;
    /**
     * Labels shown in the horizontal fortune list; onYunClickListener treats a tapped position as
     * an index into CategoryType.values().
     */
    List<String> mYunShiList = new ArrayList<>(Arrays.asList("综合运", "桃花运", "游戏运", "出行运", "父母运", "财富运"));
    ListView houseListView;
    String data ;
    ListView listView;
    XListView gridView;
    ImageView xingpan_img;
    TextView xingpan_txt;
    ImageView yunshi_img;
    TextView yunshi_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.calcChartNums(getApplicationContext());
        super.setContentView(R.layout.activity_chart);
        // A saved state takes priority over the intent, and onSaveInstanceState copies the same
        // bundle back, so a recreated activity shows the same person.
        if(savedInstanceState != null){
            bundle = savedInstanceState;
        }else{
            bundle = getIntent().getBundleExtra("data");
        }
        if(bundle.containsKey("num")){
            user = AppHelper.getUserByBundle(mSessions,bundle);
        }
        refreshUI();
        planetAdapter = new ChartPlanetAdapter(getApplicationContext());
        chartHouseAdapter = new ChartHouseAdapter(getApplicationContext());

        chartAspectAdapter = new ChartAspectAdapter(getApplicationContext());

        listView.setAdapter(planetAdapter);
        houseListView.setAdapter(chartHouseAdapter);
        gridView.setAdapter(chartAspectAdapter);

        // The planet and house adapters both get the house, planet and sign lists, while the
        // aspect adapter needs only the planets.
        planetAdapter.setHouseAndPlanets(user.getHouseList(),user.getPlanetBeans(),user.getSignBeans());
        chartHouseAdapter.setHouseAndPlanets(user.getHouseList(),user.getPlanetBeans(),user.getSignBeans());
        chartAspectAdapter.setPlanets(user.getPlanetBeans());
        // A birth type of 1 shows the lunar birth date, and any other value shows the Gregorian
        // one.
        if (user.getBirthType() == 1) {
            tvTime.setText(user.nongLiBean.toString());
        } else {
            tvTime.setText(user.gongLiBean.toString());
        }
        tvPlace.setText(user.cityInfo);
        tvLatLng.setText(user.latLngInfo);

        back = findViewById(R.id.chart_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds the shared detail popup that showDetailWindow reuses for every list item click.
        initPopupWindow();
    }

    /**
     * Recomputes the scores for the selected time type and switches to the score view as its
     * starting mode; zwUser has to be set first because getScore reads it.
     */
    private void refreshUI(){
        zwUser = user.getZwUser();
        chartView.setHouseAndPlanets(user.getHouseList(),user.getPlanetBeans());
        iconView.setIcon(Util.getPortrait(Util.getSignIdByTime(user.getBirthTime())),user.getIcon());
        onTimeTypeChanged();
        showScoreView();
        String birthStr = user.getBirthStr();
        // Keeps the birth string up to and including the first "日". If that character is missing,
        // indexOf returns -1 and the text becomes empty.
        tvBirthInfo.setText(birthStr.substring(0, birthStr.indexOf("日") + 1));
        tvChartInfo.setText(user.getSimpleInfo());
    }

    @Override
    protected void getViews(View parent) {
        chart_name = parent.findViewById(R.id.chart_name);
        chart_icon = parent.findViewById(R.id.chart_icon);
        xingpan_img = parent.findViewById(R.id.chart_xingpan_img);
        xingpan_txt = parent.findViewById(R.id.chart_xingpan_txt);
        yunshi_img = parent.findViewById(R.id.chart_yunshi_img);
        yunshi_txt = parent.findViewById(R.id.chart_yunshi_txt);
        mYunListView = parent.findViewById(R.id.first_yunshitem);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mYunListView.setLayoutManager(linearLayoutManager);
        // The activity is both the click-position listener and the item listener of the horizontal
        // fortune list.
        YunShiAdapter yunShiAdapter = new YunShiAdapter(this, mYunShiList);
        yunShiAdapter.setOnClickPositionListener(this);
        yunShiAdapter.setOnItemClickListener(this);
        mYunListView.setAdapter(yunShiAdapter);

        linearLayout = parent.findViewById(R.id.xzxx_layout);
        chartView = parent.findViewById(R.id.chart_view);
        iconView = parent.findViewById(R.id.chart_icon);
        scoreContainer = parent.findViewById(R.id.score_view);
        tvName = parent.findViewById(R.id.chart_name);
        tvBirthInfo = parent.findViewById(R.id.score_birth);
        tvChartInfo = parent.findViewById(R.id.score_chart_info);
        scoreChartView = parent.findViewById(R.id.chart_linechart);
        backBtn = parent.findViewById(R.id.chart_back);
        scoreBtn = parent.findViewById(R.id.chart_score);
        panBtn = parent.findViewById(R.id.chart_pan);
        titleContainer = parent.findViewById(R.id.chart_title_container);
        title_xp = parent.findViewById(R.id.title_xp);

        // The time buttons and the empty line chart must be set up before refreshUI runs
        // onTimeTypeChanged, which reads the selected button and the chart's first line.
        initTimeTypes(parent);
        initChartData();
        iconView.setOnClickListener(this);
        // Back, mode, title and chart view clicks all go to onClick, which tells them apart by
        // comparing references.
        addClicks(titleContainer, panBtn, scoreBtn, chartView, backBtn);

        tvLatLng = parent.findViewById(R.id.chart_latlng);
        tvPlace = parent.findViewById(R.id.chart_place);
        tvTime = parent.findViewById(R.id.chart_time);
        listView = parent.findViewById(R.id.chart_planets_listview);
        houseListView = parent.findViewById(R.id.chart_houses_listview);
        gridView = parent.findViewById(R.id.chart_aspect_listview);
        contacts_gongwei = parent.findViewById(R.id.contacts_gongwei);
        // One onItemClick handles all three lists and tells them apart by their parent view.
        listView.setOnItemClickListener(this);
        houseListView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);

    }

    /**
     * Creates the chart with one empty line and an x axis with no values yet; onTimeTypeChanged
     * later fills in the points and axis labels.
     */
    private void initChartData() {
        List<AxisValue> axisValues = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        Line line = new Line(values);

        line.setColor(Color.rgb(242, 18, 90));//折线的颜色
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状
        line.setPointRadius(4);
        line.setStrokeWidth(4);
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示

        lines.add(line);

        LineChartData lineChartData = new LineChartData(lines);
        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        scoreChartView.setLineChartData(lineChartData);
        scoreChartView.setZoomEnabled(false);

        Axis axisX = new Axis().setHasLines(true)
                .setLineColor(Color.rgb(153, 153, 153)).setValues(axisValues);
        Axis axisY = new Axis().setHasLines(true).setAutoGenerated(true)
                .setLineColor(Color.rgb(153, 153, 153));
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
    }

    /**
     * Tags each button with its TimeType so onClick can read the type straight from the tapped
     * view, and marks only the button at timeIndex as selected.
     */
    private void initTimeTypes(View parent) {
        for (int i = 0; i < mTypeIds.length; i++) {
            View view = parent.findViewById(mTypeIds[i]);
            view.setOnClickListener(this);
            view.setTag(mTimeTypes[i]);
            view.setSelected(i == timeIndex);
            mTypeViews[i] = view;
        }
    }

    /**
     * Returns the tag of the first selected button, or HOUR if none is selected.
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
     * Converts the date to a lunar year, month and day, then scores the bean that matches the time
     * type. The beans are passed as LiuNianBean, so each of them must be assignable to that type.
     */
    private int getScore(Date date, TimeType type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Gregorian fallback used if the lunar conversion throws; its month is already zero-based,
        // like the converted month after the decrement below.
        int[] lunar = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)};
        try {
            lunar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // The lunar month comes back one-based and is shifted to zero-based before it goes
            // into the beans.
            lunar[1] = lunar[1]-1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type == TimeType.HOUR) {
            LiuShiBean liuShiBean = new LiuShiBean();
            // The hour bean also needs the shichen derived from the date's hour of day.
            liuShiBean.setLiuShi(zwUser,lunar[0],lunar[1],lunar[2],ZiWeiUtil.getShiChenByHour(date.getHours()));
            return getScore(liuShiBean.getLiuShiMingGong(),liuShiBean);
        }else{
            if (type == TimeType.DAY) {
                LiuRiBean liuRiBean = new LiuRiBean();
                liuRiBean.setLiuRi(zwUser,lunar[0],lunar[1],lunar[2]);
                return getScore(liuRiBean.getLiuRiMingGong(),liuRiBean);
            } else {
                if (type == TimeType.MONTH) {
                    LiuYueBean liuYueBean = new LiuYueBean();
                    liuYueBean.setLiuYue(zwUser,lunar[0],lunar[1]);
                    return getScore(liuYueBean.getLiuYueMingGong(),liuYueBean);
                } else {
                    LiuNianBean liuNianBean = new LiuNianBean();
                    liuNianBean.setLiuNian(zwUser,lunar[0]);
                    return getScore(liuNianBean.getLiuNianMingGong(),liuNianBean);
                }
            }
        }
    }

    /**
     * Picks the palace at the given one minus the category id, modulo 12. For example, gong 3 with
     * category id 5 gives (15 - 5) % 12 = 10, and gong 7 with id 2 gives 17 % 12 = 5. The score is
     * the stars' base score plus the score of their si-hua transforms for the bean's period.
     */
    public int getScore(int gong,LiuNianBean liuNianBean) {
        // Adding 12 before subtracting keeps the result non-negative as long as the category id is
        // at most gong + 12.
        int pos = ((gong+12)- mCategoryType.getId()) % 12;
        List<XING> xings = zwUser.getXingsByIndex(pos);
        int score = ScoreCalculator.getScoreByXings(xings);
        score += ScoreCalculator.getScoreBySiHuas(xings, SiHuaBiao.getSiHua(liuNianBean));
        return score;
    }

    /**
     * Builds before + after evenly spaced points around the current period, with index "before" as
     * the current one, scores each point and records the minimum and maximum.
     */
    private ScoreSet getScoreBeans(TimeType timeType) {
        mScoreSet.init();
        int b = timeType.getBefore();
        int num = b + timeType.getAfter();
        Calendar calendar = Calendar.getInstance();
        // Truncates the current time to the start of the hour, day, month or year, so that every
        // point lands on a period boundary.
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
        long firstDate = calendar.getTimeInMillis();
        long time = firstDate;
        mScoreSet.time = time;
        for (int i = 0; i < num; i++) {

            if (timeType == TimeType.HOUR) {
                // Hour points are two hours apart, matching one shichen. With a before count of 3,
                // point 0 lies six hours before the current hour.
                time = firstDate + 2 * AlarmManager.INTERVAL_HOUR * (i - timeType.getBefore());
            } else {
                if (timeType == TimeType.DAY) {
                    // Day points step by a fixed 24 hours from today's midnight.
                    time = firstDate + AlarmManager.INTERVAL_DAY * (i - timeType.getBefore());

                } else if (timeType == TimeType.MONTH) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(calendar.getTime());
                    int offset = i - timeType.getBefore();
                    int y = calendar1.get(Calendar.YEAR);
                    int m = calendar1.get(Calendar.MONTH);
                    // Month arithmetic carries into the year. December (m = 11) with offset 2
                    // gives m = 13, so one year is added and m becomes 1 (February). A negative
                    // offset leaves m negative because Java truncates / and % toward zero, and the
                    // lenient Calendar then rolls it back into the previous year.
                    m += offset;
                    y += m / 12;
                    m = m % 12;
                    calendar1.set(Calendar.YEAR, y);
                    calendar1.set(Calendar.MONTH, m);

                    time = calendar1.getTimeInMillis();
                } else {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(calendar.getTime());
                    int offset = i - timeType.getBefore();
                    int y = calendar1.get(Calendar.YEAR);
                    y += offset;
                    calendar1.set(Calendar.YEAR, y);
                    time = calendar1.getTimeInMillis();
                }
            }

            Date date = new Date(time);
            String timeString = "";
            // The current point gets the type's own "now" label instead of a formatted date.
            if (i == timeType.getBefore()) {
                timeString = timeType.getNowValue();
            } else {
                try {
                    timeString = new SimpleDateFormat(timeType.getAxisFormat()).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each point's score also updates the set's running max and min, which
            // calcMaxMinString then turns into labels.
            int score = getScore(date, timeType);
            if (score > mScoreSet.max) {
                mScoreSet.max = score;
            }
            if (score < mScoreSet.min) {
                mScoreSet.min = score;
            }
            ScoreBean bean = new ScoreBean(timeString, score, date.getTime());
            mScoreSet.scoreBeans.add(bean);
            LogUtil.e("i = " + i + " socre = " + score);
        }
        mScoreSet.calcMaxMinString(timeType);
        return mScoreSet;
    }

    /**
     * Returns the current moment as a fractional index between two score points, minus the chart's
     * left padding. For example, with point i at 1000 ms, point i+1 at 2000 ms and now at 1500 ms,
     * the result is i + 0.5 - PaddingLeft. It returns 0 if there are no points or now is after the
     * last one.
     */
    private float getPosition() {
        if (mScoreSet.scoreBeans.isEmpty()) {
            return 0;
        }
        long now = System.currentTimeMillis();
        List<ScoreBean> scoreBeans = mScoreSet.scoreBeans;
        for (int i = 0; i < scoreBeans.size() - 1; i++) {
            long time = scoreBeans.get(i).time;
            long next = scoreBeans.get(i + 1).time;
            if (next >= now) {
                return i + (now - time) / ((next - time) / 1f) - ChartStaticValues.PaddingLeft;
            }
        }
        return 0;
    }


    /**
     * Rebuilds the plotted line from fresh scores. Points that fall inside the window around the
     * current position reuse the old PointValue objects and get new targets, so startDataAnimation
     * moves them rather than redrawing them.
     */
    public void onTimeTypeChanged() {
        ScoreSet scoreSet = getScoreBeans(getTimeType());
        LineChartData chartData = (LineChartData) scoreChartView.getChartData();
        Line line = chartData.getLines().get(0);
        List<PointValue> oldValue = line.getValues();

        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int offset = 0;
        // Shifts every value up by the amount the minimum is below zero, so the lowest point plots
        // at 0. For example, a min of -3 turns a score of 5 into 8.
        if (scoreSet.min < 0) {
            offset = -scoreSet.min;
        }
        boolean hasOldValues = false;
        if (oldValue != null && !oldValue.isEmpty()) {
            hasOldValues = true;
        }
        List<PointValue> first = new ArrayList<>();
        if (hasOldValues) {
            int left = (int) Math.floor(scoreChartView.getCurrentViewport().left);
            int right = (int) (Math.floor(scoreChartView.getCurrentViewport().left) + ChartStaticValues.ChartUnitNums);
            for (int t = left; t <= right; t++) {
                first.add(oldValue.get(t));
            }
        }

        float position = getPosition();
        int l = (int) Math.floor(position);
        // The reuse window runs from the floor of the current position to its ceiling plus the
        // number of visible units.
        int r = (int) (Math.ceil(position) + ChartStaticValues.ChartUnitNums);

        for (int i = 0; i < scoreSet.scoreBeans.size(); i++) {
            ScoreBean scoreBean = scoreSet.scoreBeans.get(i);
            PointValue p = null;
            if (hasOldValues && i >= l && i <= r && i < oldValue.size()) {
                p = oldValue.get(i);
                p.updateTime(scoreBean.time, 0.0);
                p.setTarget(i, (float) (scoreBean.score + offset));
            } else {
                p = new PointValue(i, (float) (scoreBean.score + offset), scoreBean.time);
            }
            values.add(p);
            // 1 marks the maximum, 2 the minimum, 0 an ordinary point
            if (scoreBean.maxMin > 0) {
                p.type = 1;
            } else if (scoreBean.maxMin < 0) {
                p.type = 2;
            } else {
                p.type = 0;
            }
            axisValues.add(new AxisValue(i, scoreBean.timeStr.toCharArray()));
        }
        // These labels are the max and min strings computed by ScoreSet, with prefixes for
        // "highest" and "lowest".
        line.maxTimeString = "最高"+scoreSet.maxString;
        line.minTimeString = "最低"+scoreSet.minString;
        line.setValues(values);
        line.setCubic(true);
        chartData.getAxisXBottom().setValues(axisValues).setTextColor(Color.parseColor("#767778"));
        scoreChartView.notifyDatasetChanged();
        // Scrolls the viewport so the current moment is at the left edge.
        scoreChartView.setCurrentViewport(position);
        scoreChartView.startDataAnimation();
    }

    /**
     * Animates the viewport back to the current moment. It does nothing when the position is 0 or
     * less, which includes the case where now is after the last point.
     */
    private void moveWithAnim() {
        float position = getPosition();
        if (position <= 0) {
            return;
        }
        Viewport viewport = new Viewport(scoreChartView.getCurrentViewport());
        viewport.left = position;
        viewport.right = scoreChartView.getRight(position);
        scoreChartView.setCurrentViewportWithAnimation(viewport);
    }

    /**
     * Chart mode: shows the chart view and the house and planet lists, and hides the score chart,
     * birth lines and fortune list; showScoreView does the reverse.
     */
    private void showPanView() {
        title_xp.setText("星盘详情");
       tvName.setText(String.format("%s的星盘", user.getContactName()));
        chartView.setVisibility(View.VISIBLE);
        scoreContainer.setVisibility(View.GONE);
        tvBirthInfo.setVisibility(View.GONE);
        tvChartInfo.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        contacts_gongwei.setVisibility(View.VISIBLE);
    }

    private void showScoreView() {
        title_xp.setText("星座运势");
        tvName.setText(user.getContactName());
        tvBirthInfo.setVisibility(View.VISIBLE);
        tvChartInfo.setVisibility(View.VISIBLE);

        chartView.setVisibility(View.GONE);
        scoreContainer.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        contacts_gongwei.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backBtn) {
            finish();
        } else if (v == panBtn) {
            showPanView();
            xingpan_txt.setTextColor(Color.parseColor("#FF5754"));
            yunshi_txt.setTextColor(Color.parseColor("#c8c8c8"));
            xingpan_img.setImageResource(R.drawable.first_xingpan_press);
            yunshi_img.setImageResource(R.drawable.first_yunshi_normal);
        } else if (v == scoreBtn) {
            showScoreView();
            xingpan_txt.setTextColor(Color.parseColor("#c8c8c8"));
            yunshi_txt.setTextColor(Color.parseColor("#FF5754"));
            xingpan_img.setImageResource(R.drawable.first_xingpan_normal);
            yunshi_img.setImageResource(R.drawable.first_yunsi_press);
        }  else if (v == mTypeViews[0] || v == mTypeViews[1] || v == mTypeViews[2] || v == mTypeViews[3]) {
            TimeType timeType = (TimeType) v.getTag();
            if (getTimeType() == timeType) {
                moveWithAnim();
                return;
            }
            for (int i = 0; i < mTypeViews.length; i++) {
                mTypeViews[i].setSelected(mTypeViews[i] == v);
            }
            // The shared static axis time format has to match the new type before the chart is
            // rebuilt.
            ChartStaticValues.TimeFormat = timeType.getFormat();
            onTimeTypeChanged();
        }else if (v == titleContainer) {
            // The category picker opens only while the score view is showing.
            if (scoreContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            View view = getLayoutInflater().inflate(R.layout.layout_popup_categories, null);
            final GridView gv = view.findViewById(R.id.categories_gridview);
            view.findViewById(R.id.categories_triangle);
            final PopupWindow pv = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen category is read from the adapter's list, which holds
                    // CategoryType.values() in order, and the scores are recomputed for it.
                    mCategoryType = ((CategoryAdapter) gv.getAdapter()).getList().get(position);
                    pv.dismiss();
                    onTimeTypeChanged();
                }
            });

            // Dims the window while the popup is open; the dismiss listener restores full opacity.
            setBackgroundAlpha(0.5f);
            pv.setBackgroundDrawable(new BitmapDrawable());
            pv.setOutsideTouchable(true);
            pv.setFocusable(true);
            pv.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });

            // Column count is the screen width divided by dip2px(70). For example, 1080 px divided
            // by 210 gives 5 columns.
            gv.setNumColumns(getResources().getDisplayMetrics().widthPixels / DisplayHelper.dip2px(getApplicationContext(), 70));
            categoryAdapter = new CategoryAdapter(getApplicationContext());
            categoryAdapter.setList(Arrays.asList(CategoryType.values()));
            gv.setAdapter(categoryAdapter);
            int h = DisplayHelper.dip2px(getApplicationContext(), 4);
            // Drops the popup just below the title, pulled up by dip2px(4).
            pv.showAsDropDown(titleContainer, 0, -h);
        } else if (v == iconView) {
            // Opens ChartDetailActivity for this user, putting type 4 into the extra "user".
            Bundle bundle = AppHelper.getUserBundle(null, user);
            bundle.putInt("type", 4);
            startActivity(new android.content.Intent(this, ChartDetailActivity.class).putExtra("user", bundle));
        }
    }

    /**
     * Changes the alpha of the whole activity window, which sits behind any popup.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the original person bundle so that onCreate can rebuild the user from it.
        outState.putAll(bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(View view, String data) {

    }

    @Override
    public void onYunClickListener(int position) {
        // Builds a category list in CategoryType.values() order and takes the tapped position as
        // an index into it.
        categoryAdapter = new CategoryAdapter(getApplicationContext());
        categoryAdapter.setList(Arrays.asList(CategoryType.values()));
        mCategoryType = categoryAdapter.getList().get(position);
        onTimeTypeChanged();
    }

    @Override
    protected boolean isShowHeader() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Cleared first so that a miss in any branch, or a click from some other list, ends in the
        // "not found" toast below.
        data = null;
        if (parent == listView) {
            data = planetAdapter.getPlanetInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_chart_sign);
                showDetailWindow(target == null ? view : target, data, false, false);
            }
        } else if (parent == houseListView) {
            data = chartHouseAdapter.getHouseInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_house_sign);
                showDetailWindow(target == null ? view : target, data, false, false);
            }

        } else if (parent == gridView) {
            data = chartAspectAdapter.getAspectInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_aspect_info);
                // Aspect items at even positions use the left-pointing popup background, and items
                // at odd positions use the right-pointing one.
                showDetailWindow(target == null ? view : target, data, true, position % 2 == 0);
            }
        }
        if (TextUtils.isEmpty(data)) {
            UIHelper.showToast(getApplicationContext(), "木找到~");
        }
    }

    View bgView;
    View popupView;
    PopupWindow popupWindow;
    /**
     * One popup and background view are created once and reused, so showDetailWindow must not run
     * before this method.
     */
    public void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.layout_popup_chart_info,
                null);
        bgView = popupView.findViewById(R.id.popup_chart_bg);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Logs an analytics event, fills the shared popup with the item's HTML text and anchors it to
     * the tapped view. The popup goes above the view for aspects and for anchors below three
     * quarters of the screen height, and below it otherwise.
     */
    private void showDetailWindow(View view, String data, boolean isAspect, boolean isLeft) {
        UMPostUtils.INSTANCE.onEvent(this, "astrolabe_detail");
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int h = getResources().getDisplayMetrics().heightPixels;
        int off = DisplayHelper.dip2px(this.getApplicationContext(), 1);
        ((TextView) popupView.findViewById(R.id.popup_chart_info)).setText(Html.fromHtml(data));
        // For example, on a screen 2000 px tall an anchor at y = 1600 is past 1500, so the popup
        // opens above it.
        if (location[1] > h * 3 / 4 || isAspect) {
            popupWindow.setAnimationStyle(R.style.style_popup_enter);
            if (isAspect) {
                if (isLeft) {
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_left);
                } else {
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_right);
                }
            } else {
                bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }
            // once measured, show the popup again just above the anchor
            popupView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the dismiss and re-show below
                            // do not trigger it again.
                            popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int height = popupView.getMeasuredHeight();
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            popupWindow.dismiss();
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                                    location[1] - height - off);
                        }
                    });
            // First shown at the top so it can be laid out and measured; the layout listener then
            // moves it to sit just above the anchor.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, off);
        } else {
            popupWindow.setAnimationStyle(R.style.style_popup_anim);
            bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);
            // Drops below the anchor with a gap of dip2px(1).
            popupWindow.showAsDropDown(view, 0, off);
        }
    }
}
