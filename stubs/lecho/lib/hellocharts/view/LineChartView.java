// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.ChartStaticValues;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/** 折线图：画视口内的折线、点、填充、坐标轴和标签；点击某点显示它的时间 */
public class LineChartView extends AbstractChartView {
    private static final float CUBIC = 0.16f;
    private LineChartData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private ValueAnimator dataAnimator;
    private PointValue selected;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        notifyDatasetChanged();
    }

    public LineChartData getChartData() {
        return data;
    }

    /** 数据变了：视口重新限制在新数据范围内 */
    public void notifyDatasetChanged() {
        selected = null;
        setCurrentViewport(currentViewport.left);
    }

    /** 用 setTarget 改过的点从旧位置移到目标位置 */
    public void startDataAnimation() {
        if (dataAnimator != null) {
            // 上一次动画不收尾：点已从当前位置重新设了目标
            dataAnimator.removeAllListeners();
            dataAnimator.removeAllUpdateListeners();
            dataAnimator.cancel();
        }
        dataAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        dataAnimator.addUpdateListener(a -> {
            for (Line line : data.getLines())
                for (PointValue p : line.getValues()) p.update(a.getAnimatedFraction());
            invalidate();
        });
        dataAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Line line : data.getLines())
                    for (PointValue p : line.getValues()) p.finish();
                invalidate();
            }
        });
        dataAnimator.start();
    }

    @Override
    protected float getMinX() {
        float min = Float.MAX_VALUE;
        if (data != null) for (Line line : data.getLines())
            for (PointValue p : line.getValues()) min = Math.min(min, p.getX());
        return min == Float.MAX_VALUE ? 0 : min;
    }

    @Override
    protected float getMaxX() {
        float max = -Float.MAX_VALUE;
        if (data != null) for (Line line : data.getLines())
            for (PointValue p : line.getValues()) max = Math.max(max, p.getX());
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    /** 选中视口内离点击处最近的点 */
    @Override
    protected void onTap(float x) {
        if (data == null) return;
        float best = Float.MAX_VALUE;
        for (Line line : data.getLines())
            for (PointValue p : line.getValues()) {
                float d = Math.abs(px(p.getX()) - x);
                if (inView(p) && d < best) {
                    best = d;
                    selected = p;
                }
            }
        invalidate();
    }

    private boolean inView(PointValue p) {
        return p.getX() >= currentViewport.left && p.getX() <= currentViewport.right;
    }

    private float px(float x) {
        return contentRect.left + (x - currentViewport.left) * contentRect.width() / currentViewport.width();
    }

    private float py(float y) {
        return contentRect.bottom - (y - currentViewport.bottom) * contentRect.height() / currentViewport.height();
    }

    private static String format(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        // Y 轴范围取全部点，按 1/2/5 的整步长取整
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Line line : data.getLines())
            for (PointValue p : line.getValues()) {
                minY = Math.min(minY, p.getY());
                maxY = Math.max(maxY, p.getY());
            }
        if (minY > maxY) minY = maxY = 0;
        float raw = (maxY - minY) / 4, step = 1;
        while (step * 10 <= raw) step *= 10;
        step = raw > step * 5 ? step * 10 : raw > step * 2 ? step * 5 : raw > step ? step * 2 : step;
        Viewport vp = currentViewport;
        vp.bottom = (float) Math.floor(minY / step) * step;
        vp.top = Math.max((float) Math.ceil(maxY / step) * step, vp.bottom + step);
        Axis axisX = data.getAxisXBottom(), axisY = data.getAxisYLeft();
        List<AxisValue> yValues = new ArrayList<>();
        if (axisY != null && axisY.isAutoGenerated()) {
            for (float v = vp.bottom; v <= vp.top; v += step) yValues.add(new AxisValue((int) v, format(v).toCharArray()));
        } else if (axisY != null) yValues = axisY.getValues();
        float labelW = 0, textH = paint.getTextSize();
        for (AxisValue v : yValues) labelW = Math.max(labelW, paint.measureText(v.getLabel(), 0, v.getLabel().length));
        contentRect.set(getPaddingLeft() + labelW + 6 * density, getPaddingTop() + 2.4f * textH,
                getWidth() - getPaddingRight() - 8 * density, getHeight() - getPaddingBottom() - 1.8f * textH);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (AxisValue v : yValues) {
            float y = py(v.getValue());
            if (axisY.hasLines()) {
                paint.setColor(axisY.getLineColor());
                canvas.drawLine(contentRect.left, y, contentRect.right, y, paint);
            }
            paint.setColor(axisY.getTextColor());
            canvas.drawText(v.getLabel(), 0, v.getLabel().length, contentRect.left - 4 * density, y + textH / 3, paint);
        }
        canvas.save();
        canvas.clipRect(contentRect.left, getPaddingTop(), contentRect.right, getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        if (axisX != null) for (AxisValue v : axisX.getValues()) {
            if (v.getValue() < vp.left - 1 || v.getValue() > vp.right + 1) continue;
            float x = px(v.getValue());
            if (axisX.hasLines()) {
                paint.setColor(axisX.getLineColor());
                canvas.drawLine(x, contentRect.top, x, contentRect.bottom, paint);
            }
            paint.setColor(axisX.getTextColor());
            canvas.drawText(v.getLabel(), 0, v.getLabel().length, x, contentRect.bottom + 1.3f * textH, paint);
        }
        for (Line line : data.getLines()) drawLine(canvas, line);
        canvas.restore();
        for (Line line : data.getLines()) drawLabels(canvas, line, textH);
    }

    private void drawLine(Canvas canvas, Line line) {
        List<PointValue> vs = line.getValues();
        if (vs.isEmpty()) return;
        path.reset();
        for (int i = 0; i < vs.size(); i++) {
            float x = px(vs.get(i).getX()), y = py(vs.get(i).getY());
            if (i == 0) path.moveTo(x, y);
            else if (!line.isCubic()) path.lineTo(x, y);
            else {
                // 以前后相邻点的走向做控制点的三次曲线
                PointValue p0 = vs.get(Math.max(i - 2, 0)), p1 = vs.get(i - 1), p3 = vs.get(Math.min(i + 1, vs.size() - 1));
                float x1 = px(p1.getX()), y1 = py(p1.getY());
                path.cubicTo(x1 + (x - px(p0.getX())) * CUBIC, y1 + (y - py(p0.getY())) * CUBIC,
                        x - (px(p3.getX()) - x1) * CUBIC, y - (py(p3.getY()) - y1) * CUBIC, x, y);
            }
        }
        paint.setColor(line.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getStrokeWidth() * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        if (line.isFilled()) {
            float base = data.getBaseValue() <= currentViewport.bottom ? contentRect.bottom : py(data.getBaseValue());
            path.lineTo(px(vs.get(vs.size() - 1).getX()), base);
            path.lineTo(px(vs.get(0).getX()), base);
            path.close();
            paint.setColor(line.getColor() & 0x00FFFFFF | 0x40000000);
            canvas.drawPath(path, paint);
        }
        paint.setColor(line.getColor());
        float r = line.getPointRadius() * density;
        for (PointValue p : vs) {
            if (p.getX() < currentViewport.left - 1 || p.getX() > currentViewport.right + 1) continue;
            float x = px(p.getX()), y = py(p.getY());
            switch (line.getShape()) {
                case SQUARE:
                    canvas.drawRect(x - r, y - r, x + r, y + r, paint);
                    break;
                case DIAMOND:
                    path.reset();
                    path.moveTo(x, y - r);
                    path.lineTo(x + r, y);
                    path.lineTo(x, y + r);
                    path.lineTo(x - r, y);
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                default:
                    canvas.drawCircle(x, y, r, paint);
            }
        }
    }

    /** 值标签在点的上方；选中的点加上它的时间；最高/最低点旁写 max/minTimeString */
    private void drawLabels(Canvas canvas, Line line, float textH) {
        float r = line.getPointRadius() * density;
        paint.setTextAlign(Paint.Align.LEFT);
        for (PointValue p : line.getValues()) {
            if (!inView(p)) continue;
            float x = px(p.getX()), y = py(p.getY());
            String text = null;
            if (p == selected) {
                text = format(p.getY()) + "  " + new SimpleDateFormat(ChartStaticValues.TimeFormat).format(new Date(p.getTime()));
            } else if (line.hasLabels()) text = format(p.getY());
            if (text != null) drawText(canvas, text, x - paint.measureText(text) / 2, y - r - textH / 2, Color.DKGRAY);
            String side = p.type == 1 ? line.maxTimeString : p.type == 2 ? line.minTimeString : null;
            if (side != null) {
                float w = paint.measureText(side);
                // 右边放不下就写在点的左边
                drawText(canvas, side, x + r + w + 4 * density > contentRect.right ? x - r - w - 4 * density : x + r + 4 * density,
                        p.type == 1 ? y - r - 1.4f * textH : y + r + textH, line.getColor());
            }
        }
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color) {
        paint.setColor(color);
        x = Math.max(contentRect.left, Math.min(x, contentRect.right - paint.measureText(text)));
        canvas.drawText(text, x, y, paint);
    }
}
