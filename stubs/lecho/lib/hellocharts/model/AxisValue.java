// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.model;

/** 坐标轴上 value 处的文字 label */
public class AxisValue {
    private float value;
    private char[] label;

    public AxisValue(int value, char[] label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public char[] getLabel() {
        return label;
    }
}
