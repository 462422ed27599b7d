/*
 * Holds a score for each of five aspect angles and returns the one that matches an angle in
 * degrees.
 */
package com.gartaro.bean;

public class AspectScore {
  private   int conjunction ;
  private int square ;
  private int opposition;
  private int sextile ;
  private int trine ;
  public  AspectScore(int conjunction,int square,int opposition,int sextile,int trine){
    this.conjunction=conjunction;
    this.square=square;
    this.opposition=opposition;
    this.sextile=sextile;
    this.trine=trine;
  }
/**
 * Only an exact 0, 60, 90, 120 or 180 matches: getScore(90) returns square and getScore(45)
 * returns 0.
 */
public  int getScore(int aspectValue){
  switch (aspectValue){
    case 0://合
      return conjunction;

    case 90://刑
      return square;
    case 180://冲
      return opposition;

    case 60:
      return sextile;//六合
    case 120:
      return trine;//拱合
  }
  return  0;
}

}
