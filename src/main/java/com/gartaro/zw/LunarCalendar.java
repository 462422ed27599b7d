/*
 * Converts Gregorian dates to lunar dates and back for the years in LUNAR_INFO (1900 to 2100, 201
 * entries), and formats both kinds of date as Chinese strings. Both directions count days from
 * BASE. toDays turns a Gregorian date into a day number in UTC. solarToLunar subtracts whole lunar
 * years and then months from that count, while lunarToSolar adds them up and turns the total back
 * into a date. The table readers assume the year lies inside the table. getNongLiStr also needs
 * Main.diZhi and ZiWeiUtil.getShiChenByHour.
 */
package com.gartaro.zw;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 农历（1900-2100）与公历互转，月份均从 1 起
 */
public class LunarCalendar {
	/**
	 * 每年一项：bit16 闰月是否大月（30 天），bit15 至 bit4 依次为正月至腊月是否大月，bit3-0 为闰几月（0 无闰）
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
		0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
		0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
		0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
		0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
		0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
		0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
		0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
		0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
		0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
		0x0d520 // 2100
	};
	/**
	 * Indexed by month - 1, so it takes lunar months 1 to 12.
	 */
	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	/**
	 * Indexed by day % 10 - 1, so days ending in 0 must be handled before it is read.
	 */
	private static final String[] NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
	/** 农历 1900 年正月初一，即公历 1900-01-31 */
	private static final long BASE = toDays(1900, 1, 31);

	/**
	 * The low four bits give the leap month number, and 0 means the year has no leap month. A year
	 * outside 1900..2100 indexes past the array and throws ArrayIndexOutOfBoundsException.
	 */
	private static int leapMonth(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	/**
	 * Returns 0 when there is no leap month; otherwise bit 16 picks 30 days or 29.
	 */
	private static int leapDays(int y) {
		return leapMonth(y) == 0 ? 0 : (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * The mask moves down one bit per month: m = 1 tests 0x8000 (bit 15) and m = 12 tests 0x10
	 * (bit 4). The leap month's length is never read here.
	 */
	private static int monthDays(int y, int m) {
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/**
	 * Adds twelve regular months and the leap month, if any; for example, seven 30-day months,
	 * five 29-day months and no leap month give 355.
	 */
	private static int yearDays(int y) {
		int sum = leapDays(y);
		for (int m = 1; m <= 12; m++) sum += monthDays(y, m);
		return sum;
	}

	/** 公历日期距 1970-01-01 的天数 */
	static long toDays(int year, int month, int day) {
		// UTC keeps any zone offset out of the millisecond value, so dividing by a day's length
		// lands on whole days.
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// The calendar starts at the current instant; clear() zeroes the hour, minute, second and
		// millisecond fields, so the result is midnight.
		c.clear();
		c.set(year, month - 1, day);
		// Midnight UTC is an exact multiple of 86400000, so the division is exact, also for
		// negative values before 1970.
		return c.getTimeInMillis() / 86400000L;
	}

	/**
	 * 公历转农历
	 * @return {农历年, 月, 日, 闰月为 1 否则 0}
	 */
	public static int[] solarToLunar(int year, int month, int day) {
		// Days elapsed since lunar 1900, first month, day 1.
		long offset = toDays(year, month, day) - BASE;
		if (offset < 0) throw new IllegalArgumentException("before 1900-01-31: " + year + "-" + month + "-" + day);
		int y = 1900;
		// Strips whole lunar years until the remainder fits inside year y. A date past the table's
		// last year reaches a year with no entry and throws from the lookup.
		for (; offset >= yearDays(y); y++) offset -= yearDays(y);
		int leap = leapMonth(y), m = 1;
		boolean isLeap = false;
		// Walks the months in order and inserts the leap copy right after its month. With leap = 4
		// the sequence is 1, 2, 3, 4, leap 4, 5, and so on. After month 4 is subtracted, isLeap
		// turns true and the next length comes from leapDays; after the leap month, m moves to 5.
		// When leap is 0 it never equals m, so no leap month is inserted.
		for (int len = monthDays(y, 1); offset >= len; len = isLeap ? leapDays(y) : monthDays(y, m)) {
			offset -= len;
			if (!isLeap && m == leap) isLeap = true;
			else { isLeap = false; m++; }
		}
		// The remaining offset is 0-based within the month, hence + 1.
		return new int[]{y, m, (int) offset + 1, isLeap ? 1 : 0};
	}

	/**
	 * 农历转公历；isLeap 只在该月确为闰月时生效
	 * @return {公历年, 月, 日}
	 */
	public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
		// Starts from the base day plus the 0-based day within the target month.
		long offset = BASE + day - 1;
		for (int y = 1900; y < year; y++) offset += yearDays(y);
		int leap = leapMonth(year);
		// Adds every earlier month, plus the leap copy that follows month `leap`; with leap = 4
		// and month = 6 this adds months 1 to 5 and the leap fourth month.
		for (int m = 1; m < month; m++) offset += monthDays(year, m) + (m == leap ? leapDays(year) : 0);
		// The leap month follows its regular month, so the regular month's length is added too.
		// When month is not the leap month, isLeap has no effect.
		if (isLeap && month == leap) offset += monthDays(year, month);
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Turns the day number back into UTC milliseconds, so the fields read back are the same
		// calendar day.
		c.setTimeInMillis(offset * 86400000L);
		return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}

	/** 两个公历日期 {年, 月, 日} 相差的天数，to 在后为正 */
	public static int getDiffDay(int[] from, int[] to) {
		// Each array is {year, 1-based month, day}; the difference of the two day numbers is
		// narrowed to int.
		return (int) (toDays(to[0], to[1], to[2]) - toDays(from[0], from[1], from[2]));
	}

	/** 如 "1990年5月3日 10:20" */
	public static String getGongLiStr(int year, int month, int day, int hour, int minute) {
		// Pads the time to two digits, e.g. "1990年5月3日 09:05".
		return String.format(Locale.CHINA, "%s %02d:%02d", getSimpleGongLiStr(year, month, day, hour, minute), hour, minute);
	}

	/** 如 "1990年5月3日" */
	public static String getSimpleGongLiStr(int year, int month, int day, int hour, int minute) {
		return year + "年" + month + "月" + day + "日";
	}

	/** 如 "农历1990年闰五月初三 巳时" */
	public static String getNongLiStr(int year, int month, int day, int hour, boolean isLeap) {
		// The hour is mapped to a two-hour period number from 0 to 11, which indexes Main.diZhi.
		return getSimpleNongLiStr(year, month, day, hour, isLeap) + " " + Main.diZhi[ZiWeiUtil.getShiChenByHour(hour)] + "时";
	}

	/** 如 "农历1990年闰五月初三" */
	public static String getSimpleNongLiStr(int year, int month, int day, int hour, boolean isLeap) {
		// Tens pick the prefix and units pick NUMS: day 3 gives 初三, 15 gives 十五, 23 gives 廿三. Days
		// 10, 20 and 30 are matched first because day % 10 - 1 would be -1.
		String d = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : new String[]{"初", "十", "廿"}[day / 10] + NUMS[day % 10 - 1];
		return "农历" + year + "年" + (isLeap ? "闰" : "") + MONTH_NAMES[month - 1] + "月" + d;
	}
}
