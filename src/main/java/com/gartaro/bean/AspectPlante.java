package com.gartaro.bean;

import java.util.List;

/**
 * Pair of planets with the scores for their aspects.
 */
public class AspectPlante {
  public int plante1;
  public int plante2;
  public  AspectScore aspectScore ;
  public AspectPlante(int plante1,int plante2,AspectScore aspectScore){
    this.plante1=plante1;
  this.plante2=plante2;
  this.aspectScore=aspectScore;
  }
  /**
   * Matches the pair in either order. The first match wins, and a null list or no match gives
   * null.
   */
  public static AspectPlante getAspectPlante(List<AspectPlante> aspectPlanteList,int p1,int p2){
    if (aspectPlanteList==null){
      return null;
    }
    for (AspectPlante ap: aspectPlanteList){
      if(ap.plante1==p1&&ap.plante2==p2||ap.plante1==p2&&ap.plante2==p1){
        return  ap;
      }
    }
    return  null;
  }
}
