/*
 * Holds the stem indices worked out for one flowing year of a ZWUser chart: the natal stem, the
 * decade stem, and the year's own stem and branch. setLiuNian fills every field, and the month,
 * day and hour subclasses call it first.
 */
package com.gartaro.zw;

public class LiuNianBean {
	/**
	 * -1 marks a stem that has not been computed yet.
	 */
	protected int benMingGan = -1;
	protected int daYunGan = -1;
	protected int liuNianGan = -1;
	protected int liuNianZhi;//为了方便，流年命宫只用流年地支算
	protected int liuNianMingGong;
	
	public void setLiuNian(ZWUser user,int year) {
		benMingGan = user.tianGan;
		int age = user.getAge(year);
		// Integer division gives whole decades past wuXingNum; for example, age 35 with wuXingNum
		// 5 gives n = 3.
		int n = (age - user.wuXingNum) / 10;//大运加几
		// Steps n palaces from mingGong, forward or backward, modulo 12; for example, mingGong 2
		// with n = 3 gives 5 clockwise and (12 + 2 - 3) % 12 = 11 otherwise.
		int daYunGong = user.isClockwise ? (user.mingGong + n) % 12 : (12 + user.mingGong - n) % 12;//大运所在宫
		int gongGan = user.tianGan % 5;
		daYunGan = ZiWeiUtil.getGongGanByTianZhiAndGongZhi(daYunGong, gongGan);
		liuNianGan = ZiWeiUtil.getTianGanByYear(year);
		liuNianZhi = ZiWeiUtil.getDiZhiByYear(year);
		liuNianMingGong = liuNianZhi;
	}

	public int getBenMingGan() {
		return benMingGan;
	}

	public int getDaYunGan() {
		return daYunGan;
	}

	public int getLiuNianGan() {
		return liuNianGan;
	}

	public int getLiuNianZhi() {
		return liuNianZhi;
	}

	public int getLiuNianMingGong() {
		return liuNianMingGong;
	}

	@Override
	public String toString() {
		return "LiuNianBean [benMingGan=" + benMingGan + ", daYunGan="
				+ daYunGan + ", liuNianGan=" + liuNianGan + "]";
	}
}
