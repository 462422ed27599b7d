/*
 * Lists the flagged aspects between planets as styled one-line rows and looks up the reading for a
 * chosen row. setPlanets flattens each planet's aspects into three lists kept in step: display
 * text, source planet and aspect. Because the lists share indexes, getAspectInfo can map a row
 * position back to the planet pair and aspect type for the DataProvider query. All row text is
 * built in setPlanets; getView only binds it.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.Aspect;
import com.gartaro.bean.PlanetBean;
import com.gartaro.db.DataProvider;
import com.gartaro.util.SymbolTypefaceSpan;
import com.gartaro.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChartAspectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Entry i here, in mPlanets and in mAspects describes the same row.
     */
    private List<SpannableString> list = new ArrayList<>();
    private List<PlanetBean> mPlanets = new ArrayList<>();
    private List<Aspect> mAspects = new ArrayList<>();

    public ChartAspectAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setPlanets(List<PlanetBean> list) {
        this.list.clear();
        mPlanets.clear();
        mAspects.clear();
        for (PlanetBean planet : list) {
            // Planets with a negative id, or with a null or empty aspect list, produce no rows.
            if (planet.id < 0 || planet.aspects == null || planet.aspects.isEmpty()) continue;
            for (Aspect aspect : planet.aspects) {
                // Only aspects whose flag is set and whose other planet has a non-negative id
                // become rows, so a planet with three such aspects yields three consecutive rows.
                if (aspect.flag && aspect.planet.id >= 0) {
                    this.list.add(getSpannable(planet, aspect));
                    mPlanets.add(planet);
                    mAspects.add(aspect);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The position must come from the rows built by the last setPlanets call; the query passes the
     * source planet id, the aspect type's value and the other planet's id.
     */
    public String getAspectInfo(DataProvider db, int position) {
        PlanetBean planet = mPlanets.get(position);
        Aspect aspect = mAspects.get(position);
        return db.getAspectInfo(planet.id, aspect.type.getValue(), aspect.planet.id);
    }

    public SpannableString getSpannable(PlanetBean planet, Aspect aspect) {
        // The text runs symbol, name, aspect name, other name, other symbol. With one-character
        // symbols and a 10-character string, the spans below cover characters 0–1 and 9–10.
        String str = planet.symbol + planet.chName + aspect.type.getName() + aspect.planet.chName + aspect.planet.symbol;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new SymbolTypefaceSpan(), 0, planet.symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(planet.color)), 0, planet.symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SymbolTypefaceSpan(), str.length() - aspect.planet.symbol.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(aspect.planet.color)), str.length() - aspect.planet.symbol.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void clear() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chart_aspect, null);
        }

        TextView txtView = convertView.findViewById(R.id.item_aspect_info);
        txtView.setText(list.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position only; a row's data is reached through getAspectInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
