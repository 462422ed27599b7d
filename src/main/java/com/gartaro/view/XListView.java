package com.gartaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Two-column grid that measures every row, so it can sit inside a ScrollView without its own
 * scrolling. Even positions are the left column, odd positions the right.
 */
public class XListView extends GridView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
