/*
 * Parses a profile reply and writes it into the current user held by APPManager, then calls
 * refreshUser. The token given to the constructor is stored with that user, since the reply is not
 * read for a token. A status other than 1 gives ERROR, with the server msg when one is present.
 */
package com.gartaro.event;

import com.gartaro.app.APPManager;
import com.gartaro.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoEvent extends BaseEvent {
    private APPManager sessions;
    private String token;
    public MyInfoEvent(APPManager sessions, String token) {
        this.token = token;
        this.sessions = sessions;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        int s = json.getInt("status");
        if(s == 1) {
            json = json.getJSONObject("userinfo");
            String num = json.getString("mobile");
            String name = json.getString("name");
                String birthday = json.getString("birthday");
            String icon = json.getString("img");
            String sex = json.getString("sex");
            String city = json.getString("cityid");
            String yyl = json.getString("yyl");
            // Each of these fields falls back to a default when it fails to parse: city 1001,
            // birthday 0 and birth type 0.
            int cityId = 1001;
            try {
                cityId = Integer.parseInt(city);
            } catch (Exception e) {
            }
            long birthdayl = 0;
            try {
                // The value is multiplied by 1000, so 86400 becomes 86400000.
                birthdayl = Long.parseLong(birthday) * 1000;
            } catch (Exception e) {
            }
            int yylt = 0;
            try {
                yylt = Integer.parseInt(yyl);
            } catch (Exception e) {
            }
            User user = sessions.getUser();
            user.setName(name);
            user.setContactName(name);
            user.setNum(num);
            user.setToken(token);
            user.setBirthTime(birthdayl);
            user.setBirthType(yylt);
            user.setCityId(cityId);
            user.setIcon(icon);
            // Only the exact string "1" maps to 1. Anything else, including an empty string, maps
            // to 0.
            user.setSex("1".equals(sex) ? 1 : 0);
            user.type = 3;
            sessions.refreshUser(user);
            type = SUCCESS;
        }else {
            type = ERROR;
            if(json.has("msg")) {
                this.msg = json.getString("msg");
            }
        }
    }

}
