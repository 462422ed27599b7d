/*
 * Computes the top y of a popup placed above an anchor with a gap, e.g. anchor 500, height 200,
 * gap 10 gives 290.
 */
package com.gartaro.util;

public final class PopupPositionHelper {

    private PopupPositionHelper() {
    }

    public static int calculateAbovePopupY(int anchorTop, int popupHeight, int gapPx) {
        return anchorTop - popupHeight - gapPx;
    }
}
