/*
 * Parses a token lookup for the number given to the constructor. Status 1 gives the token. Status
 * -2 sets type to NO_USER, which is different from ERROR. Only status -1 reads a server msg; any
 * other status is a bare ERROR.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenEvent extends BaseEvent {
    public static final int NO_USER = -2;
    public String token;
    public String num;
    public TokenEvent(String num) {
        this.num = num;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        int status = json.getInt("status");
        if(status == 1) {
            type = SUCCESS;
            token = json.getString("token");
        }else if(status == -1) {
            type = ERROR;
            msg = json.getString("msg");
        }else if(status == -2){
            type = NO_USER;
        }else {
            type = ERROR;
        }
    }

}
