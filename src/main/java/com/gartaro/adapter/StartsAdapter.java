/*
 * Shows a RecyclerView of users, each with an icon, contact name, sign name and birth date. A tap
 * logs an analytics event with the user's name and then opens ChartActivity. The sign name is
 * worked out again from the birth time, while the icon uses the stored signIndex. The date comes
 * from the lunar or solar date bean depending on birth type.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.User;
import com.gartaro.ui.ChartActivity;
import com.gartaro.util.AppHelper;
import com.gartaro.util.Util;
import com.gartaro.view.IconView;
import com.gartaro.zw.LunarCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartsAdapter extends RecyclerView.Adapter<StartsAdapter.ViewHolder> {
    /**
     * The current year and its lunar counterpart are taken once, when the adapter is created.
     */
    private int gongYear;
    private int nongYear;
    private List<User> users;
    Context context;

    public StartsAdapter(List<User> users, Context context) {
        this.users = users;
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        gongYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1 before the lunar conversion (March is 2 + 1
        // = 3); element 0 of the result is stored as the lunar year.
        nongYear = LunarCalendar.solarToLunar(gongYear, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))[0];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = users.get(position);
        SignBean sn = Util.getSignBeanByIndex(Util.getSignIdByTime(user.getBirthTime()));

        holder.icon.setIcon(Util.getSignBeanByIndex(user.signIndex).resId, user.getIcon());
        holder.tvName.setText(user.getContactName());
        holder.tvSign.setText(sn.chName);
        // Birth type 1 shows the lunar date; any other value shows the solar date.
        if (user.getBirthType() == 1) {
            holder.tvBirth.setText(user.nongLiBean.toSimpleString());
        } else {
            holder.tvBirth.setText(user.gongLiBean.toSimpleString());
        }
        // A new listener is set on each bind and holds that bind's position.
        holder.starts_layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> events =new HashMap<>();
                events.put("mingxing", user.getName());
                UMPostUtils.INSTANCE.onEventMap(context, "horoscope_star", events);
                Intent intent = new Intent(context, ChartActivity.class);
                User user = users.get(position);
                // Only users with a negative type get a bundle as the "data" extra; the others
                // open ChartActivity without one.
                if (user.type < 0) {
                    intent.putExtra("data", AppHelper.getUserBundle(null, user));
                }
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        IconView icon;
        TextView tvName, tvSign, tvBirth, tvBirthInfo;
        LinearLayout starts_layout_item;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_user_icon);
            tvName = itemView.findViewById(R.id.item_user_name);
            tvSign = itemView.findViewById(R.id.item_user_sign);
            tvBirth = itemView.findViewById(R.id.item_user_birth);
            starts_layout_item = itemView.findViewById(R.id.starts_layout_item);
        }
    }

}
