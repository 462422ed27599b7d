/*
 * Callback that receives a wheel's old and new values when its value changes.
 */
package com.gartaro.widget.views;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
