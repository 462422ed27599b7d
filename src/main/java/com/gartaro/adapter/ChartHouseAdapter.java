/*
 * Builds one row per house of a chart, made of four styled cells: house number, the sign at the
 * house angle, the angle within that sign and, for two houses, a note naming a planet.
 * setHouseAndPlanets computes every span up front into StringBeans, and getView only copies them
 * into the four TextViews. getHouseInfo maps a row back to its house number and sign index to
 * build the reading from Const.houseMeans and DataProvider.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.HouseBean;
import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.StringBean;
import com.gartaro.constant.Const;
import com.gartaro.db.DataProvider;
import com.gartaro.util.SymbolTypefaceSpan;
import com.gartaro.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChartHouseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<StringBean> list = new ArrayList<>();

    public ChartHouseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setHouseAndPlanets(List<HouseBean> houses, List<PlanetBean> planets, List<SignBean> signs) {
        list.clear();
        for (int i = 0; i < houses.size(); i++) {
            HouseBean houseBean = houses.get(i);
            StringBean bean = new StringBean();
            // Row i is house i + 1, so row 0 reads "1宫".
            bean.str1 = getSpannable("", null, (i + 1) + "宫");
            // The house angle picks the sign through Util.getSignBeanByAngle; the result is used
            // at once, so the lookup must find a sign.
            SignBean signBean = Util.getSignBeanByAngle(signs, houseBean.angle);
            bean.str2 = getSpannable(signBean.symbol, signBean.color, signBean.chName);
            bean.sign = signBean;
            bean.str3 = getSpannable("", null, Util.getHouseAngleInSign(houseBean.angle));
            // Rows 0 and 9 are houses 1 and 10 and get a parenthesised note with the symbol of the
            // planet from Util.getAscPlanet or Util.getMcPlanet; all other rows get an empty cell,
            // so str4 is always set.
            if (i == 0) {
                PlanetBean ascPlanet = Util.getAscPlanet(planets);
                bean.str4 = getSpannable("(", ascPlanet.symbol, ascPlanet.color, "上升)");
            } else if (i == 9) {
                PlanetBean mcPlanet = Util.getMcPlanet(planets);
                bean.str4 = getSpannable("(", mcPlanet.symbol, mcPlanet.color, "天顶)");
            } else {
                bean.str4 = getSpannable("", null, "");
            }
            list.add(bean);

        }
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    public String getHouseInfo(DataProvider db, int position) {
        StringBean bean = list.get(position);
        if (bean.sign != null) {
            // Const.houseMeans is indexed by row, while the database takes the 1-based house
            // number, so position 0 asks for house 1.
            return Const.houseMeans[position] + db.getHouseInfo(position + 1, bean.sign.index);
        }
        // Returns null only for a row without a sign; rows built by setHouseAndPlanets always set
        // one.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chart_house, null);
        }
        TextView houseView = convertView.findViewById(R.id.item_house_house);
        TextView signView = convertView.findViewById(R.id.item_house_sign);
        TextView angleView = convertView.findViewById(R.id.item_house_angle);
        TextView infoView = convertView.findViewById(R.id.item_house_info);

        StringBean bean = list.get(position);
        houseView.setText(bean.str1);
        signView.setText(bean.str2);
        angleView.setText(bean.str3);
        infoView.setText(bean.str4);
        return convertView;
    }


    /**
     * Same as the four-argument form with an empty prefix.
     */
    public SpannableString getSpannable(String symbol, String color, String str) {
        return getSpannable("", symbol, color, str);
    }

    public SpannableString getSpannable(String prefix, String symbol, String color, String str) {
        // A null prefix counts as empty, so its length can offset the spans.
        if (prefix == null) {
            prefix = "";
        }
        String text = prefix + symbol + str;
        SpannableString spanString = new SpannableString(text);
        // Spans go on only when a symbol is present, and they start after the prefix: with prefix
        // "(" and a one-character symbol they cover characters 1–2.
        if (!TextUtils.isEmpty(symbol)) {
            int start = prefix.length();
            spanString.setSpan(new SymbolTypefaceSpan(), start, start + symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Util.getColor(color)), start, start + symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position; data comes from getHouseInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
