/*
 * Sets SUCCESS only when status is 1. It reads msg on every path, so a reply without msg becomes a
 * parse error.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutEvent extends BaseEvent {

    

    @Override
    public void parse(JSONObject json) throws JSONException {
        int status = json.getInt("status");
        if(status == 1) {
            this.type = SUCCESS;
        }else {
            this.type = ERROR;
        }
        msg = json.getString("msg");
    }
}
