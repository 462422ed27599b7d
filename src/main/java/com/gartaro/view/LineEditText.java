/*
 * Draws horizontal rules under an EditText's own drawing, starting at the bottom padding edge and
 * moving upward; the two-argument constructor makes them light gray. Each rule sits 7/6 of the
 * text size plus 14 dp above the previous one, while the rule count is the view height divided by
 * 7/6 of the text size alone.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gartaro.util.DisplayHelper;

public class LineEditText extends EditText {
    Paint mPaint;

    public LineEditText(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public LineEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mHeight = getHeight();
        int paddingBottom = getPaddingBottom();
        float textHeight = getTextSize() * 7f / 6;
        // Example: a text size of 48 px gives 56 px per line, and a height of 280 gives 5 rules,
        // each 56 px plus 14 dp above the one below.
        int lineCount = (int) (mHeight / textHeight);
        int dividedHeight = DisplayHelper.dip2px(getContext(), 14);
        for (int i = 0; i < lineCount; i++) {
            canvas.drawLine(0, getHeight() - paddingBottom - i * textHeight - i * dividedHeight, getWidth() - 0, getHeight()
                    - paddingBottom - i * textHeight - i * dividedHeight, mPaint);
        }
    }
}
