/*
 * Vertical picker that draws rows around currentItem, shifted by scrollingOffset pixels, with two
 * lines framing the middle row. Drags and flings feed pixel deltas into doScroll, which turns each
 * whole item height of offset into a one-step change of currentItem. When a fling ends or a drag
 * is released, justify starts a Scroller animation that computeScroll drives until the offset
 * reaches an item boundary. The row height comes from measuring the first row in onMeasure. Every
 * change of currentItem, whether from code or a gesture, notifies the listeners, and a change in
 * the adapter's data clamps the index and clears the offset.
 */
package com.gartaro.widget.views;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.gartaro.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 visibleItems 个条目，中间一格为当前条目。拖动与快速滑动改变当前条目，
 * 松手后对齐到最近的条目。
 */
public class WheelView extends View {
    /**
     * Null until setViewAdapter; onTouchEvent and onDraw return early while it is null, so
     * gestures never reach code that uses it.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * 0 until the first measure and after each adapter change; doScroll and onDraw do nothing
     * while it is 0.
     */
    private int itemHeight;
    // 内容相对当前条目的偏移（像素），向下为正
    private int scrollingOffset;
    /**
     * Last Scroller y read in computeScroll; fling and justify both start the Scroller at y 0 and
     * reset this to 0, so the first delta is measured from the start.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Paint linePaint = new Paint();
    /**
     * One reusable row view per drawn slot, passed back to the adapter as its convertView; it is
     * cleared on an adapter change so that each view comes from the current adapter.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * When the item count shrinks below the current index, the index moves to the last item; a
     * count of 0 gives setCurrentItem(-1), which clamps to 0.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count) {
                setCurrentItem(count - 1);
            }
            scrollingOffset = 0;
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.rgb(0xE3, 0x1D, 0x5E));
        linePaint.setStrokeWidth(2);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap, and returning true lets the detector
                // see the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so a finger moving down gives
                // a positive delta and moves the content toward lower indexes.
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Bounds let the fling travel exactly as far as the first or the last item; for
                // example, itemHeight 50, currentItem 3, 10 items and offset 10 give max 140 and
                // min -310, and 10 + 140 = 150 is three items back to index 0.
                int max = currentItem * itemHeight - scrollingOffset;
                int min = -(viewAdapter.getItemsCount() - 1 - currentItem) * itemHeight - scrollingOffset;
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Detaching the old adapter keeps its later changes from clamping this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的下标取最近的条目；条目变化时通知 OnWheelChangedListener。
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Clamps to 0..count-1; an equal index returns without notifying, so listeners only hear
        // about real changes.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 每移动满一格条目高度，当前条目加减一；首尾条目之外不再移动。
     */
    private void doScroll(int delta) {
        int count = viewAdapter.getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division moves the index only by whole item heights; for example, itemHeight 50,
        // currentItem 5, offset 30 and delta 80 give offset 110, steps 2, index 3 and a remaining
        // offset of 10.
        int steps = scrollingOffset / itemHeight;
        int pos = Math.max(0, Math.min(currentItem - steps, count - 1));
        scrollingOffset -= (currentItem - pos) * itemHeight;
        setCurrentItem(pos);
        // At the first or last item an offset that points past the end is dropped, so the content
        // can't be dragged beyond the ends; for example, currentItem 1 with offset 120 gives index
        // 0, leftover offset 70, and then 0.
        if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * 松手后滚到最近的条目。
     */
    private void justify() {
        int off = scrollingOffset;
        if (off == 0) {
            return;
        }
        int dy = -off;
        // Within half an item the offset goes back to 0; beyond it the scroll completes to the
        // next item, which doScroll turns into an index change. For example, with itemHeight 50,
        // an offset of 30 gives dy 20, while an offset of 20 gives dy -20.
        if (Math.abs(off) > itemHeight / 2) {
            dy = off > 0 ? itemHeight - off : -itemHeight - off;
        }
        lastScrollY = 0;
        // The 200 ms snap runs through computeScroll like a fling.
        scroller.startScroll(0, 0, 0, dy, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; when the Scroller finishes, justify runs, and once the offset is
        // 0 justify starts nothing more, which ends the loop.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (scroller.isFinished()) {
            justify();
        } else {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        int action = event.getAction();
        // The detector returns true on release only when it started a fling, so a plain drag or
        // tap release snaps here, and a cancel always does; a snap never replaces a running
        // animation.
        if ((!detector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) || action == MotionEvent.ACTION_CANCEL) {
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private View getItemView(int slot, int index) {
        View convert = slot < itemViews.size() ? itemViews.get(slot) : null;
        // Indexes outside the items, such as the rows above item 0, get a blank row; no parent is
        // passed.
        View view = index >= 0 && index < viewAdapter.getItemsCount()
                ? viewAdapter.getItem(index, convert, null) : viewAdapter.getEmptyItem(convert, null);
        if (slot < itemViews.size()) {
            itemViews.set(slot, view);
        } else {
            itemViews.add(view);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (viewAdapter != null) {
            View item = getItemView(0, 0);
            // The first row is measured without limits, and that height is used for every row;
            // with TextAdapter it is 18sp text plus 10dp padding above and below.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
            width = item.getMeasuredWidth();
        }
        // The wanted height is itemHeight times visibleItems, for example 60 by 5 is 300, and the
        // parent's spec may limit it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null || itemHeight == 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top edge of the middle row; for example, a height of 300 with itemHeight 60 gives 120.
        float top = (getHeight() - itemHeight) / 2f;
        // One extra row on each side covers rows sliding in while the wheel scrolls; for example,
        // 5 visible items give half 3, so seven rows in slots 0 to 6.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View item = getItemView(i + half, currentItem + i);
            item.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, w, itemHeight);
            canvas.save();
            canvas.translate(getPaddingLeft(), top + i * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // The frame lines stay fixed while the rows move with the offset.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    /**
     * 文字条目的适配器，条目来自 setItems 给出的列表。
     */
    public static class TextAdapter implements WheelViewAdapter {
        /**
         * Keeps the list given to setItems, and each call notifies the registered observers, which
         * makes a WheelView clamp its index and redraw.
         */
        private final Context context;
        private final DataSetObservable observable = new DataSetObservable();
        private List<String> items = new ArrayList<>();

        public TextAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<String> items) {
            this.items = items;
            observable.notifyChanged();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // The index has to be within the items; WheelView asks for an empty item for anything
            // outside them.
            TextView tv = (TextView) getEmptyItem(convertView, parent);
            tv.setText(items.get(index));
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Builds the TextView on first use and reuses a passed convertView after that.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(context);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTextColor(Color.DKGRAY);
                tv.setMaxLines(1);
                int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
            }
            // Text is cleared so that a reused view shows as a blank row past the ends.
            tv.setText("");
            return tv;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
