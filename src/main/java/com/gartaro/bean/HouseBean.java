package com.gartaro.bean;

/**
 * One house of a chart: its number (1..12) and the ecliptic longitude of its cusp in degrees.
 */
public class HouseBean {
  public int id;
  public String symbol;
  public String chName;
  public double angle;//宫头角度

  public HouseBean(int id, String symbol, String chName, double angle) {
    this.id = id;
    this.symbol = symbol;
    this.chName = chName;
    this.angle = angle;
  }
}
