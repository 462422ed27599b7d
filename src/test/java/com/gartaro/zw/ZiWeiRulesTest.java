/*
 * Checks the 紫微 rules against dates worked by hand: LunarCalendar conversion both ways, including
 * a leap month, and the day difference across a year end. It also checks the chart ZWUser.setDate
 * builds, the 四化 table for natal, decade and yearly stems, and the sex and direction derived from
 * a User.
 */
package com.gartaro.zw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaro.bean.User;

import java.util.Calendar;

import org.junit.Test;

public class ZiWeiRulesTest {

	@Test
	public void solarAndLunarConvertBothWays() {
		// 2000-01-01 为己卯年冬月廿五
		assertArrayEquals(new int[]{1999, 11, 25, 0}, LunarCalendar.solarToLunar(2000, 1, 1));
		// lunarToSolar takes year, month, day and a leap flag and returns year, month, day;
		// solarToLunar returns a fourth element, 1 for a leap month.
		assertArrayEquals(new int[]{2000, 1, 1}, LunarCalendar.lunarToSolar(1999, 11, 25, false));
		// 2023 年闰二月：2023-03-22 为闰二月初一，二月初一为 2023-02-20
		assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendar.solarToLunar(2023, 3, 22));
		assertArrayEquals(new int[]{2023, 3, 22}, LunarCalendar.lunarToSolar(2023, 2, 1, true));
		assertArrayEquals(new int[]{2023, 2, 20}, LunarCalendar.lunarToSolar(2023, 2, 1, false));
	}

	@Test
	public void diffDayCrossesYearEnd() {
		assertEquals(3, LunarCalendar.getDiffDay(new int[]{2023, 12, 30}, new int[]{2024, 1, 2}));
		// 2024 is a leap year, so a full year from 2024-01-01 is 366 days.
		assertEquals(366, LunarCalendar.getDiffDay(new int[]{2024, 1, 1}, new int[]{2025, 1, 1}));
	}

	@Test
	public void chartOfKnownBirth() {
		// 公历 1990-05-03 10 时 = 庚午年四月初九巳时。命宫：寅起正月顺至四月在巳，巳起子时逆至巳时在子；
		// 庚年寅宫起戊，子宫亦为戊，戊子纳音霹雳火，火六局；九日六局：商 2 借 3，寅起数 2 到卯，奇数逆退 3 到子
		ZWUser user = new ZWUser();
		// Months are zero-based as in Calendar, so 4 is May; hour 10 falls in 巳.
		user.setDate(1990, 4, 3, 10, 0);
		// Palace indexes count from 子 as 0, so 寅 is 2, 辰 4, 午 6 and 亥 11.
		assertEquals(0, user.mingGong);
		assertEquals(6, user.wuXingNum);
		assertEquals(0, XING.ZiWei.index);
		assertEquals(11, XING.TianJi.index);
		assertEquals(4, XING.LianZhen.index);
		// 天府在辰，贪狼在午，破军在寅
		assertEquals(6, XING.TanLang.index);
		assertEquals(2, XING.PoJun.index);
	}

	@Test
	public void siHuaFollowsStems() {
		ZWUser user = new ZWUser();
		user.setDate(1990, 4, 3, 10, 0);
		LiuNianBean bean = new LiuNianBean();
		// getSiHua reads the data setLiuNian fills in for 2024; rows 0, 1 and 2 are the natal,
		// decade and yearly transformations.
		bean.setLiuNian(user, 2024);
		XING[][] siHua = SiHuaBiao.getSiHua(bean);
		// 本命庚干：阳武阴同
		assertArrayEquals(new XING[]{XING.TaiYang, XING.WuQu, XING.TaiYin, XING.TianTong}, siHua[0]);
		// 35 岁阳男顺行，大运 (35-6)/10=2 在寅，庚年寅宫戊干：贪阴右机
		assertArrayEquals(new XING[]{XING.TanLang, XING.TaiYin, XING.YouBi, XING.TianJi}, siHua[1]);
		// 流年甲辰甲干：廉破武阳
		assertArrayEquals(new XING[]{XING.LianZhen, XING.PoJun, XING.WuQu, XING.TaiYang}, siHua[2]);
	}

	@Test
	public void yangYearManRunsClockwise() {
		// 1990 庚午为阳年，男（User 的 sex 1）顺行
		Calendar birth = Calendar.getInstance();
		birth.set(1990, Calendar.JUNE, 15, 12, 0);
		ZWUser zw = new User(1, birth.getTimeInMillis(), 1001).getZwUser();
		// User sex 1 must become ZWUser sex 0, so the two classes code sex differently.
		assertEquals(0, zw.sex);
		assertTrue(zw.isClockwise);
	}
}
