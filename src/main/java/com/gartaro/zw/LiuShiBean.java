/*
 * Adds an hour stem and an hour palace on top of the day result; setLiuShi recomputes the year,
 * month and day fields first, because the hour stem is derived from the day stem.
 */
package com.gartaro.zw;

public class LiuShiBean extends LiuRiBean{

	
	public int liuShiMingGong;
	public int liuShiGan = -1;


	public void setLiuShi(ZWUser user,int year,int month,int day,int hour) {
		setLiuRi(user,year, month, day);
		liuShiGan = ZiWeiUtil.getTianGanByHour(getLiuRiGan(), hour);
		// The hour is added directly as a step count; for example, day palace 9 with hour 3 gives
		// (9 + 3) % 12 = 0.
		liuShiMingGong = (getLiuRiMingGong() + hour) % 12;
	}

	public int getLiuShiGan() {
		return liuShiGan;
	}

	/**
	 * 流时命宫
	 * @return
	 */
	public int getLiuShiMingGong() {
		return liuShiMingGong;
	}


	@Override
	public String toString() {
		return "LiuShiBean [liuShiGan=" + liuShiGan + ", liuRiGan=" + liuRiGan
				+ ", liuYueGan=" + liuYueGan + ", benMingGan=" + benMingGan
				+ ", daYunGan=" + daYunGan + ", liuNianGan=" + liuNianGan
				+ ", liuNianZhi=" + liuNianZhi + "]";
	}
}
