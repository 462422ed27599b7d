/*
 * Writes error and info messages to the Android log under the single tag "gartaro".
 */
package com.gartaro.util;

import android.util.Log;

/**
 * 日志输出，统一使用同一个tag。
 */
public class LogUtil {
	private static final String TAG = "gartaro";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
