// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: menu behind, content sliding aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 菜单在下层，内容在上层；打开时内容平移，只留 behindOffset 宽露在边上 */
public class SlidingMenu extends FrameLayout {
    /** 菜单在左边 */
    public static final int LEFT = 0;
    /** 只有从边缘（关闭时）或露出的内容条（打开时）开始的拖动才滑动菜单 */
    public static final int TOUCHMODE_MARGIN = 0;
    /** attachToActivity：把 activity 的内容放进菜单 */
    public static final int SLIDING_CONTENT = 1;

    private int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN, behindOffset;
    private float fadeDegree;
    private View content, menu;
    private boolean open, dragging, tracking;
    private float downX, startTranslation;
    private final int touchSlop, margin;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** 取出 android.R.id.content 里的布局放到菜单上层，自己占它的位置 */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored here and the content's first child is always moved; in the
        // library, SLIDING_WINDOW moves the window's decor content instead.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 菜单布局放到内容下层，宽度为整宽减去 behindOffset */
    public void setMenu(int layoutRes) {
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mode == LEFT) lp.rightMargin = behindOffset;
        else lp.leftMargin = behindOffset;
        addView(menu, 0, lp);
        menu.setVisibility(INVISIBLE);
    }

    public void toggle() {
        slideTo(!open);
    }

    private float openTranslation() {
        return (mode == LEFT ? 1 : -1) * (getWidth() - behindOffset);
    }

    private void slideTo(boolean open) {
        this.open = open;
        menu.setVisibility(VISIBLE);
        content.animate().translationX(open ? openTranslation() : 0).setDuration(250)
                .setUpdateListener(a -> invalidate())
                .withEndAction(() -> menu.setVisibility(this.open ? VISIBLE : INVISIBLE)).start();
    }

    /** 关闭程度越大，菜单越暗（最多 fadeDegree） */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean r = super.drawChild(canvas, child, drawingTime);
        if (child == menu && getWidth() > behindOffset) {
            float closed = 1 - Math.abs(content.getTranslationX() / openTranslation());
            canvas.drawARGB((int) (255 * fadeDegree * closed), 0, 0, 0);
        }
        return r;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only TOUCHMODE_MARGIN can drag in this stub; in the library, TOUCHMODE_FULLSCREEN also
        // lets a drag start anywhere on the content.
        if (touchModeAbove != TOUCHMODE_MARGIN || menu == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = mode == LEFT ? e.getX() : getWidth() - e.getX();
                // 关闭时从边缘开始，打开时从露出的内容条开始
                tracking = open ? x > getWidth() - behindOffset : x < margin;
                dragging = false;
                downX = e.getX();
                startTranslation = content.getTranslationX();
                return open && tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && Math.abs(e.getX() - downX) > touchSlop) dragging = true;
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!tracking) return false;
        float max = openTranslation();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    float t = startTranslation + e.getX() - downX;
                    content.setTranslationX(max > 0 ? Math.max(0, Math.min(t, max)) : Math.min(0, Math.max(t, max)));
                    menu.setVisibility(VISIBLE);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 点击露出的内容条关闭；拖动过半则打开，否则关闭
                slideTo(dragging && Math.abs(content.getTranslationX()) > Math.abs(max) / 2);
                break;
            case MotionEvent.ACTION_CANCEL:
                slideTo(open);
                break;
        }
        return true;
    }
}
