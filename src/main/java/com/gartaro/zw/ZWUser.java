/*
 * Builds a chart from a birth date, hour and sex. setDate converts the date to lunar, derives
 * stem, branch, yin-yang, life palace and five-element number, then calls generateIndexs to place
 * the stars. Placements are kept in the XING constants, so every ZWUser shares them and a later
 * setDate overwrites them.
 */
package com.gartaro.zw;

import java.util.ArrayList;
import java.util.List;

/**
 * 紫微命盘.
 * 
 */
public class ZWUser {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int shiChen;
	public int sex;
	public int yinYang;
	public int tianGan;
	public int diZhi;
	public int ziNianDouJun;
	public int mingGong;
	public int wuXingNum; // 五行局(2,3,4,5或6)
	public int daXian;

	public boolean isClockwise; // 是否顺行
	
	/**
	 * 设定命盘所需资料，阳历日期会先转为农历
	 * @param year 年
	 * @param month 月（从0起）
	 * @param day 日
	 * @param hour 小时
	 * @param sex 性别
	 */
	public void setDate(int year,int month,int day,int hour,int sex){
		try {
			// The converter takes a 1-based month, hence the +1 here and -1 below. If it throws,
			// the trace is printed and the solar values are kept.
			int[] lunarDate=LunarCalendar.solarToLunar(year, month+1, day);
			year=lunarDate[0];
			month=lunarDate[1]-1;
			day=lunarDate[2];
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.year=year;
		this.month=month;
		this.day=day;
		this.hour=hour;
		if(sex==0){
			this.sex=sex;
		}else{
			this.sex=1;
		}
		this.shiChen=ZiWeiUtil.getShiChenByHour(hour);
		this.tianGan=ZiWeiUtil.getTianGanByYear(year);
		this.diZhi=ZiWeiUtil.getDiZhiByYear(year);
		this.yinYang=ZiWeiUtil.getYinYangByYear(year);
		// For month 2 and shiChen 5 this gives (12-2+5)%12 = 3.
		this.ziNianDouJun=(12-month+this.shiChen)%12;
		// The chart runs forward when sex 0 pairs with yinYang 0 or sex 1 pairs with yinYang 1;
		// mixed pairs run backward.
		if(this.sex==0&&this.yinYang==0||this.sex==1&&this.yinYang==1){
			this.isClockwise=true;
		}else{
			this.isClockwise=false;
		}
		mingGong=ZiWeiUtil.getMingGongByMonthAndHour(this.month,this.shiChen);
		//命宫天干
		int mingGan=ZiWeiUtil.getGongGanByTianZhiAndGongZhi(mingGong, tianGan%5);
		wuXingNum=ZiWeiUtil.getWuXingNumByWuXing(ZiWeiUtil.getWuXingJuByGongGanZhi(mingGan, mingGong));
		
		generateIndexs();
	}
	
	public int getAge(int year){
		// The birth year counts as age 1, so passing the birth year returns 1.
		return year-this.year+1;
	}
	
	/**
	 * 计算各星曜所在宫位
	 */
	public void generateIndexs(){
		//正曜，由紫微位置推出
		XING.ZiWei.index=ZiWeiUtil.ziWeiBiao[day-1][wuXingNum-2];
		XING.LianZhen.index=ZiWeiUtil.lianZhenBiao[XING.ZiWei.index];
		XING.TianJi.index=ZiWeiUtil.tianJiBiao[XING.ZiWei.index];
		XING.TianTong.index=ZiWeiUtil.tianTongBiao[XING.ZiWei.index];
		XING.TaiYin.index=ZiWeiUtil.taiYinBiao[XING.ZiWei.index];
		XING.TanLang.index=ZiWeiUtil.tanLangBiao[XING.ZiWei.index];
		XING.WuQu.index=ZiWeiUtil.wuQuBiao[XING.ZiWei.index];
		
		XING.TaiYang.index=ZiWeiUtil.taiYangBiao[XING.ZiWei.index];
		XING.JuMen.index=ZiWeiUtil.juMenBiao[XING.ZiWei.index];
		XING.TianLiang.index=ZiWeiUtil.tianLiangBiao[XING.ZiWei.index];
		XING.PoJun.index=ZiWeiUtil.poJunBiao[XING.ZiWei.index];
		//吉星
		XING.WenChang.index=SixJiSixShaBiao.wenChangBiao[shiChen];
		XING.WenQu.index=SixJiSixShaBiao.wenQuBiao[shiChen];
		XING.ZuoFu.index=SixJiSixShaBiao.zuoFuBiao[month];
		XING.YouBi.index=SixJiSixShaBiao.youBiBiao[month];
		XING.TianKui.index=SixJiSixShaBiao.tianKuiBiao[tianGan];
		XING.TianYue.index=SixJiSixShaBiao.tianYueBiao[tianGan];
		//煞星
		XING.QingYang.index=SixJiSixShaBiao.qingYangBiao[tianGan];
		XING.HuoXing.index=SixJiSixShaBiao.huoXingBiao[diZhi%4][shiChen];
		XING.TuoLuo.index=SixJiSixShaBiao.tuoLuoBiao[tianGan];
		XING.LingXing.index=SixJiSixShaBiao.lingXingBiao[diZhi%4][shiChen];
		XING.DiKong.index=SixJiSixShaBiao.diKongBiao[shiChen];
		XING.DiJie.index=SixJiSixShaBiao.diJieBiao[shiChen];
	}

	/**
	 * 取位于指定宫位的星曜
	 * @param index
	 * @return
	 */
	public List<XING> getXingsByIndex(int index){
		List<XING> list=new ArrayList<XING>();
		// Returns an empty list when no star matches; before any chart is placed, every index is
		// -1.
		for(XING x:XING.values()){
			if(x.index==index){
				list.add(x);
			}
		}
		return list;
	}
}
