/*
 * Shows year, month and day wheels, with years from 1900 to the current year and the day count
 * rebuilt whenever the year or month wheel changes. The date given to setDate before the dialog is
 * first shown is selected in onCreate. Wheel indexes map to values by fixed offsets: year index
 * plus 1900, month index plus 1 and day index plus 1. The sure button reports the year as text and
 * the month and day padded to two digits; either button dismisses the dialog.
 */
package com.gartaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gartaro.R;
import com.gartaro.widget.views.OnWheelChangedListener;
import com.gartaro.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 出生日期选择：年、月、日三个滚轮，日的个数随年月变化（闰年二月29天）。
 * 确定时把补零后的年、月、日文字交给 OnBirthListener，例如 "2015"、"03"、"09"。
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {
    /**
     * Year index i stands for START_YEAR + i; for example, index 90 is 1990.
     */
    private static final int START_YEAR = 1900;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView.TextAdapter dayAdapter;
    private OnBirthListener onBirthListener;
    // 月份从1开始；show 之前 setDate 的值在 onCreate 中生效
    private int year = 1990;
    private int month = 1;
    private int day = 1;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeBirthDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_birth);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wvYear = findViewById(R.id.wv_birth_year);
        wvMonth = findViewById(R.id.wv_birth_month);
        wvDay = findViewById(R.id.wv_birth_day);
        wvYear.setVisibleItems(5);
        wvMonth.setVisibleItems(5);
        wvDay.setVisibleItems(5);
        findViewById(R.id.btn_birth_sure).setOnClickListener(this);
        findViewById(R.id.btn_birth_cancel).setOnClickListener(this);

        List<String> years = new ArrayList<>();
        for (int y = START_YEAR; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        wvYear.setViewAdapter(newAdapter(years));
        wvMonth.setViewAdapter(newAdapter(months));
        dayAdapter = new WheelView.TextAdapter(getContext());
        wvDay.setViewAdapter(dayAdapter);
        // setCurrentItem clamps out-of-range years; for example, 1850 gives index -50, which
        // becomes 0, that is 1900.
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setCurrentItem(month - 1);
        // The listeners aren't added yet, so the day list has to be built here by hand before the
        // day can be selected.
        updateDays();
        // The day adapter had no items until updateDays ran, and selecting a day on an empty wheel
        // would clamp to 0.
        wvDay.setCurrentItem(day - 1);

        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The day wheel keeps its index across year and month changes unless the new month is
        // shorter.
        wvYear.addChangingListener(dateChanged);
        wvMonth.addChangingListener(dateChanged);
    }

    private WheelView.TextAdapter newAdapter(List<String> items) {
        WheelView.TextAdapter adapter = new WheelView.TextAdapter(getContext());
        adapter.setItems(items);
        return adapter;
    }

    /**
     * 按当前年月重建日的条目；原来的日超过本月天数时落到月末。
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months count from 0, so the month wheel index is used as it is; clear() first
        // drops the current time fields. For example, year index 100 with month index 1 is
        // February 2000, giving 29 days, while 2001 gives 28.
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(d + "日");
        }
        // The new item list makes the day wheel clamp an index past the month's end; for example,
        // day 31 switched to April has index 30 against 30 items and becomes index 29, day 30.
        dayAdapter.setItems(days);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_birth_sure && onBirthListener != null) {
            // For example, month index 2 is formatted as "03" and day index 8 as "09".
            onBirthListener.onClick(String.valueOf(START_YEAR + wvYear.getCurrentItem()),
                    String.format("%02d", wvMonth.getCurrentItem() + 1),
                    String.format("%02d", wvDay.getCurrentItem() + 1));
        }
        dismiss();
    }
}
