/*
 * Callback that receives the index of the wheel item that was clicked.
 */
package com.gartaro.widget.views;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
