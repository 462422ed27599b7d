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

    // An empty py, or one starting with anything other than A–Z or 0–9, always reports greater and
    // sorts after the rest.
    if (py.length() < 1) {
      return  1;
    } else {
      char[] pys = py.substring(0, 1).toCharArray();

      if (pys.length == 1 && (pys[0] >= 'A' && pys[0] <= 'Z' || pys[0] >= '0' && pys[0] <= '9')) {

        return py.compareTo(another.py);
      }
    }
    return 1;
  }



}
