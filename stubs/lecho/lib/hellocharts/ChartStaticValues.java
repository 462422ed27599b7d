// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts;

public class ChartStaticValues {
    /** 横向显示的单位（点）数，由 Util.calcChartNums 按屏宽设置；视口宽度就是它 */
    public static int ChartUnitNums = 7;
    /** 视口左边留在"现在"之前的单位数（getPosition 减去它），保证当前时段的点在视口内 */
    public static float PaddingLeft = 1f;
    /** 点的时间标签格式，由时间类型标签设置 */
    public static String TimeFormat = "yyyy-MM-dd HH:mm";
}
