/*
 * Pairs a symbol string with its color, text and a left/right direction.
 */
package com.gartaro.bean;

public class SymbolBean {
    public enum Direction{
        LEFT,RIGHT
    }

    public String symbol = "";
    public String txt;
    public int symbolColor;
    /**
     * Direction is not a constructor argument, so it is LEFT until changed.
     */
    public Direction direction = Direction.LEFT;

    public SymbolBean(String symbol, int color , String txt) {
        this.symbol = symbol;
        this.symbolColor = color;
        this.txt = txt;
    }
}
