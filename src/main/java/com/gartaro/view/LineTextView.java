/*
 * Draws horizontal rules beneath a TextView's text, starting at the bottom padding edge and
 * stepping up by 7/6 of the text size; the two-argument constructor colors them #E31D5E.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
    Paint mPaint;

    public LineTextView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public LineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E31D5E"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mHeight = getHeight();
        int paddingBottom = getPaddingBottom();
        float textHeight = getTextSize() * 7f / 6;
        // Example: a text size of 36 px gives 42 px spacing, and a height of 200 gives 4 rules, at
        // 0, 42, 84 and 126 px above the bottom padding edge.
        int lineCount = (int) (mHeight / textHeight);
        for (int i = 0; i < lineCount; i++) {
            canvas.drawLine(0, getHeight() - paddingBottom - i * textHeight, getWidth() - 0, getHeight() - paddingBottom
                    - i * textHeight, mPaint);
        }
    }
}
