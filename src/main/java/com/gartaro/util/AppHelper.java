/*
 * Passes input details through Intent extras and converts a User to and from a Bundle under a
 * fixed set of keys. getUserBundle and getUserByBundle use the same eleven keys, so a User written
 * by one can be read back by the other, and a renamed key must change in both.
 */
package com.gartaro.util;

import android.content.Intent;
import android.os.Bundle;

import com.gartaro.app.APPManager;
import com.gartaro.bean.User;

public class AppHelper {

    /**
     * 从intent中得到input type
     */
    public static int getInputType(Intent intent) {
        // Gives 0 when the intent carries no "type" extra.
        return intent.getIntExtra("type", 0);
    }

    /**
     * 设置input info
     */
    public static void setInputInfo(Intent in, String info) {
        in.putExtra("info", info);
    }

    /**
     * 从intent中得到input info
     */
    public static String getInputInfo(Intent intent) {
        return intent.getStringExtra("info");
    }


    /**
     * Writes into the given bundle, overwriting these keys, or into a new one when it is null;
     * either way that bundle is returned.
     */
    public static Bundle getUserBundle(Bundle bundle, User user) {
        if (bundle == null)
            bundle = new Bundle();
        bundle.putInt("id", user.id);
        bundle.putString("num", user.getNum());
        bundle.putString("token", user.getToken());
        // The contact name travels under the key "name".
        bundle.putString("name", user.getContactName());
        bundle.putString("icon", user.getIcon());
        bundle.putInt("sex", user.getSex());
        bundle.putLong("birth", user.getBirthTime());
        bundle.putInt("birth_type", user.getBirthType());
        bundle.putInt("city_id", user.getCityId());
        bundle.putInt("u_type", user.type);
        bundle.putString("data", user.data);
        return bundle;
    }

    /**
     * Keys missing from the bundle read as the Bundle defaults, 0 for numbers and null for
     * strings.
     */
    public static User getUserByBundle(APPManager appManager, Bundle in) {
        String num = in.getString("num");
        String token = in.getString("token");
        String name = in.getString("name");
        String icon = in.getString("icon");
        int sex = in.getInt("sex");
        long birth = in.getLong("birth");
        int birth_type = in.getInt("birth_type");
        int city_id = in.getInt("city_id");
        int id = in.getInt("id");
        int type = in.getInt("u_type");
        String data = in.getString("data");
        User user = new User();
        user.setNum(num);
        user.setToken(token);
        user.setContactName(name);
        // The single "name" value fills both the contact name and the name.
        user.setName(name);
        user.setIcon(icon);
        user.setSex(sex);
        user.setBirthTime(birth);
        user.setBirthType(birth_type);
        user.setCityId(city_id);
        user.id = id;
        user.type = type;
        user.data = data;
        // City info and the derived data are computed only after every field, including city id
        // and birth time, has been set.
        user.initCityInfo(appManager.getDataProvider());
        user.calcUserSwissData();
        return user;
    }
}
