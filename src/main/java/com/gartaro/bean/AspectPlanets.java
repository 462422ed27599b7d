package com.gartaro.bean;

import java.util.List;

/**
 * Pair of planets with the scores for their aspects.
 */
public class AspectPlanets {
  public int planet1;
  public int planet2;
  public  AspectScore aspectScore ;
  public AspectPlanets(int planet1,int planet2,AspectScore aspectScore){
    this.planet1=planet1;
  this.planet2=planet2;
  this.aspectScore=aspectScore;
  }
  /**
   * Matches the pair in either order. The first match wins, and a null list or no match gives
   * null.
   */
  public static AspectPlanets getAspectPlanets(List<AspectPlanets> aspectPlanetsList,int p1,int p2){
    if (aspectPlanetsList==null){
      return null;
    }
    for (AspectPlanets ap: aspectPlanetsList){
      if(ap.planet1==p1&&ap.planet2==p2||ap.planet1==p2&&ap.planet2==p1){
        return  ap;
      }
    }
    return  null;
  }
}
