package com.gartaro.zw;

/**
 * 六吉星与六煞星安星表，宫位按地支编号（子为 0）
 */
public class SixJiSixShaBiao {
	/** 文昌，按时辰：戌宫起子时逆行 */
	public static final int[] wenChangBiao = {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11};
	/** 文曲，按时辰：辰宫起子时顺行 */
	public static final int[] wenQuBiao = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};
	/** 左辅，按农历月（正月为 0）：辰宫起正月顺行 */
	public static final int[] zuoFuBiao = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};
	/** 右弼，按农历月：戌宫起正月逆行 */
	public static final int[] youBiBiao = {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11};
	/** 天魁，按年干：甲戊庚丑，乙己子，丙丁亥，辛午，壬癸卯 */
	public static final int[] tianKuiBiao = {1, 0, 11, 11, 1, 0, 1, 6, 3, 3};
	/** 天钺，按年干：甲戊庚未，乙己申，丙丁酉，辛寅，壬癸巳 */
	public static final int[] tianYueBiao = {7, 8, 9, 9, 7, 8, 7, 2, 5, 5};
	/** 擎羊，按年干：禄存前一宫（禄存甲寅乙卯丙戊巳丁己午庚申辛酉壬亥癸子） */
	public static final int[] qingYangBiao = {3, 4, 6, 7, 6, 7, 9, 10, 0, 1};
	/** 陀罗，按年干：禄存后一宫 */
	public static final int[] tuoLuoBiao = {1, 2, 4, 5, 4, 5, 7, 8, 10, 11};
	/** 火星，按 [年支 % 4][时辰]：申子辰年寅宫、巳酉丑年卯宫、寅午戌年丑宫、亥卯未年酉宫起子时顺行 */
	public static final int[][] huoXingBiao = {
		{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
		{3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2},
		{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0},
		{9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8}};
	/** 铃星，按 [年支 % 4][时辰]：寅午戌年卯宫，其余戌宫起子时顺行 */
	public static final int[][] lingXingBiao = {
		{10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
		{10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
		{3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2},
		{10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9}};
	/** 地空，按时辰：亥宫起子时逆行 */
	public static final int[] diKongBiao = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
	/** 地劫，按时辰：亥宫起子时顺行 */
	public static final int[] diJieBiao = {11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
}
