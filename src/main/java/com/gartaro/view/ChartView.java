/*
 * Renders a circular chart: a white background with a gray outer ring, sign boundaries with degree
 * ticks and sign symbols in that ring, house spokes, four axis lines, and planet symbols with
 * aspect lines in the middle. Its size depends only on the screen width. Every point is placed by
 * getPointFByAngle, which rotates all angles by deltaAngle so the ascendant lands on the left.
 * setHouseAndPlanets must run before a full draw: it copies and sorts the planets, spreads their
 * label angles apart, fixes the rotation and the ring radii, then calls invalidate.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.gartaro.R;
import com.gartaro.app.APPManager;
import com.gartaro.bean.Aspect;
import com.gartaro.bean.HouseBean;
import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.PlanetComparator;
import com.gartaro.bean.SignBean;
import com.gartaro.util.DisplayHelper;
import com.gartaro.util.LogUtil;
import com.gartaro.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ChartView extends View {
    private Paint mPaint = new Paint();
    private Paint symbolPaint = new Paint();

    private List<SignBean> signList = new ArrayList<SignBean>();
    private List<HouseBean> houseList = new ArrayList<HouseBean>();
    private List<PlanetBean> planetList = new ArrayList<PlanetBean>();
    /**
     * Rotation in degrees added to every angle before drawing. It is set to 180 minus the
     * ascendant's angle, so the ascendant maps to 180°, which getPointFByAngle places straight
     * left of center.
     */
    private double deltaAngle = 0;

    private PointF centerPt = new PointF();
    /**
     * Ring radii in pixels; all stay zero until setHouseAndPlanets derives them from the height.
     */
    private float radius;
    private float mainRadius;
    private float planetRadius, houseFromRadius, houseEndRadius;
    private int lineColor = Color.rgb(230, 230, 230);
    private int gray = Color.rgb(0xf6, 0xf6, 0xf6);
    private int white = Color.WHITE;

    private int width;
    private int height;

    private boolean flag;
    private boolean isPicBtn;
    private int saveImgLeft;
    private int saveImgTop;
    private Bitmap saveBitmap;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 325:250 width-to-height ratio: a 1080 px screen gives 1080*250/325 = 830
        // after truncation, so the center is (540, 415).
        height = (int) (width * 250f / 325);
        centerPt.x = width/2;
        centerPt.y = height/2;

        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DisplayHelper.sp2px(context, 12));

        symbolPaint.setAntiAlias(true);
        symbolPaint.setTextSize(DisplayHelper.sp2px(context, 12));
        symbolPaint.setTypeface(APPManager.get().getSymbolTypeface());

        signList.clear();
        // Signs are loaded once here from the APPManager defaults; later calls change only houses
        // and planets.
        signList.addAll(APPManager.get().getDefaultSigns());
        saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_normal_save);
    }

    public void setHouseAndPlanets(List<HouseBean> houseBeans, List<PlanetBean> planetBeans) {
        houseList.clear();
        planetList.clear();
        houseList.addAll(houseBeans);
        // The TreeSet orders planets by PlanetComparator and drops any that compare equal, giving
        // adjustPlanetsAngle the ordered sequence it walks. Only references are copied, so
        // drawAngle is later written on the caller's PlanetBean objects.
        TreeSet<PlanetBean> tree = new TreeSet<PlanetBean>(new PlanetComparator());
        tree.addAll(planetBeans);
        planetList.addAll(tree);

        LogUtil.i("planetList = "+ planetList);
        adjustPlanetsAngle();

        PlanetBean asc = Util.getAscPlanet(planetList);
        deltaAngle = 180-asc.angle;
        // Radii are fractions of half the height, with the integer division done first. With
        // height 830, half is 415: radius 419.15 (axis lines reach slightly past the ring),
        // mainRadius 415, houseEndRadius about 347.2, houseFromRadius about 326.4, planetRadius
        // about 221.1.
        radius = height/2*1.01f;
        mainRadius = height/2;
        houseEndRadius = height/2*0.83653843f;
        houseFromRadius = height/2*0.7865385f;
        planetRadius = height/2 * 0.5326923f;
        invalidate();
    }

    // Shifts the drawing angle of planets that sit too close together so their symbols don't overlap
    private void adjustPlanetsAngle() {
        // drawAngle is reset to the true angle on every call, so shifts from an earlier call never
        // pile up.
        for(PlanetBean bean : planetList)
            bean.drawAngle = bean.angle;
        
        // Finds the first neighbouring pair in sorted order whose gap is at least 50°, then
        // retries at 40° and 30°. The labeled break leaves both loops as soon as a pair is found,
        // and the later planet of that pair becomes the starting point.
        int minDeltaAngle = 50;
        int nextBeanIndex = -1;
        LP:
        for(int i=0; i< 3; i++) {
            for(int j=0; j < planetList.size()-1; j++) {
                PlanetBean planetA = planetList.get(j);
                PlanetBean planetB = planetList.get(j+1);
                if(Util.getDeltaAbsAngle(planetA.angle, planetB.angle) >= minDeltaAngle) {
                    nextBeanIndex = j+1;
                    break LP;
                }
            }
            if(nextBeanIndex < 0) minDeltaAngle -= 10;
        }
        // If no gap is that wide, the walk starts at the first planet.
        if(nextBeanIndex < 0) nextBeanIndex = 0;
        // Rotates the list so it starts just after the wide gap, which lets labels that are pushed
        // forward spread into that empty space.
        PlanetBean[] adjustedBeans = new PlanetBean[planetList.size()];
        for(int i=0 ; i< planetList.size(); i++) {
            // Example: with 5 planets and a start of 3, the order becomes indexes 3, 4, 0, 1, 2.
            int index = (nextBeanIndex+i) % planetList.size();
            adjustedBeans[i] = planetList.get(index);
        }
        // Each label closer than 13° to the previous label's drawAngle is moved to that drawAngle
        // plus 13° through Util.getAddAngle. Because prevBean is the possibly moved bean, a tight
        // cluster fans out in 13° steps. The first bean in the rotated order is never moved.
        PlanetBean prevBean = adjustedBeans[0];
        for(int i=1; i < adjustedBeans.length; i++) {
            if(Util.getDeltaAngle(prevBean.drawAngle, adjustedBeans[i].drawAngle)< 13)
                adjustedBeans[i].drawAngle = Util.getAddAngle(prevBean.drawAngle, 13);
            prevBean = adjustedBeans[i];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the fixed size derived from the
        // screen width.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted first so later layers cover it; planets come last and sit on
        // top of all lines.
        drawBg(canvas);
        // Before data is set, only the background is drawn, and with zero radii it is plain white.
        if(houseList.isEmpty() && planetList.isEmpty()) {
            return;
        }
        drawSigns(canvas);
        drawHouses(canvas);
        drawADIMLines(canvas);
        drawPlanets(canvas);
        if(isPicBtn) {
            drawSavePicBtn(canvas);
        }
    }

    private void drawSavePicBtn(Canvas canvas){
        // Places the button in the bottom-right corner, inset by 4% of the view width on both
        // axes.
        saveImgLeft = (int) (getWidth() - (saveBitmap.getWidth() + getWidth() * 0.04f));
        saveImgTop = (int) (getHeight() - (saveBitmap.getHeight() + getWidth() * 0.04f));
        Paint bitmapPaint = new Paint();
        canvas.drawBitmap(saveBitmap, saveImgLeft, saveImgTop, bitmapPaint);
    }

    private void drawTextInfo(Canvas canvas) {

        PlanetBean sun = Util.getPlanetById(planetList, 0);
        SignBean signBean = Util.getSignBeanByAngle(signList, sun.angle);
        mPaint.setColor(Color.rgb(220,220,220));
        symbolPaint.setColor(Color.rgb(220,220,220));
        int padding = (int) ((mPaint.descent() - mPaint.ascent()) * 0.6);
        canvas.drawText(signBean.symbol, padding, (int) (padding + (-symbolPaint.ascent())),symbolPaint);
        int measureText = (int)symbolPaint.measureText(signBean.symbol);
        canvas.drawText(signBean.chName, padding + measureText, (int) (padding + (-symbolPaint.ascent())), mPaint);

        mPaint.setColor(Color.rgb(105,35,152));
        PlanetBean asc = Util.getAscPlanet(planetList);
        signBean = Util.getSignBeanByAngle(signList, asc.angle);
        String temp = "上升星座 " + signBean.chName;
        canvas.drawText(temp, (int) (width - (mPaint.measureText(temp) + padding)), (int) (padding + (-symbolPaint.ascent())), mPaint);
    }

    private void drawADIMLines(Canvas canvas) {

        mPaint.setColor(Color.rgb(172,172,175));
        PlanetBean asc = Util.getAscPlanet(planetList);
        // Each axis line runs from the center to radius, just past the outer ring. Because of
        // deltaAngle, the ascendant line always points left.
        PointF pt = getPointFByAngle(centerPt, radius, asc.angle);
        canvas.drawLine(centerPt.x, centerPt.y, pt.x, pt.y, mPaint);
        PlanetBean des = Util.getDesPlanet(planetList);
        pt = getPointFByAngle(centerPt, radius, des.angle);
        canvas.drawLine(centerPt.x, centerPt.y, pt.x, pt.y, mPaint);
        PlanetBean mc = Util.getMcPlanet(planetList);
        pt = getPointFByAngle(centerPt, radius, mc.angle);
        canvas.drawLine(centerPt.x, centerPt.y, pt.x, pt.y, mPaint);
        PlanetBean ic = Util.getIcPlanet(planetList);
        pt = getPointFByAngle(centerPt, radius, ic.angle);
        canvas.drawLine(centerPt.x, centerPt.y, pt.x, pt.y, mPaint);
    }

    private void drawBg(Canvas canvas) {
        // A gray disc of mainRadius is covered by a white disc of houseFromRadius, which leaves a
        // gray ring for the signs.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawColor(white);
        mPaint.setColor(gray);
        canvas.drawCircle(centerPt.x, centerPt.y, mainRadius, mPaint);
        mPaint.setColor(white);
        canvas.drawCircle(centerPt.x, centerPt.y, houseFromRadius, mPaint);
    }

    private void drawHouses(Canvas canvas) {
        mPaint.setColor(Color.rgb(226,226,226));
        for(int i=0; i < houseList.size(); i++) {
            HouseBean house = houseList.get(i);
            // House spokes stop at houseFromRadius, the inner edge of the sign ring.
            PointF pt = getPointFByAngle(centerPt, houseFromRadius, house.angle);
            canvas.drawLine(centerPt.x, centerPt.y, pt.x, pt.y, mPaint);
        }
    }

    private void drawText(Canvas canvas, String text, double angle, float x, float y, Paint paint) {
        canvas.drawText(text, x , y, paint);
    }

    private void drawSigns(Canvas canvas) {
        mPaint.setColor(lineColor);
        for (SignBean bean : signList) {
            // The sign boundary spans the whole gray ring, from houseFromRadius to mainRadius.
            PointF pt = getPointFByAngle(centerPt, houseFromRadius, bean.angle);
            PointF endPt = getPointFByAngle(centerPt, mainRadius, bean.angle);
            mPaint.setColor(Color.rgb(196,196,196));
            canvas.drawLine(pt.x, pt.y, endPt.x, endPt.y, mPaint);

            // Each sign covers 30°: a darker tick every 5° (offsets 0 to 25) and four lighter
            // ticks on the degrees between. All ticks stay in the band from houseFromRadius to
            // houseEndRadius.
            for (int i = 0; i < 6; i++) {
                mPaint.setColor(Color.rgb(196,196,196));
                PointF p1 = getPointFByAngle(centerPt, houseFromRadius, bean.angle + (i* 5));
                PointF p2 = getPointFByAngle(centerPt, houseEndRadius, bean.angle + (i* 5));
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, mPaint);

                mPaint.setColor(Color.rgb(0xe3,0xe3,0xe3));
                for (int j = 1; j <= 4; j++) {
                    PointF point1 = getPointFByAngle(centerPt, houseFromRadius, bean.angle + (i* 5) + j);
                    PointF point2 = getPointFByAngle(centerPt, houseEndRadius, bean.angle + (i* 5) + j);
                    canvas.drawLine(point1.x, point1.y, point2.x, point2.y, mPaint);

                }
            }

            // draw text
            Util.setColor(symbolPaint, bean.color);
            // The symbol goes at mid-sign (angle + 15), halfway across the outer band. The offset
            // centers it horizontally and lowers the baseline by half the text height, so the
            // glyph sits roughly centered on the point.
            PointF point = getPointFByAngle(centerPt, (houseEndRadius + mainRadius) / 2, bean.angle + 15);
            point.offset(-symbolPaint.measureText(bean.symbol)/2, (symbolPaint.descent() - symbolPaint.ascent())/2);
            drawText(canvas, bean.symbol, bean.angle + 15, point.x, point.y, symbolPaint);
        }
    }

    private void drawPlanets(Canvas canvas) {
        for(PlanetBean bean: planetList) {
            mPaint.setColor(Color.rgb(178,178,178));
            // pt is the planet's true position. The leader line bends out to 1.1 × planetRadius at
            // drawAngle, and the symbol sits at 1.2 × planetRadius on that same shifted angle, so
            // a spread label still points back to the real spot.
            PointF pt = getPointFByAngle(centerPt, planetRadius, bean.angle);
            PointF endPt = getPointFByAngle(centerPt, planetRadius * 1.1f, bean.drawAngle);
            canvas.drawLine(pt.x, pt.y, endPt.x, endPt.y, mPaint);

            Util.setColor(symbolPaint, bean.color);
            PointF point = getPointFByAngle(centerPt, planetRadius * 1.2f, bean.drawAngle);
            point.offset(-symbolPaint.measureText(bean.symbol)/2, (symbolPaint.descent() - symbolPaint.ascent())/2);
            drawText(canvas, bean.symbol, bean.angle, point.x, point.y, symbolPaint);

            Util.setColor(mPaint, bean.color);
            // The dot marks the true position, in the planet's own color.
            canvas.drawPoint(pt.x, pt.y, mPaint);

            // Aspects whose flag is false are skipped. Each drawn aspect joins this planet to the
            // other planet's true position, in the aspect type's color.
            if(bean.aspects == null) continue;
            for (Aspect aspect : bean.aspects) {
                if(!aspect.flag) continue;
                PointF p = getPointFByAngle(centerPt, planetRadius, aspect.planet.angle);
                mPaint.setColor(aspect.type.getColor());
                canvas.drawLine(pt.x, pt.y, p.x, p.y, mPaint);
            }
        }
    }

    private PointF getPointFByAngle(PointF center, double radius, double angle) {
        // Angles are in degrees and run counterclockwise on screen; y is the center minus the sine
        // term because screen y grows downward. Example: a rotated angle of 90° with center (540,
        // 415) and radius 100 gives (540, 315), directly above the center.
        angle += deltaAngle;
        return new PointF((float)(center.x + radius * Math.cos(angle * Math.PI / 180)), (float)(center.y - radius * Math.sin(angle * Math.PI / 180)));
    }

}
