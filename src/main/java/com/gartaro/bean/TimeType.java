/*
 * Defines chart time scales, each with a display name, a label for the current point, date-format
 * patterns, and counts of units shown before and after now. The YEAR counts are mutable static
 * state. adjustYear rewrites them, so every later getBefore or getAfter on YEAR sees the new
 * split.
 */
package com.gartaro.bean;

import lecho.lib.hellocharts.ChartStaticValues;

public enum TimeType {
    HOUR("时", "现在", "MM-dd HH:mm:ss", "HH:mm", "MM月dd日HH点", 12, 24),
    DAY("日", "今天", "yyyy-MM-dd HH:mm", "MM-dd", "yyyy年MM月dd日", 20, 40),
    MONTH("月", "本月", "yyyy-MM-dd HH:mm", "yy-MM", "yyyy年MM月", 12, 24),
    YEAR("年", "今年", "yyyy-MM-dd", "yyyy", "yyyy年", 20, 100);

    private String name;
    private int before;
    private int after;
    private String format;
    private String maxMinFormat;
    private String nowValue,axisFormat;

    TimeType(String name, String nowValue, String format, String axisFormat, String maxMinFormat, int before, int after) {
        this.name = name;
        this.nowValue = nowValue;
        this.format = format;
        this.axisFormat = axisFormat;
        this.maxMinFormat = maxMinFormat;
        this.before = before;
        this.after = after;
    }

    /**
     * Splits a 120-unit YEAR span at before-1 (or at ChartUnitNums when before is 0 or less), then
     * clamps it. Example: 30 gives 29 and 91 when ChartUnitNums is at most 29; 200 gives 199 and
     * -79, capped to 120 and 0.
     */
    public static void adjustYear(int before) {
        if (before <= 0)YEAR.before = ChartStaticValues.ChartUnitNums;
         else YEAR.before = before-1;
         YEAR.after = 120 - YEAR.before;
         if (YEAR.before<ChartStaticValues.ChartUnitNums){
            // keep the whole span at 120 years while widening the past part
            int diff = ChartStaticValues.ChartUnitNums - YEAR.before;
            YEAR.before += diff;
            YEAR.after -= diff;
         }
        if (YEAR.before>120){
            YEAR.before = 120;
            YEAR.after = 0;
        }
    }

    public String getFormat() {
        return format;
    }

    public String getMaxMinFormat() {
        return maxMinFormat;
    }

    public String getAxisFormat() {
        return axisFormat;
    }

    public String getName() {
        return name;
    }

    public int getBefore() {
        return before;
    }

    public int getAfter() {
        return after;
    }


    public String getNowValue() {
        return nowValue;
    }

    /**
     * Matches by display name, ignoring case; null or unknown names return HOUR.
     */
    public static TimeType getTimeType(String type) {
        for (TimeType time : values()) {
            if (time.getName().equalsIgnoreCase(type)) {
                return time;
            }
        }

        return HOUR;
    }
}
