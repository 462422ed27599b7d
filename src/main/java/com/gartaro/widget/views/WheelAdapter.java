/*
 * String data source for a wheel: items by index, a count and a maximum length.
 */
package com.gartaro.widget.views;

public interface WheelAdapter{
    String getItem(int index);
    int getItemsCount();

    int getMaximumLength();
}
