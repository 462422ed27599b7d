/*
 * Base for server response events. A caller stores the raw reply text with setSuccess, or a
 * failure code with setFailure, then calls send. send parses the text as JSON and hands it to the
 * subclass's parse, unless status is -10. It then posts the event on the default EventBus whatever
 * the outcome. Subscribers read the result from type and msg: ERROR marks any failure, while
 * SUCCESS or a subclass value marks the rest.
 */
package com.gartaro.event;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {
    public static final int ERROR = -1000;
    public static final int SUCCESS = 1;
    public int type;
    protected String msg;
    private boolean isExpired = false;

    private String data;

    
    /**
     * The int argument is not used. A null or empty data string is treated as a failure, so send
     * skips parsing for it.
     */
    public BaseEvent setSuccess(int msg, String data) {
        this.data = data;
        if(TextUtils.isEmpty(data)) {
            type = ERROR;
            this.msg = "获取数据失败";
        }else {
            type = SUCCESS;
        }
        return this;
    }
    public BaseEvent setFailure(int code) {
        type = ERROR;
        if(code == 0) {
            this.msg = "获取数据失败";
        }else {
            this.msg = "服务器异常";
        }
        return this;
    }
    
    protected void parseDataError() {
        type = ERROR;
        this.msg = "数据解析错误";
    }
    
    public abstract void parse(JSONObject json) throws JSONException;
    /**
     * Call this after setSuccess or setFailure. If type is already ERROR, the event is posted
     * without parsing. A status of -10 sets isExpired and ERROR without calling parse. A malformed
     * body, or a key missing in parse, ends in the parse-error message.
     */
    public void send() {
        if(type != ERROR) {
            isExpired = false;
            try {
                JSONObject object = new JSONObject(data);
                if(object.has("status")) {
                    int s= object.getInt("status");
                    if(s == -10) {
                        isExpired = true;
                        type = ERROR;
                    }else {
                        parse(object);
                    }
                }else {
                    parse(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                parseDataError();
            }
        }
        EventBus.getDefault().post(BaseEvent.this);
    }

    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

}
