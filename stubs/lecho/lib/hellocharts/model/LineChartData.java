// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.model;

import java.util.List;

public class LineChartData {
    private List<Line> lines;
    private Axis axisXBottom, axisYLeft;
    /** 填充区域的下边界；NEGATIVE_INFINITY 表示填到图表底边 */
    private float baseValue;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public LineChartData setBaseValue(float baseValue) {
        this.baseValue = baseValue;
        return this;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public LineChartData setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
        return this;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public LineChartData setAxisYLeft(Axis axisYLeft) {
        this.axisYLeft = axisYLeft;
        return this;
    }
}
