/*
 * Describes a planet through fixed identity and display fields, plus its position, retrograde flag
 * and aspects for one chart.
 */
package com.gartaro.bean;

import java.util.List;

public class PlanetBean {
  public int id;
  public String symbol;
  public String enName;
  public String enSimpleName;
  public String chName;
  public String color;
  public String significance;
  public double angle;//角度
  public double drawAngle;
  public boolean isRetrograde;//逆向
  public List<Aspect> aspects;

  public PlanetBean(int id, String symbol, String enName, String enSimpleName, String chName, String color, String significance) {
    this.id = id;
    this.symbol = symbol;
    this.enName = enName;
    this.enSimpleName = enSimpleName;
    this.chName = chName;
    this.color = color;
    this.significance = significance;
  }

  /**
   * Copies only the descriptive fields, so angle, drawAngle, isRetrograde and aspects start at 0,
   * false and null; the copy can then take one chart's positions without changing the source.
   */
  public PlanetBean(PlanetBean p) {
    id = p.id;
    symbol = p.symbol;
    enName = p.enName;
    enSimpleName = p.enSimpleName;
    chName = p.chName;
    color = p.color;
    significance = p.significance;
  }

  @Override
  public String toString() {
    return "PlanetBean{" +
        "chName='" + chName + '\'' +
        ", angle=" + angle +
        '}';
  }
}
