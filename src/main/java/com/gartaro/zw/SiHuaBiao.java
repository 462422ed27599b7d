/*
 * Looks up the four transformation stars (lu, quan, ke, ji) for each chart layer in four ten-entry
 * tables indexed by heavenly stem. getSiHua sizes a result grid by the bean's exact class, then
 * fills one row per layer through setSiHuaValues, which takes one entry from each table.
 */
package com.gartaro.zw;

/**
 * 四化飞星表
 *
 */
public class SiHuaBiao {
	/**
	 * 化禄，按天干索引
	 */
	public static XING[] lu={XING.LianZhen,XING.TianJi,XING.TianTong,XING.TaiYin,XING.TanLang,XING.WuQu,XING.TaiYang,XING.JuMen,XING.TianLiang,XING.PoJun};
	/**
	 * 化权，按天干索引
	 */
	public static XING[] quan={XING.PoJun,XING.TianLiang,XING.TianJi,XING.TianTong,XING.TaiYin,XING.TanLang,XING.WuQu,XING.TaiYang,XING.ZiWei,XING.JuMen};
	/**
	 * 化科，按天干索引
	 */
	public static XING[] ke={XING.WuQu,XING.ZiWei,XING.WenChang,XING.TianJi,XING.YouBi,XING.TianLiang,XING.TaiYin,XING.WenQu,XING.ZuoFu,XING.TaiYin};
	/**
	 * 化忌，按天干索引
	 */
	public static XING[] ji={XING.TaiYang,XING.TaiYin,XING.LianZhen,XING.JuMen,XING.TianJi,XING.WenQu,XING.TianTong,XING.WenChang,XING.WuQu,XING.TanLang};
	
	/**
	 * 求各层（本命、大运、流年及流月、流日、流时）的四化星曜
	 * @param bean
	 * @return 每行依次为禄、权、科、忌
	 */
	public static XING[][] getSiHua(LiuNianBean bean){
		XING[][] xings;
		// The exact class picks the row count: 4 for LiuYueBean, 5 for LiuRiBean, 6 for
		// LiuShiBean, and 3 otherwise, for the birth, decade and year layers.
		if(bean.getClass()==LiuYueBean.class){
			xings=new XING[4][4];
		}else if(bean.getClass()==LiuRiBean.class){
			xings=new XING[5][4];
		}else if(bean.getClass()==LiuShiBean.class){
			xings=new XING[6][4];
		}else{
			xings=new XING[3][4];
		}
		if(bean instanceof LiuYueBean){
			setSiHuaValues(xings[3],((LiuYueBean) bean).getLiuYueGan());
			if(bean instanceof LiuRiBean){
				setSiHuaValues(xings[4],((LiuRiBean) bean).getLiuRiGan());
				if(bean instanceof LiuShiBean){
					setSiHuaValues(xings[5],((LiuShiBean) bean).getLiuShiGan());
				}
			}
		}
		setSiHuaValues(xings[0],bean.getBenMingGan());
		setSiHuaValues(xings[1],bean.getDaYunGan());
		setSiHuaValues(xings[2],bean.getLiuNianGan());
		return xings;
	}
	
	/**
	 * 按天干填入禄、权、科、忌四颗星曜
	 * @param xings
	 * @param gan　天干
	 */
	private static void setSiHuaValues(XING[] xings,int gan){
		// gan must be 0 to 9 to fit the tables, or this throws ArrayIndexOutOfBoundsException. For
		// gan 0 the row becomes LianZhen, PoJun, WuQu, TaiYang.
		xings[0]=lu[gan];
		xings[1]=quan[gan];
		xings[2]=ke[gan];
		xings[3]=ji[gan];
	}
}
