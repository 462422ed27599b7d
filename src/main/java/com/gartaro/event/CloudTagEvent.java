/*
 * Parses a tag list reply. When code is 1, the info field, a JSON array held as a string, becomes
 * CloudBean entries with title and img. Any other code puts the server's msg into an ERROR result.
 */
package com.gartaro.event;

import com.gartaro.view.CloudBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTagEvent extends BaseEvent {
    
    public List<CloudBean> cloudBeans = new ArrayList<CloudBean>();

    @Override
    public void parse(JSONObject json) throws JSONException {
        if(json.getInt("code") == 1) {
            // Clearing first means a re-sent event replaces the list instead of appending a second
            // copy.
            cloudBeans.clear();
            JSONArray array = new JSONArray(json.getString("info"));
            for(int i = 0; i < array.length(); i++){
                JSONObject o = array.getJSONObject(i);
                CloudBean bean = new CloudBean();
                bean.title = o.getString("title");
                bean.img = o.getString("img");
                cloudBeans.add(bean);
            }
            type = SUCCESS;
        }else {
            msg = json.getString("msg");
            type = ERROR;
        }
    }

}
