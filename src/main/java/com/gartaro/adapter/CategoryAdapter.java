/*
 * Renders each CategoryType from the list held by XBaseAdapter as one row showing its name,
 * inflating item_category only when the list view offers no recycled row to reuse.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.CategoryType;

public class CategoryAdapter extends XBaseAdapter<CategoryType> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_category, null);
        }
        // The position indexes straight into the inherited list, so it must be below that list's
        // size.
        CategoryType type = getList().get(position);
        TextView txtView = convertView.findViewById(R.id.item_category_txt);
        txtView.setText(type.getName());
        return convertView;
    }
}
