/*
 * Holds one sign's display data and date span as public mutable fields; the constructor sets every
 * field except bgColor and percent, which start at 0.
 */
package com.gartaro.bean;

public class SignBean {
    public String symbol;
    public int resId;
    public String chName;
    public String enName;
    public String enShortName;
    public int index;
    public String color;
    public double angle;
    public int fromMonth;
    public int fromDay;
    public int endMonth;
    public int endDay;
    public String info;

    public String swornSign;
    public String perfectSign;

    public int bgColor;
    public float percent;


    /**
     * The argument order differs from the field order: enName comes before chName and perfectSign
     * before swornSign, so positional calls must follow this parameter list.
     */
    public SignBean(String symbol, int resId, String enName, String enShortName, String chName, String color, int index, double angle,
                    int fromMonth, int fromDay, int endMonth, int endDay, String info, String perfectSign,String swornSign) {
        this.symbol = symbol;
        this.resId = resId;
        this.enName = enName;
        this.enShortName = enShortName;
        this.chName = chName;
        this.color = color;
        this.index = index;
        this.angle = angle;
        this.fromMonth = fromMonth;
        this.fromDay = fromDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.info = info;
        this.swornSign = swornSign;
        this.perfectSign = perfectSign;
    }
}
