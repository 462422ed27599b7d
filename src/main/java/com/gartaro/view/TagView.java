/*
 * Lays out a list of text tags as child views of a RelativeLayout, wrapping to a new row when the
 * next tag would not fit the measured width. setTags rebuilds mTags from CloudBean items and calls
 * drawTags, which does nothing until the first global layout sets mInitialized. drawTags then
 * inflates one item view per tag, gives the views ids 1 to n in list order, and positions each one
 * with RelativeLayout rules against those ids. Text colors come from getColor, which picks from a
 * five-color palette and keeps its last pick in index across calls.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 展示Tag的ViewGroup，支持自动换行！
 *
 */
public class TagView extends RelativeLayout {

    /**
     * Tags in display order; a tag's index here is the position passed to the click listener, and
     * getTags hands out this same list.
     */
    private List<Tag> mTags = new ArrayList<>();
    /**
     * Width in pixels that drawTags wraps against; it stays zero until the first measure or size
     * change.
     */
    private int mWidth;
    private LayoutInflater mInflater;
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;
    private boolean mInitialized = false;
    private ViewTreeObserver mViewTreeObserver;

    /**
     * The spacing values below are in pixels and are set through the dp-taking setters; only
     * drawTags reads them, so changing them does not move tags already laid out.
     */
    int lineMargin;
    int tagMargin;
    int textPaddingLeft;
    int textPaddingRight;
    int textPaddingTop;
    int textPaddingBottom;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * 在View绘制结束后，获取View的宽度再进行后续的操作
         */
        mViewTreeObserver = getViewTreeObserver();
        // Tags are first laid out after the first global layout, once the width is known. The
        // listener then removes itself, and mInitialized stays true.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawTags();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Defaults of 0dp top and 30dp right are set here in the constructor, so setter calls made
        // afterwards replace them.
        textPaddingTop = Utils.dipToPx(getContext(), 0);
        textPaddingRight = Utils.dipToPx(getContext(), 30);
    }

    /**
     * Palette for getColor; its length bounds both the random pick and the wrap-around in
     * getColor.
     */
    private int[] colors = new int[]{Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x00, 0x89, 0x7B), Color.rgb(0xf6, 0xbe, 0x1a), Color.rgb(0x8d, 0x2c, 0xa8)};

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;

    }

    /**
     * Keeps the last positive measured width; a zero measure leaves the previous mWidth in place,
     * so a later drawTags still has a width to wrap against.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() <= 0) {
            return;
        }
        mWidth = getMeasuredWidth();
    }

    /**
     * Palette index of the last color getColor returned; it starts at 0, so the first pick can
     * never be colors[0].
     */
    private int index;

    /**
     * Rebuilds every child from mTags. View ids equal list position plus one, so the previous
     * tag's id is nextTagId - 1, and the ids held in newLineId and preLineId name views added
     * earlier in the same pass.
     */
    private void drawTags() {
        if (!mInitialized) {
            return;
        }
        // Old children are removed first so that a second call does not stack another set of tags.
        removeAllViews();
        //当前标签的id，从1开始
        int nextTagId = 1;
        //本行第一个标签的id
        int newLineId = 1;
        //本行最高标签的id，作为下一行的相对标签
        int preLineId = 1;


        //当前行的行宽
        float lineWidth = getPaddingLeft() + getPaddingRight();
        //上一个标签
        Tag preTag = null;

        for (int i = 0; i < mTags.size(); i++) {

            final Tag tag = mTags.get(i);
            /**
             * 当前标签最final对象，因为要作为点击事件的不变参数。
             */
            final int position = i;
            //创建布局，当然也可以动态创建了，这里为了方便只好偷了个懒~
            View layout = mInflater.inflate(R.layout.tagview_item, null);
            //初始化id
            layout.setId(nextTagId);
            //设置文字内容
            TextView tv = layout.findViewById(R.id.tv_tag_item_contain);
            tv.setText(tag.text);

            //设置文字左右padding
            LinearLayout.LayoutParams contentRl = (LinearLayout.LayoutParams) tv.getLayoutParams();

            // The cast requires the text view in tagview_item to sit inside a LinearLayout; the
            // padding fields are applied as margins around the text, not as view padding.
            contentRl.setMargins(textPaddingLeft, textPaddingTop, textPaddingRight,
                    textPaddingBottom);
            tv.setLayoutParams(contentRl);
            //设置文字颜色
            tv.setTextColor(getColor());


            // mClickListener is read when the click happens, so a listener set after drawTags
            // still gets clicks; tag and position are captured per item.
            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                }
            });

            layout.setVisibility(VISIBLE);
            //计算view的宽度
            float itemWidth = tv.getPaint().measureText(tag.text) + textPaddingLeft + textPaddingRight;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


            // Every tag carries lineMargin below it, and this margin is the gap between rows.
            lp.bottomMargin = lineMargin;
            // Wraps when the row width so far plus this tag plus a 2dp allowance reaches mWidth.
            // For example, with mWidth 500, zero padding, a row already 300 wide and 2dp as 4px, a
            // 190-wide tag gives 494 and stays on the row, while a 200-wide tag gives 504 and
            // starts a new row.
            if (mWidth <= lineWidth + itemWidth + Utils.dipToPx(getContext(), 2)) {

                // 换行了，放在上一行最高标签的下方
                lp.addRule(RelativeLayout.BELOW, preLineId);
                // The new row's width restarts from the padding; this tag's own width is added
                // after the branch.
                lineWidth = getPaddingLeft() + getPaddingRight();
                //设置下一行的顶部标签
                newLineId = nextTagId;
                // The first tag of the new row becomes its row anchor and also the view the next
                // row goes below, until a larger tag replaces it.
                preLineId = newLineId;
            } else {
                // Tags that stay on the row align their tops with the row's first tag.
                lp.addRule(RelativeLayout.ALIGN_TOP, newLineId);

                //如果不是本行第一个标签，需要在左边设置与前一个标签之间的距离
                //并且更新行宽
                if (nextTagId != newLineId) {
                    // Later tags on a row sit right of the tag added just before them, separated
                    // by tagMargin, which also counts toward the row width.
                    lp.addRule(RelativeLayout.RIGHT_OF, nextTagId - 1);
                    lp.leftMargin = tagMargin;
                    lineWidth += tagMargin;
                    // When this tag's tagTextSize exceeds that of the tag just before it, this tag
                    // becomes the one the next row is placed below.
                    if (preTag != null && preTag.tagTextSize < tag.tagTextSize) {
                        preLineId = nextTagId;
                    }
                }
            }
            lineWidth += itemWidth;
            addView(layout, lp);
            // The id counter and the previous-tag reference advance together, keeping nextTagId
            // equal to the id of the next child.
            nextTagId++;
            preTag = tag;
        }
    }

    /**
     * Index of the child currently fading in during animateViews.
     */
    private int animIndex;

    /**
     * Starts a chain that fades the children in one after another, from the first child.
     */
    private void animateViews() {
        animIndex = 0;
        animateNextView();
    }

    private void animateNextView() {
        if (animIndex >= getChildCount()) {
            return;
        }
        View v = getChildAt(animIndex);
        v.setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0.2F,1.0F);
        // Durations shrink from 200 ms for the first child toward 100 ms; with five children,
        // child 0 gets 200 ms and child 4 gets 200 - 4/5*100 = 120 ms.
        animation.setDuration((int) (200 - animIndex / 1.0f / getChildCount() * 100));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next child starts only when this animation ends, so the fades run strictly
                // in order, and the chain stops once animIndex reaches getChildCount.
                animIndex++;
                animateNextView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
        LogUtil.i("view = " + v);
    }

    /**
     * Returns the tag's own background when one is set; otherwise builds a drawable with 5dp
     * rounded corners in a random palette color, adding a stroke only when layoutBorderSize is
     * positive. The empty state set matches every state, so this one color shows in all states.
     * Each call also advances the index that getColor uses.
     */
    private Drawable getSelector(Tag tag) {
        if (tag.background != null) {//用户有自定义背景
            return tag.background;
        } else {
            StateListDrawable bg = new StateListDrawable();
            GradientDrawable gradientDrawableNormal = new GradientDrawable();
            gradientDrawableNormal.setColor(getColor());
            gradientDrawableNormal.setCornerRadius(Utils.dipToPx(getContext(), 5));
            if (tag.layoutBorderSize > 0) {//设置了边框
                gradientDrawableNormal.setStroke(Utils.dipToPx(getContext(), tag.layoutBorderSize), tag.layoutBorderColor);
            }
            bg.addState(new int[]{}, gradientDrawableNormal);
            return bg;
        }
    }

    private int getColor() {
        /**
         * 随机生成颜色，只避免与上一个颜色相同，不同的Item仍可能会有相同的颜色。
         */
        Random rd = new Random();
        // For example, with index 2 a roll of 2 becomes 3, and with index 4 (the last slot) a roll
        // of 4 wraps to 0; any other roll is kept as it is.
        int colorFlag = rd.nextInt(colors.length);//0~X
        if (colorFlag == index) {
            colorFlag = (index + 1 < colors.length) ? (index + 1) : 0;
        }

        index = colorFlag;
        return colors[index];
    }

    /**
     * set tags to TagView
     */

    public void setTags(List<CloudBean> tagStrList) {
        // A null list clears all tags. drawTags returns at once if the first layout has not
        // happened yet, and the first global layout then draws whatever mTags holds.
        mTags.clear();
        if (tagStrList != null) {
            for (CloudBean text : tagStrList) {
                Tag tag = new Tag(text);
                mTags.add(tag);
            }
        }

        drawTags();
    }

    /**
     * Returns the live backing list rather than a copy; editing it does not redraw the tags.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    public int getLineMargin() {
        return lineMargin;
    }

    /**
     * Takes dp and stores pixels; like the other spacing setters it does not redraw, so it has to
     * run before setTags or before the first layout to take effect.
     */
    public void setLineMargin(float lineMargin) {
        this.lineMargin = Utils.dipToPx(getContext(), lineMargin);
    }

    public int getTagMargin() {
        return tagMargin;
    }

    public void setTagMargin(float tagMargin) {
        this.tagMargin = Utils.dipToPx(getContext(), tagMargin);
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(float textPaddingLeft) {
        this.textPaddingLeft = Utils.dipToPx(getContext(), textPaddingLeft);
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(float textPaddingRight) {
        this.textPaddingRight = Utils.dipToPx(getContext(), textPaddingRight);
    }

    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    public void setTextPaddingTop(float textPaddingTop) {
        this.textPaddingTop = Utils.dipToPx(getContext(), textPaddingTop);
    }

    public int getTextPaddingBottom() {
        return textPaddingBottom;
    }

    public void setTextPaddingBottom(float textPaddingBottom) {
        this.textPaddingBottom = Utils.dipToPx(getContext(), textPaddingBottom);
    }

    /**
     * Can be set at any time, because clicks look up the listener when they happen.
     */
    public void setOnTagClickListener(OnTagClickListener mListener) {
        this.mClickListener = mListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener mListener) {
        this.mDeleteListener = mListener;
    }

}
