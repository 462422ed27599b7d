/*
 * Adds a month stem and a month palace to the year result; setLiuYue runs setLiuNian first because
 * the month stem is derived from liuNianGan.
 */
package com.gartaro.zw;

public class LiuYueBean extends LiuNianBean {
	protected int liuYueGan = -1;
	protected int liuYueMingGong;

	public void setLiuYue(ZWUser user,int year, int month) {
		setLiuNian(user,year);
		liuYueGan = ZiWeiUtil.getTianGanByMonth(liuNianGan, month);
		int douJun = ZiWeiUtil.getLiuNianDouJun(user.ziNianDouJun, year);
		// For example, douJun 7 with month 4 gives (7 + 4) % 12 = 11.
		liuYueMingGong = (douJun + month) % 12;
	}

	public int getLiuYueGan() {
		return liuYueGan;
	}

	public int getLiuYueMingGong() {
		return liuYueMingGong;
	}

	@Override
	public String toString() {
		return "LiuYueBean [benMingGan=" + benMingGan + ", daYunGan="
				+ daYunGan + ", liuNianGan=" + liuNianGan + ", liuYueGan="
				+ liuYueGan + "]";
	}
	


	
	

}
