/*
 * Scores the stars in one palace. getScoreByXings sums fixed points for auspicious and malefic
 * stars, using different values when both stars of a known pair are present, and getScoreBySiHuas
 * adds points for stars that appear in a four-transformation table. Both methods return 0 for a
 * null or empty star list. The point values are public, non-final statics shared by every caller.
 */
package com.gartaro.zw;

import java.util.List;

public class ScoreCalculator {
	public static int SCORE_SIHUA_LU = 100;
	public static int SCORE_SIHUA_QUAN = 50;
	public static int SCORE_SIHUA_KE = 50;
	public static int SCORE_SIHUA_JI = -100;
	public static int SCORE_JI_SINGLE = 50;
	public static int SCORE_JI_DOUBLE = 60;
	public static int SCORE_SHA_SINGLE = -50;
	public static int SCORE_SHA_DOUBLE_1 = -40;
	public static int SCORE_SHA_DOUBLE_2 = -60;
	/**
	 * Each row of siHuas is read by column: 0 adds LU, 1 QUAN, 2 KE, 3 JI, and columns past 3 add
	 * nothing. A star matched in several rows scores once per row; for example, one row with
	 * column 0 and column 3 both present gives 100 - 100 = 0.
	 */
	public static int getScoreBySiHuas(List<XING> xings,XING[][] siHuas) {
		if(xings == null || xings.isEmpty()){
			return 0;
		}
		int score = 0;
		for(XING[] hua:siHuas){
			for(int i = 0;i < hua.length;i++){
				if(xings.contains(hua[i])){
					if(i == 0){
						score += SCORE_SIHUA_LU;
					}else if(i == 1){
						score += SCORE_SIHUA_QUAN;
					}else if(i == 2){
						score += SCORE_SIHUA_KE;
					}else if(i == 3){
						score += SCORE_SIHUA_JI;
					}
				}
			}
		}
		return score;
	}
	
	public static int getScoreByXings(List<XING> xings) {
		int score = 0;
		if(xings == null || xings.isEmpty()){
			return 0;
		}
		for(XING xing : xings){
			// Any star whose id lies between WenChang.id and TianYue.id counts as auspicious, so
			// the range depends on how XING ids are numbered.
			if(xing.id >= XING.WenChang.id && xing.id <= XING.TianYue.id){//吉星
				// Each member of a complete pair scores the double value, so WenChang with WenQu
				// adds 60 + 60 = 120, while WenChang alone adds 50.
				if((xing.id == XING.WenChang.id || xing.id == XING.WenQu.id) && xings.contains(XING.WenChang) && xings.contains(XING.WenQu)){
					score += SCORE_JI_DOUBLE;
				}else if((xing.id == XING.ZuoFu.id || xing.id == XING.YouBi.id) && xings.contains(XING.ZuoFu) && xings.contains(XING.YouBi)){
					score += SCORE_JI_DOUBLE;
				}else if((xing.id == XING.TianKui.id || xing.id == XING.TianYue.id) && xings.contains(XING.TianKui) && xings.contains(XING.TianYue)){
					score += SCORE_JI_DOUBLE;
				}else{
					score += SCORE_JI_SINGLE;
				}
			}else if(xing.id >= XING.QingYang.id && xing.id <= XING.DiJie.id){//煞星
				// Malefic pairs work the same way: QingYang with HuoXing adds -40 twice for -80,
				// DiKong with DiJie adds -60 twice for -120, and an unpaired malefic star adds
				// -50.
				if((xing.id == XING.QingYang.id || xing.id == XING.HuoXing.id) && xings.contains(XING.QingYang) && xings.contains(XING.HuoXing)){
					score += SCORE_SHA_DOUBLE_1;
				}else if((xing.id == XING.TuoLuo.id || xing.id == XING.LingXing.id) && xings.contains(XING.TuoLuo) && xings.contains(XING.LingXing)){
					score += SCORE_SHA_DOUBLE_1;
				}else if((xing.id == XING.DiKong.id || xing.id == XING.DiJie.id) && xings.contains(XING.DiKong) && xings.contains(XING.DiJie)){
					score += SCORE_SHA_DOUBLE_2;
				}else{
					score += SCORE_SHA_SINGLE;
				}
			}
		}
		return score;
	}
	
	
}
