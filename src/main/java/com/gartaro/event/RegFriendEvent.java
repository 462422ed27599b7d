/*
 * Carries the friend details the caller passed in, next to the reply. parse reads only status and
 * msg and never touches those fields, so subscribers see them as given. A non-1 status with no msg
 * throws, and send turns that into the parse-error message.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RegFriendEvent extends BaseEvent {
    public String mobile,friendName, icon;
    public long time;
    public boolean isNongLi;
    public int cityId, sex;
    public RegFriendEvent(String mobile, String friendName, int cityId, int sex, String icon, long time, boolean isNongLi) {
        this.mobile =mobile;
        this.friendName =friendName ;
        this.cityId = cityId;
        this.sex = sex;
        this.icon = icon;
        this.time = time;
        this.isNongLi = isNongLi;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        int s =json.getInt("status");
        if(s == 1) {
            type = SUCCESS;
        }else {
            msg = json.getString("msg");
            type = ERROR;
        }
    }

}
