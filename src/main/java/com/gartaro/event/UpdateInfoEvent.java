/*
 * Holds the profile values the caller passed in for the update, and parses the reply. Status 1
 * gives SUCCESS; any other status gives ERROR with the server msg. parse leaves the stored fields
 * unchanged.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoEvent extends BaseEvent {
    public int id;
    public int sex, cityid;
    public String name,img;
    public long birthday;
    public boolean isNongLi;
    public UpdateInfoEvent(int id, String name, int cityid, int sex, String img, long birthday, boolean isNongLi) {
        this.id =id ;
        this.name = name;
        this.cityid = cityid;
        this.sex = sex;
        this.img = img;
        this.birthday = birthday;
        this.isNongLi = isNongLi;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        int s = json.getInt("status");
        if(s == 1) {
            type = SUCCESS;
        }else {
            msg = json.getString("msg");
            type = ERROR;
        }
    }

}
