/*
 * Builds one row per shown planet with five styled cells: planet, sign, angle within the sign,
 * house number and motion. setHouseAndPlanets derives all of them up front from the planet's angle
 * and the house and sign lists. It also stores the planet and sign in each StringBean, so
 * getPlanetInfo can later join the planet's significance text with a DataProvider lookup for the
 * chosen row. getView only copies the five stored spans into the row's TextViews.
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
import com.gartaro.db.DataProvider;
import com.gartaro.util.SymbolTypefaceSpan;
import com.gartaro.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChartPlanetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<StringBean> list = new ArrayList<>();

    public ChartPlanetAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setHouseAndPlanets(List<HouseBean> houses, List<PlanetBean> planets, List<SignBean> signs) {
        list.clear();
        for (PlanetBean planet : planets) {
            // Planets with a negative id and the one with id 10 are skipped, so row positions need
            // not match indexes in the planets list.
            if (planet.id < 0 || planet.id == 10) continue;
            StringBean bean = new StringBean();
            bean.str1 = getSpannable(planet.symbol, planet.color, planet.chName);
            bean.planet = planet;
            // The sign comes from the planet's angle; its index keys the later database lookup in
            // getPlanetInfo.
            SignBean signBean = Util.getSignBeanByAngle(signs, planet.angle);
            bean.str2 = getSpannable(signBean.symbol, signBean.color, signBean.chName);
            bean.sign = signBean;
            bean.str3 = getSpannable("", null, Util.getPlanetAngleInSign(planet.angle));
            // The house number comes from the house list and the planet's angle; a result of 3
            // makes the cell read "3宫".
            bean.str4 = getSpannable("", null, Util.getPlanetInHouse(houses, planet.angle) + "宫");
            // Retrograde planets show "逆行" after a ">" drawn in the symbol typeface in color
            // FC0F1D; all others show "-".
            if (planet.isRetrograde) {
                bean.str5 = getSpannable(">", "FC0F1D", "逆行");
            } else {
                bean.str5 = getSpannable("", null, "-");
            }
            list.add(bean);
        }
        this.notifyDataSetChanged();
    }

    public String getPlanetInfo(DataProvider db, int position) {
        StringBean bean = list.get(position);
        if (bean.planet != null && bean.sign != null) {
            // The result is the planet's significance text followed by the database text for the
            // planet id and sign index.
            return bean.planet.significance + db.getPlanetInfo(bean.planet.id, bean.sign.index);
        }
        return null;
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chart_planet, null);
        }
        TextView planetView = convertView.findViewById(R.id.item_chart_planet);
        TextView signView = convertView.findViewById(R.id.item_chart_sign);
        TextView angleView = convertView.findViewById(R.id.item_chart_angle);
        TextView houseView = convertView.findViewById(R.id.item_chart_house);
        TextView directionView = convertView.findViewById(R.id.item_chart_direction);

        StringBean bean = list.get(position);
        planetView.setText(bean.str1);
        signView.setText(bean.str2);
        angleView.setText(bean.str3);
        houseView.setText(bean.str4);
        directionView.setText(bean.str5);
        return convertView;
    }

    public SpannableString getSpannable(String symbol, String color, String str) {
        String text = symbol + str;
        SpannableString spanString = new SpannableString(text);
        // Only a non-empty symbol gets the symbol typeface and color, over its first
        // symbol.length() characters.
        if (!TextUtils.isEmpty(symbol)) {
            spanString.setSpan(new SymbolTypefaceSpan(), 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Util.getColor(color)), 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position; data comes from getPlanetInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
