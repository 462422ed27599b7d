/*
 * Shows a RecyclerView of signs, each with its image, name and date range, reusing the
 * item_contacts layout with the name in the header view and the range in the text view. A tap logs
 * an analytics event with the sign's name and opens SignActivity with the row position as
 * "sign_index".
 */
package com.gartaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.bean.SignBean;
import com.gartaro.ui.SignActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XingZuoAdapter extends RecyclerView.Adapter<XingZuoAdapter.ViewHolder> {


    Context context;
    private List<SignBean> mSignList;
    SignBean bean;

    int w;

    public XingZuoAdapter(List<SignBean> signList, Context context, int w) {
        mSignList = signList;
        this.context = context;
        this.w = w;
    }

    @Override
    public XingZuoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(XingZuoAdapter.ViewHolder holder, final int position) {

        bean = mSignList.get(position);
        // the field is overwritten by later binds, so the click handler keeps its own item
        final SignBean item = bean;
        // The range is month/day-month/day: fromMonth 3, fromDay 21, endMonth 4 and endDay 19 give
        // "3/21-4/19".
        holder.tvName.setText(String.format("%d/%d-%d/%d", bean.fromMonth, bean.fromDay, bean.endMonth, bean.endDay));
        holder.tvName.setTextColor(Color.WHITE);
        holder.tvHeader.setText(bean.chName);
        holder.xingzuo_layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> events = new HashMap<>();
                events.put("xingzuo", item.chName);
                UMPostUtils.INSTANCE.onEventMap(context, "feature", events);

                Intent intent = new Intent(context, SignActivity.class);
                // The extra is the row position, not a value read from the SignBean, so it matches
                // a sign's index only while mSignList is in index order.
                intent.putExtra("sign_index", position);
                context.startActivity(intent);
            }
        });

        holder.constellations_img.setImageResource(bean.resId);

    }

    @Override
    public int getItemCount() {
        return mSignList.size();
    }

    /**
     * Holds the views of one row, found once per inflated row so that binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader, tvName, tvPercent;
        View bg;
        LinearLayout xingzuo_layout_item;
        ImageView constellations_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.item_contacts_header);
            tvName = itemView.findViewById(R.id.item_contacts_txt);
            bg = itemView.findViewById(R.id.item_sign_users_bg);
            xingzuo_layout_item = itemView.findViewById(R.id.xingzuo_layout_item);
            constellations_img = itemView.findViewById(R.id.constellations_img);
        }
    }
}
