package com.gartaro.bean;

import java.util.Comparator;

/**
 * Orders planets by ascending angle.
 */
public class PlanetComparator implements Comparator<PlanetBean> {

  @Override
  public int compare(PlanetBean p1, PlanetBean p2) {
    // Equal angles fall back to the id, so the TreeSet in ChartView keeps both planets.
    int c = Double.compare(p1.angle, p2.angle);
    return c != 0 ? c : Integer.compare(p1.id, p2.id);
  }
}
