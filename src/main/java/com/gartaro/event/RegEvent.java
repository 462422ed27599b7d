/*
 * Parses a registration reply. Status 1 gives SUCCESS and stores the token from the body. Any
 * other status gives ERROR with the server msg.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RegEvent extends BaseEvent {

    public String token;
    @Override
    public void parse(JSONObject json) throws JSONException {
        int status = json.getInt("status");
        if(status == 1) {
            token = json.getString("token");
            type = SUCCESS;
        }else {
            msg = json.getString("msg");
            type = ERROR;
        }
    }

}
