/*
 * Callback that receives a response status code and its body text.
 */
package com.gartaro.listener;

public interface OnRespListener {
    void onResponse(int status, String content);
}
