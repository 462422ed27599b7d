/*
 * Pages a fixed list of prebuilt views: each view is added to the container when its page is
 * created and removed when it is destroyed, and the view itself is the page's key.
 */
package com.gartaro.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuildViewPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public GuildViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the key, so an identity check is enough.
        return view == object;
    }
}
