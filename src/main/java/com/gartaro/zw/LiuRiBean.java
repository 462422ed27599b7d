/*
 * Adds a day stem and a day palace on top of the month result; setLiuRi recomputes the year and
 * month fields first, so one call fills the whole chain.
 */
package com.gartaro.zw;

public class LiuRiBean extends LiuYueBean{

	public int liuRiMingGong;
	public int liuRiGan = -1;

	public void setLiuRi(ZWUser user,int year, int month, int day) {
		setLiuYue(user,year,month);
		liuRiGan = ZiWeiUtil.getTianGanByDay(year, month, day);
		int dStep = (day - 1);//因为是初一，所以和流月是同一个宫位
		// Counts day - 1 palaces forward from the month palace, modulo 12; for example, month
		// palace 10 and day 5 give (10 + 4) % 12 = 2.
		liuRiMingGong = (getLiuYueMingGong() + dStep) % 12;
	}

	public int getLiuRiGan() {
		return liuRiGan;
	}

	public int getLiuRiMingGong() {
		return liuRiMingGong;
	}

	@Override
	public String toString() {
		return "LiuRiBean [liuRiGan=" + liuRiGan + ", liuYueGan=" + liuYueGan
				+ ", benMingGan=" + benMingGan + ", daYunGan=" + daYunGan
				+ ", liuNianGan=" + liuNianGan + "]";
	}



}
