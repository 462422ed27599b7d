/*
 * Shows an icon either as a plain image or as a circular image loaded from a URL. It stacks a
 * CircleImageView under an ImageView, both filling the layout, and toggles which one is visible.
 * setIcon(resId, url) first shows the resource on the plain view, then asks the Universal Image
 * Loader singleton to load the URL into the circular view with memory and disk caching. The switch
 * to the circular view happens only in the load callback, and only for a non-null bitmap. The
 * other two setters show the circular view at once.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class IconView extends RelativeLayout {
    private ImageView iv;
    private CircleImageView circleImageView;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iv = new ImageView(getContext(), null);
        circleImageView = new CircleImageView(getContext(), null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The circular view is added first, so the plain ImageView is drawn above it.
        addView(circleImageView, params);
        addView(iv, params);
        iv.setVisibility(VISIBLE);
        circleImageView.setVisibility(INVISIBLE);
    }

    public void setIcon(int resId, String url) {
        iv.setImageResource(resId);
        iv.setVisibility(VISIBLE);
        circleImageView.setVisibility(INVISIBLE);
        // An empty URL, or the text "null" in any letter case, keeps the resource icon and starts
        // no load.
        if(TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url))
            return;
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(url, circleImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    iv.setImageBitmap(loadedImage);
                    circleImageView.setVisibility(VISIBLE);
                    iv.setVisibility(INVISIBLE);
                }
            }
        });
    }

    public void setCircleBitmap(Bitmap bitmap) {
        circleImageView.setImageBitmap(bitmap);
        circleImageView.setVisibility(VISIBLE);
        iv.setVisibility(INVISIBLE);
    }

    public void setIcon(int resId) {
        circleImageView.setImageResource(resId);
        circleImageView.setVisibility(VISIBLE);
        iv.setVisibility(INVISIBLE);
    }
}
