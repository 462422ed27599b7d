package lecho.lib.hellocharts.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.ChartStaticValues;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineChartViewportTest {
    private LineChartView chart;
    private List<PointValue> values = new ArrayList<>();

    @Before
    public void setUp() {
        ChartStaticValues.ChartUnitNums = 7;
        for (int i = 0; i < 36; i++) values.add(new PointValue(i, i % 5, 0L));
        chart = new LineChartView(RuntimeEnvironment.getApplication());
        chart.setLineChartData(new LineChartData(Collections.singletonList(new Line(values))));
    }

    @Test
    public void viewportIsChartUnitNumsWideAndMovesAsOne() {
        assertEquals(10.5f, chart.getRight(3.5f), 0f);
        chart.setCurrentViewport(12.3f);
        assertEquals(12.3f, chart.getCurrentViewport().left, 1e-4f);
        assertEquals(19.3f, chart.getCurrentViewport().right, 1e-4f);
        chart.setCurrentViewport(4f);
        assertEquals(4f, chart.getCurrentViewport().left, 0f);
        assertEquals(11f, chart.getCurrentViewport().right, 0f);
        // 窗口不越过数据的两端，所以 floor(left) + ChartUnitNums 仍是一个点的下标
        chart.setCurrentViewport(100f);
        assertEquals(28f, chart.getCurrentViewport().left, 0f);
        assertEquals(35f, chart.getCurrentViewport().right, 0f);
        chart.setCurrentViewport(-2f);
        assertEquals(0f, chart.getCurrentViewport().left, 0f);
    }

    @Test
    public void retargetedPointReachesTargetWhenAnimationEnds() {
        PointValue p = values.get(3);
        p.setTarget(3, 42f);
        assertEquals(3f, p.getY(), 0f);
        chart.startDataAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(42f, p.getY(), 0f);
        assertEquals(3f, p.getX(), 0f);
        assertEquals(4f, values.get(4).getY(), 0f);
    }
}
