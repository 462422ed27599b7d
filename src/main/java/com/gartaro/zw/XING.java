/*
 * Enumerates the main and auxiliary stars, each with a display name and a mutable palace index.
 * ZWUser.generateIndexs writes that index and getXingsByIndex reads it, so star placements live in
 * shared static state.
 */
package com.gartaro.zw;

/**
 * 星曜
 *
 */
public enum XING{
	//正曜
	ZiWei(0,"\u7d2b\u5fae"),
	LianZhen(1,"\u5ec9\u8d1e"),
	TianJi(2,"\u5929\u673a"),
	TianTong(3,"\u5929\u540c"),
	TaiYin(4,"\u592a\u9634"),
	TanLang(5,"\u8d2a\u72fc"),
	WuQu(6,"\u6b66\u66f2"),
	TaiYang(7,"\u592a\u9633"),
	JuMen(8,"\u5de8\u95e8"),
	TianLiang(9,"\u5929\u6881"),
	PoJun(10,"\u7834\u519b"),
	//吉星与煞星
	WenChang(20,"\u6587\u660c"),
	WenQu(21,"\u6587\u66f2"),
	ZuoFu(22,"\u5de6\u8f85"),
	YouBi(23,"\u53f3\u5f3c"),
	TianKui(24,"\u5929\u9b41"),
	TianYue(25,"\u5929\u94ba"),
	QingYang(26,"\u64ce\u7f8a"),
	HuoXing(27,"\u706b\u661f"),
	TuoLuo(28,"\u9640\u7f57"),
	LingXing(29,"\u94c3\u661f"),
	DiKong(30,"\u5730\u7a7a"),
	DiJie(31,"\u5730\u52ab");
	
	/**
	 * This is not the ordinal: main stars use 0 to 10 and the others use 20 to 31.
	 */
	public int id;
	/** 所在宫位，-1 表示尚未排盘 */
	public int index=-1;
	public String name;
	/**
	 * 星曜
	 * @param id 序号
	 * @param name 星曜名称
	 */
	private XING(int id,String name){
		this.id=id;
		this.name=name;
	}
	@Override
	public String toString(){
		return name;
	}
}
