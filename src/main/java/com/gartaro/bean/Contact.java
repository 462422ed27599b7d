package com.gartaro.bean;

/**
 * Sorted by pinyin key. py must not be null.
 */
public class Contact implements Comparable<Contact> {

  public String name;
  public String py;
  public String realNum;
  public String showNum;
  public boolean isShowHeader;

  @Override
  public int compareTo(Contact another) {

    // An empty py, or one starting with anything other than A–Z or 0–9, sorts after the rest;
    // keys on the same side of that line compare as strings.
    if (isLetterKey() != another.isLetterKey()) {
      return isLetterKey() ? -1 : 1;
    }
    return py.compareTo(another.py);
  }

  private boolean isLetterKey() {
    if (py.length() < 1) {
      return false;
    } else {
      char[] pys = py.substring(0, 1).toCharArray();

      if (pys.length == 1 && (pys[0] >= 'A' && pys[0] <= 'Z' || pys[0] >= '0' && pys[0] <= '9')) {

        return true;
      }
    }
    return false;
  }



}
