/*
 * City record holding ids, names, and latitude and longitude in whole degrees and minutes.
 */
package com.gartaro.bean;

public class CityBean {

    public int id;
    public int pid;
    public String name;
    public String simpleName;
    public int latDegree;
    public int latMinute;
    public int lngDegree;
    public int lngMinute;

}
