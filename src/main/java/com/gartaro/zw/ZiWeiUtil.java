/*
 * Holds Zi Wei Dou Shu lookup tables and the modular arithmetic used to place a chart; branch
 * indices run 0 to 11 and stems 0 to 9. The static block fills ziWeiBiao once when the class
 * loads. The fixed star tables are then indexed by the palace read from ziWeiBiao. The stem
 * helpers chain: the year stem feeds the month stem, and the day stem feeds the hour stem. The day
 * stem goes through LunarCalendar to reach a day number.
 */
package com.gartaro.zw;

/**
 * 紫微斗数排盘规则与正曜表。宫位按地支编号（子为 0），天干甲为 0，月份为农历月且从 0（正月）起
 */
public class ZiWeiUtil {
	/** 五行局名，按局数 2 至 6 */
	private static final String[] WU_XING_JU = {"水二局", "木三局", "金四局", "土五局", "火六局"};
	/** 六十甲子纳音五行，每两干支一项；后三十甲子与前三十相同 */
	private static final String NA_YIN = "金火木土金火水土金木水土火木水";

	/** 紫微所在宫，按 [生日-1][局数-2] 索引 */
	public static final int[][] ziWeiBiao = new int[30][5];
	static {
		// 生日除以局数，不能整除时借数补足：自寅宫起一数到商数之宫，借数为偶数再顺进、为奇数则逆退借数之宫
		for (int day = 1; day <= 30; day++) {
			for (int ju = 2; ju <= 6; ju++) {
				// q is day / ju rounded up, and x is how much was borrowed to make it divide
				// evenly. Example: day 5 with ju 3 gives q = 2 and x = 1.
				int q = (day + ju - 1) / ju, x = q * ju - day;
				// 1 + q is the palace reached by counting q from 寅 (q = 1 gives 2). An even borrow
				// moves x forward; an odd one moves x back, with 12 added to stay positive. Day 5,
				// ju 3: odd, so (13 + 2 - 1) % 12 = 2, which is 寅.
				ziWeiBiao[day - 1][ju - 2] = (x % 2 == 0 ? 1 + q + x : 13 + q - x) % 12;
			}
		}
	}
	// 以下正曜表按紫微所在宫索引。紫微系逆行：天机在紫微后一宫，太阳后三，武曲后四，天同后五，廉贞后八
	public static final int[] tianJiBiao = {11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	public static final int[] taiYangBiao = {9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	public static final int[] wuQuBiao = {8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7};
	public static final int[] tianTongBiao = {7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6};
	public static final int[] lianZhenBiao = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};
	// 天府与紫微以寅申为轴对称（两宫之和为 4），天府系顺行：太阴在天府前一宫，贪狼前二，巨门前三，天梁前五，破军前十
	public static final int[] taiYinBiao = {5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6};
	public static final int[] tanLangBiao = {6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7};
	public static final int[] juMenBiao = {7, 6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8};
	public static final int[] tianLiangBiao = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11, 10};
	public static final int[] poJunBiao = {2, 1, 0, 11, 10, 9, 8, 7, 6, 5, 4, 3};

	/** 小时（0-23）所属时辰，23 点起为子时 0 */
	public static int getShiChenByHour(int hour) {
		// Adding 1 shifts 23:00 into the same bucket as 00:00: 23 → 24 / 2 % 12 = 0, 0 → 0, 1 → 1,
		// 10 → 5.
		return (hour + 1) / 2 % 12;
	}

	/** 年干，1984 甲子年为 0 */
	public static int getTianGanByYear(int year) {
		// 1984 gives 1990 % 10 = 0.
		return (year + 6) % 10;
	}

	/** 年支 */
	public static int getDiZhiByYear(int year) {
		// 1984 gives 1992 % 12 = 0.
		return (year + 8) % 12;
	}

	/** 0 阳年（甲丙戊庚壬），1 阴年 */
	public static int getYinYangByYear(int year) {
		return getTianGanByYear(year) % 2;
	}

	/** 命宫：寅宫起正月顺数至生月，再由该宫起子时逆数至生时 */
	public static int getMingGongByMonthAndHour(int month, int shiChen) {
		// Adding 14 keeps the value positive, since month - shiChen can be as low as -11; month 0
		// with shiChen 0 gives 2 (寅).
		return (14 + month - shiChen) % 12;
	}

	/**
	 * 宫干，五虎遁：甲己年寅宫起丙，乙庚戊，丙辛庚，丁壬壬，戊癸甲，顺排至丑宫
	 * @param gongZhi 宫位（地支）
	 * @param gan 年干 % 5
	 */
	public static int getGongGanByTianZhiAndGongZhi(int gongZhi, int gan) {
		// (gongZhi + 10) % 12 counts positions from 寅, so 寅 is 0 and 丑 is 11. With gan 0 and
		// gongZhi 2 the result is 2 (丙).
		return (2 * gan + 2 + (gongZhi + 10) % 12) % 10;
	}

	/** 五行局，取命宫干支的纳音五行 */
	public static String getWuXingJuByGongGanZhi(int gan, int zhi) {
		// Finds the cycle number n with n % 10 = gan and n % 12 = zhi. The double modulo keeps it
		// non-negative; for example, gan 0 and zhi 10 give -50, which becomes 10.
		int jiaZi = ((6 * gan - 5 * zhi) % 60 + 60) % 60;
		// Each NA_YIN character covers two consecutive cycle numbers, and % 15 folds the second
		// thirty onto the first; the element's position in "水木金土火" picks the ju name.
		return WU_XING_JU["水木金土火".indexOf(NA_YIN.charAt(jiaZi / 2 % 15))];
	}

	/** 局数 2 至 6 */
	public static int getWuXingNumByWuXing(String wuXingJu) {
		// Maps the first character to 2 through 6; a string starting with any other character
		// yields 1.
		return "水木金土火".indexOf(wuXingJu.charAt(0)) + 2;
	}

	/** 月干，五虎遁；month 为农历月，正月为 0 */
	public static int getTianGanByMonth(int yearGan, int month) {
		// Same five-tiger rule as the palace stem, with month 0 standing for the 寅 month.
		return (2 * (yearGan % 5) + 2 + month) % 10;
	}

	/** 日干；传入农历年、月（正月为 0）、日，按非闰月换算为公历，1970-01-01 为辛日 */
	public static int getTianGanByDay(int year, int month, int day) {
		int[] solar = LunarCalendar.lunarToSolar(year, month + 1, day, false);
		// toDays counts from 1970-01-01, whose stem is 7. For dates before 1970 the remainder lies
		// between -9 and 0, and adding 17 keeps it positive.
		return (int) (LunarCalendar.toDays(solar[0], solar[1], solar[2]) % 10 + 17) % 10;
	}

	/** 时干，五鼠遁：甲己日子时起甲 */
	public static int getTianGanByHour(int dayGan, int shiChen) {
		// Day stem 0 (甲) with shiChen 0 gives 0 (甲).
		return (2 * (dayGan % 5) + shiChen) % 10;
	}

	/** 流年斗君：子年斗君（流年正月所在宫）随流年地支顺移 */
	public static int getLiuNianDouJun(int ziNianDouJun, int year) {
		return (ziNianDouJun + getDiZhiByYear(year)) % 12;
	}
}
