// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.model;

/** 图表数据坐标下的可见窗口 */
public class Viewport {
    public float left, top, right, bottom;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        left = v.left;
        top = v.top;
        right = v.right;
        bottom = v.bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }
}
