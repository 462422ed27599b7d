/*
 * Holds a date plus hour, either as a converted date from LunarCalendar with a leap-month flag, or
 * as a Gregorian date with minutes; isNongLi says which. Instances come only from the static
 * factories. toString and toSimpleString pick the LunarCalendar formatter that matches the flag.
 */
package com.gartaro.bean;

import com.gartaro.zw.LunarCalendar;

import java.util.Calendar;

public class TimeBean {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public boolean isLeap;
    public boolean isNongLi;


    /**
     * Private, so every instance goes through a factory that sets isNongLi.
     */
    private TimeBean() {
    }

    /**
     * minute is left at 0 for this kind.
     */
    public static TimeBean getNongLi(int year, int month, int day, int hour, boolean isLeap) {
        TimeBean bean = new TimeBean();
        bean.year = year;
        bean.month = month;
        bean.day = day;
        bean.hour = hour;
        bean.isLeap = isLeap;
        bean.isNongLi = true;
        return bean;
    }

    /**
     * time is epoch milliseconds read in the device's default time zone, and the month is moved
     * from Calendar's 0-based value to 1-based before conversion. The result array is read as
     * year, month, day and a flag where 1 marks a leap month.
     */
    public static TimeBean getNongLiByGongLiTime( long time){
        Calendar calendar =  Calendar.getInstance ( );
        calendar.setTimeInMillis (time);
        int year = calendar.get (Calendar.YEAR);
        int month = calendar.get (Calendar.MONTH)+1;
        int day = calendar.get (Calendar.DAY_OF_MONTH);
        int hour = calendar.get (Calendar.HOUR_OF_DAY);
        int[] nongLi =  LunarCalendar.solarToLunar (year,month,day);
        return TimeBean.getNongLi (nongLi[0],nongLi[1],nongLi[2],hour,nongLi[3]==1);
    }

    /**
     * isLeap is forced false; the formatters only receive it in the isNongLi branch.
     */
    public static TimeBean getGongLi(int year, int month, int day, int hour, int minute) {
        TimeBean bean = new TimeBean();
        bean.year = year;
        bean.month = month;
        bean.day = day;
        bean.hour = hour;
        bean.minute = minute;
        bean.isLeap = false;
        bean.isNongLi = false;
        return bean;
    }


    @Override
    public String toString() {
        if (isNongLi) {
            return LunarCalendar.getNongLiStr(year, month, day, hour, isLeap);
        }

        return LunarCalendar.getGongLiStr(year, month, day, hour, minute);
    }

    public String toSimpleString() {
        if (isNongLi) {
            return LunarCalendar.getSimpleNongLiStr(year, month, day, hour, isLeap);
        }

        return LunarCalendar.getSimpleGongLiStr(year, month, day, hour, minute);
    }
}
