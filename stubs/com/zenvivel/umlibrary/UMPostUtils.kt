// Stand-in for the maker's analytics SDK, which no registry serves: logs each call with its values and sends nothing.
package com.zenvivel.umlibrary

import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun init(context: Context) {
        Log.i(TAG, "init")
    }

    fun setDebugLog(debug: Boolean) {
        Log.i(TAG, "setDebugLog $debug")
    }

    fun onActivityResume(context: Context) {
        Log.i(TAG, "resume ${context.javaClass.simpleName}")
    }

    fun onActivityPause(context: Context) {
        Log.i(TAG, "pause ${context.javaClass.simpleName}")
    }

    fun onEvent(context: Context, eventId: String) {
        Log.i(TAG, "event $eventId")
    }

    fun onEventMap(context: Context, eventId: String, map: Map<String, String>) {
        Log.i(TAG, "event $eventId $map")
    }

    fun submitPolicyGrant(context: Context, granted: Boolean) {
        Log.i(TAG, "policy grant $granted")
    }
}
