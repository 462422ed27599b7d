/*
 * Contract for supplying item views to a wheel widget by index, with a count, a view for empty
 * slots, and observer registration for data changes.
 */
package com.gartaro.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
    View getEmptyItem(View convertView, ViewGroup parent);

    int getItemsCount();
}
