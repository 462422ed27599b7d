/*
 * Callbacks that mark when a wheel's scrolling starts and when it finishes.
 */
package com.gartaro.widget.views;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
