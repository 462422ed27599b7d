/*
 * Shows two wheels, one of provinces and one of the cities in the chosen province, both read
 * through APPManager's DataProvider. The province and city given to setAddress before the dialog
 * is first shown are selected in onCreate, and a name that isn't found falls back to the first
 * entry. Turning the province wheel reloads the city list and moves the city wheel back to its
 * first entry. The sure button reports the selected province and city names, and either button
 * dismisses the dialog.
 */
package com.gartaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gartaro.R;
import com.gartaro.app.APPManager;
import com.gartaro.bean.CityBean;
import com.gartaro.db.DataProvider;
import com.gartaro.widget.views.OnWheelChangedListener;
import com.gartaro.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出生城市选择：省份滚轮和城市滚轮，城市随省份从 citys 表读取。
 * 确定时把省份和城市的名称交给 OnAddressCListener。
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView.TextAdapter cityAdapter;
    /**
     * Loaded once in onCreate, in the same order as the province wheel's items, so a wheel index
     * is also an index into this list.
     */
    private List<CityBean> provinces;
    /**
     * Replaced by updateCitys on each province change and kept in step with the city wheel's
     * items.
     */
    private List<CityBean> citys = new ArrayList<>();
    private OnAddressCListener onAddressCListener;
    private String province;
    private String city;

    public interface OnAddressCListener {
        void onClick(String province, String city);
    }

    public ChangeAddressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_address);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wvProvince = findViewById(R.id.wv_address_province);
        wvCity = findViewById(R.id.wv_address_city);
        wvProvince.setVisibleItems(5);
        wvCity.setVisibleItems(5);
        findViewById(R.id.btn_address_sure).setOnClickListener(this);
        findViewById(R.id.btn_address_cancel).setOnClickListener(this);

        final DataProvider provider = APPManager.get().getDataProvider();
        provinces = provider.queryProvinces();
        WheelView.TextAdapter provinceAdapter = new WheelView.TextAdapter(getContext());
        provinceAdapter.setItems(names(provinces));
        wvProvince.setViewAdapter(provinceAdapter);
        cityAdapter = new WheelView.TextAdapter(getContext());
        wvCity.setViewAdapter(cityAdapter);

        // The province is selected before the listener is added at the bottom, so this first
        // selection doesn't reset the city wheel, and the city list is loaded by hand at the next
        // line.
        wvProvince.setCurrentItem(indexOf(provinces, province));
        updateCitys(provider);
        wvCity.setCurrentItem(indexOf(citys, city));
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCitys(provider);
                wvCity.setCurrentItem(0);
            }
        });
    }

    private void updateCitys(DataProvider provider) {
        // With no provinces the list is empty instead of reading entry 0 of an empty list;
        // otherwise the cities follow the province currently under the wheel.
        citys = provinces.isEmpty() ? new ArrayList<CityBean>()
                : provider.queryCitys(provinces.get(wvProvince.getCurrentItem()).id);
        cityAdapter.setItems(names(citys));
    }

    private static List<String> names(List<CityBean> list) {
        List<String> names = new ArrayList<>();
        for (CityBean bean : list) {
            names.add(bean.name);
        }
        return names;
    }

    /**
     * 按全称或简称查找，找不到时取第一项。
     */
    private static int indexOf(List<CityBean> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals also accepts null, so when setAddress was never called only an
            // entry with a null name matches and the result is usually 0.
            if (TextUtils.equals(list.get(i).name, name) || TextUtils.equals(list.get(i).simpleName, name)) {
                return i;
            }
        }
        return 0;
    }

    public void setAddress(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public void setAddressListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        // With no cities nothing is reported, but the dialog still closes; when the city list has
        // entries, the province list has them too.
        if (v.getId() == R.id.btn_address_sure && onAddressCListener != null && !citys.isEmpty()) {
            onAddressCListener.onClick(provinces.get(wvProvince.getCurrentItem()).name,
                    citys.get(wvCity.getCurrentItem()).name);
        }
        dismiss();
    }
}
