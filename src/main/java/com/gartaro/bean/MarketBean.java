/*
 * Holds a name, a package name and a view name given to the constructor.
 */
package com.gartaro.bean;

public class MarketBean {
    public String name;
    public String pkgName;
    public String viewName;

  public MarketBean(String name,String pkgName,String viewName){
    this.name=name;
    this.pkgName=pkgName;
    this.viewName=viewName;
  }
}
