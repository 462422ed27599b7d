package com.gartaro.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One tag of TagView: its text comes from the CloudBean's title; no background and no border by
 * default.
 */
public class Tag {
    public String text;
    public float tagTextSize = 14;
    public Drawable background;
    public float layoutBorderSize;
    public int layoutBorderColor = Color.WHITE;

    public Tag(CloudBean bean) {
        this.text = bean.title;
    }
}
