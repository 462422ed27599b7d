/*
 * Holds a place description; getLatLngString returns an empty string whatever info holds.
 */
package com.gartaro.bean;

public class BirthPlaceBean {

    public String info="";

public String getLatLngString(){

    return "";
}
}
