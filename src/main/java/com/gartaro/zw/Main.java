/*
 * Console driver that builds a chart for a default ZWUser and prints a palace score. main derives
 * the life palace, then its stem, then the five-element bureau and its number, and each step feeds
 * the next, so the order must hold before generateIndexs. hour() then picks a palace at an offset
 * from the hour life palace, and getScore prints that palace's stars, its base star score, and the
 * total after adding the four-transformation score.
 */
package com.gartaro.zw;

import java.util.List;

public class Main {
	/**
	 * Display names indexed by stem (0-9), branch (0-11) and palace (0-11).
	 */
	public static final String[] tianGan = {"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
	public static final String[] diZhi = {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	public static final String[] shiErGong = {"命宫","兄弟宫","夫妻宫","子女宫","财帛宫","疾厄宫","迁移宫","仆役宫","事业宫","田宅宫","福德宫","父母宫"};
	
	
	/**
	 * Shared chart that every helper reads; it is null until main assigns it.
	 */
	public static ZWUser zWUser;

	public static void main(String[] args){
		zWUser = new ZWUser();
		zWUser.mingGong = ZiWeiUtil.getMingGongByMonthAndHour(zWUser.month, zWUser.shiChen);
		int gongGan = zWUser.tianGan % 5;
		int mingGan = ZiWeiUtil.getGongGanByTianZhiAndGongZhi(zWUser.mingGong, gongGan);
		String wuXingJu = ZiWeiUtil.getWuXingJuByGongGanZhi(mingGan, zWUser.mingGong);
		zWUser.wuXingNum = ZiWeiUtil.getWuXingNumByWuXing(wuXingJu);
		zWUser.generateIndexs();
		
		hour();
	}
	
	private static void hour() {
		LiuShiBean liuShiBean = new LiuShiBean();
		liuShiBean.setLiuShi(zWUser, 2015, 4, 28, 3);
		int n = 2;
		// Steps n palaces back from the hour life palace, and adding 12 keeps the value
		// non-negative; for example, palace 1 with n = 2 gives (1 + 12 - 2) % 12 = 11.
		int value = (liuShiBean.getLiuShiMingGong() + 12 - n) % 12;
		System.out.println("value = " + value);
		getScore(value,liuShiBean);
	}

	/**
	 * The parameter is typed LiuNianBean, so a year, month, day or hour bean can all be passed,
	 * and getSiHua receives whichever one is given.
	 */
	public static void getScore(int value,LiuNianBean liuXianBean) {
		List<XING> xings = zWUser.getXingsByIndex(value);
		System.out.println(xings);
		int score = ScoreCalculator.getScoreByXings(xings);
		System.out.println("score1 = " + score);
		XING[][] siHua = SiHuaBiao.getSiHua(liuXianBean);
		int siHuaScore = ScoreCalculator.getScoreBySiHuas(xings, siHua);
		System.out.println("score2 = " + (score + siHuaScore));
	}
	
	private static void day() {
		LiuRiBean liuRiBean = new LiuRiBean();
		liuRiBean.setLiuRi(zWUser, 1995, 4, 28);
		System.out.println(liuRiBean);
		int value = (liuRiBean.getLiuRiMingGong() + 12 + 0) % 12;
		System.out.println("value = " + value);
		getScore(value,liuRiBean);
	}

	private static void month() {
		LiuYueBean liuYueBean = new LiuYueBean();
		liuYueBean.setLiuYue(zWUser, 1995, 4);
		System.out.println(liuYueBean);
		int value = (liuYueBean.getLiuYueMingGong() + 12 + 0) % 12;
		System.out.println("value = " + value);
		getScore(value,liuYueBean);
	}
	
	private static void year(int year) {
		LiuNianBean liuXianBean = new LiuNianBean();
		liuXianBean.setLiuNian(zWUser,year);
		System.out.println(liuXianBean);
		int n = 6;
		// For example, year palace 3 with n = 6 gives (3 + 12 - 6) % 12 = 9.
		int value = (liuXianBean.getLiuNianMingGong() + 12 - n) % 12;
		System.out.println("value = " + value);
		getScore(value,liuXianBean);
	}
}
