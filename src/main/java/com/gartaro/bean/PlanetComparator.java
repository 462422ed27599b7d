package com.gartaro.bean;

import java.util.Comparator;

/**
 * Orders planets by ascending angle.
 */
public class PlanetComparator implements Comparator<PlanetBean> {

  @Override
  public int compare(PlanetBean p1, PlanetBean p2) {
    return p1.angle < p2.angle ? -1 : 1;
  }
}
