/*
 * Shows a user's chart details in three lists: planets, houses and aspects. Each list has its own
 * adapter, filled from the same User. The user comes from saved state, or on first creation from
 * the intent's user bundle, and is written back on save. Tapping a row asks the matching adapter
 * for HTML text from the session's data provider. The text appears in one reused PopupWindow,
 * placed below the row, or above it for an aspect or a row low on the screen.
 */
package com.gartaro.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.ChartHouseAdapter;
import com.gartaro.adapter.ChartPlanetAdapter;
import com.gartaro.bean.User;
import com.gartaro.util.AppHelper;
import com.gartaro.util.DisplayHelper;
import com.gartaro.util.UIHelper;
import com.gartaro.view.XListView;

public class ChartDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    ListView houseListView ;
    ChartPlanetAdapter planetAdapter ;
    ChartHouseAdapter chartHouseAdapter;
    ChartAspectAdapter chartAspectAdapter ;
    XListView gridView;
    private TextView tvLatLng,tvPlace,tvTime;
    private ImageView back ;
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_detail);
        // On first creation there is no saved state, so the bundle stored under the intent extra
        // "user" is used. onSaveInstanceState writes the user back, so a recreated activity finds
        // it in savedInstanceState.
        if(savedInstanceState == null) {
            savedInstanceState = getIntent().getBundleExtra("user");
        }
        user = AppHelper.getUserByBundle(mSessions, savedInstanceState);
        planetAdapter = new ChartPlanetAdapter(getApplicationContext());
        chartHouseAdapter = new ChartHouseAdapter(getApplicationContext());
        chartAspectAdapter = new ChartAspectAdapter(getApplicationContext());
        // The three list fields are already set, because setContentView ran getViews before this
        // line.
        listView.setAdapter(planetAdapter);
        houseListView.setAdapter(chartHouseAdapter);
        gridView.setAdapter(chartAspectAdapter);
        // The planet and house adapters get the same three lists; the aspect adapter needs only
        // the planets.
        planetAdapter.setHouseAndPlanets(user.getHouseList(),user.getPlanetBeans(),user.getSignBeans());
        chartHouseAdapter.setHouseAndPlanets(user.getHouseList(),user.getPlanetBeans(),user.getSignBeans());
        chartAspectAdapter.setPlanets(user.getPlanetBeans());
        // Birth type 1 shows nongLiBean; any other value shows gongLiBean.
        if (user.getBirthType() == 1){
            tvTime.setText(user.nongLiBean.toString());
        } else {
            tvTime.setText(user.gongLiBean.toString());
        }
        tvPlace.setText(user.cityInfo);
        tvLatLng.setText(user.latLngInfo);
        back = findViewById(R.id.chartdetail_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChartDetailActivity.this.finish();
            }
        });
        // The popup is built once here, and every tap reuses it.
        initPopupWindow();
    }

    @Override
    protected void getViews(View contentView) {
        tvLatLng = contentView.findViewById(R.id.chart_latlng);
        tvPlace = contentView.findViewById(R.id.chart_place);
        tvTime = contentView.findViewById(R.id.chart_time);
        listView = contentView.findViewById(R.id.chart_planets_listview);
        houseListView = contentView.findViewById(R.id.chart_houses_listview);
        gridView = contentView.findViewById(R.id.chart_aspect_listview);
        listView.setOnItemClickListener(this);
        houseListView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected boolean isShowHeaderLine() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // data is cleared first. A tap on an unmatched parent, or an empty lookup, then reaches
        // the toast below.
        data = null;
        if (parent == listView) {
            data = planetAdapter.getPlanetInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)){
                View target = view.findViewById(R.id.item_chart_sign);
                // The popup anchors to the row's sign cell when it has one, and to the whole row
                // otherwise.
                showDetailWindow(target != null ? target : view, data, false,false);
            }
        }else if (parent == houseListView) {
            data = chartHouseAdapter.getHouseInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)) {
                View target = view.findViewById(R.id.item_house_sign);
                    showDetailWindow(target != null ? target : view, data, false,false);
            }
        }else if (parent == gridView) {
            data = chartAspectAdapter.getAspectInfo(mSessions.getDataProvider(), position);
            if (!TextUtils.isEmpty(data)){
                View target = view.findViewById(R.id.item_aspect_info);
                    // Aspect popups always open above the row. Even positions use the left
                    // background and odd positions the right, so position 4 gives left and
                    // position 5 gives right.
                    showDetailWindow(target != null ? target : view, data, true, position % 2 == 0);
            }
        }
        // Any tap that produced no text shows the not-found toast.
        if (TextUtils.isEmpty(data)){
            UIHelper.showToast(getApplicationContext(),"木找到~");
        }
    }

    View view;
    PopupWindow popupWindow;
    View bgView ;
    /**
     * Builds the popup once; focusable plus outside-touchable and a background drawable let the
     * back key or a tap outside dismiss it.
     */
    public void initPopupWindow() {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        view = mLayoutInflater.inflate(R.layout.layout_popup_chart_info, null);
        bgView = view.findViewById(R.id.popup_chart_bg);
        popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }
    /**
     * Holds the last text looked up by onItemClick. showDetailWindow uses its own parameter of the
     * same name.
     */
    String data;
    private void showDetailWindow(final View target, String data, boolean isAspect, boolean isLeft) {
        UMPostUtils.INSTANCE.onEvent(this,"astrolabe_detail");
        // The anchor's screen y chooses the side. On a screen 2000 px high the limit is 1500, so a
        // row at y 1600 opens above and a row at y 1200 opens below.
        int[] locations = new int[2];
        target.getLocationOnScreen(locations);
        int screenHeight =  ChartDetailActivity.this.getResources().getDisplayMetrics().heightPixels;
        // One dp in pixels, used as the gap between the popup and its anchor.
        final int dp = DisplayHelper.dip2px(getApplicationContext(), 1);
        ((TextView)view.findViewById(R.id.popup_chart_info)).setText(Html.fromHtml(data));
        if(locations[1] > screenHeight * 3 / 4 || isAspect){
            popupWindow.setAnimationStyle(R.style.style_popup_enter);
            if(isAspect){
                if(isLeft){
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_left);
                }else {
                    bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_right);
                }
            }else {
                bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }
            // re-show above the anchor once the popup's height is known
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so later layouts of the
                    // reused view do not move the popup again. A fresh listener is added on each
                    // upward show.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For example, anchor y 1500, height 300 and dp 3 place the popup at y 1197.
                    int popupHeight = view.getMeasuredHeight();
                    int[] locations = new int[2];
                    target.getLocationOnScreen(locations);
                    popupWindow.dismiss();
                    popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, locations[0], locations[1] - popupHeight  -dp);
                }
            });
            // This placement near the window's top edge is only temporary. It makes the content
            // lay out so the listener above can fire.
            popupWindow.showAtLocation(target, Gravity.NO_GRAVITY,0,dp);
        }else {
            popupWindow.setAnimationStyle(R.style.style_popup_anim);
            bgView.setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);
            // Opens below the anchor, one dp down, with the upward background.
            popupWindow.showAsDropDown(target,0,dp);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user is packed into outState before the base class saves its own state, so the
        // bundle read in onCreate carries it.
        super.onSaveInstanceState(AppHelper.getUserBundle(outState, user));
    }
}
