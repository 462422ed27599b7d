/*
 * Stores the praise-dialog settings in SharedPreferences, each value in its own private file named
 * like its key. Each setter writes with commit, so the value is written synchronously before the
 * call returns. The getters fall back to defaults when nothing has been stored: false for first
 * praise, true for whether the dialog may show, and 0 for the last time it showed.
 */
package com.gartaro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 好评弹框的配置，每个值单独一个文件，与 SpfresUtils 相同。
 */
public class GlobalConfig {

	public static boolean getIsFirstPraise(Context context) {
		SharedPreferences sp = context.getSharedPreferences("first_praise", Context.MODE_PRIVATE);
		// Stays false until setIsFirstPraise stores a value.
		return sp.getBoolean("first_praise", false);
	}

	public static void setIsFirstPraise(Context context, boolean isFirst) {
		SharedPreferences sp = context.getSharedPreferences("first_praise", Context.MODE_PRIVATE);
		sp.edit().putBoolean("first_praise", isFirst).commit();
	}

	/**
	 * 是否允许弹框，默认允许。
	 */
	public static boolean getIsPraise(Context context) {
		SharedPreferences sp = context.getSharedPreferences("is_praise", Context.MODE_PRIVATE);
		return sp.getBoolean("is_praise", true);
	}

	public static void setIsPraise(Context context, boolean isPraise) {
		SharedPreferences sp = context.getSharedPreferences("is_praise", Context.MODE_PRIVATE);
		sp.edit().putBoolean("is_praise", isPraise).commit();
	}

	/**
	 * 上次弹框的时间（毫秒），未弹过为0。
	 */
	public static long getLongMillisPraise(Context context) {
		SharedPreferences sp = context.getSharedPreferences("praise_time", Context.MODE_PRIVATE);
		// 0 stands for never shown, so elapsed time measured against it is the whole current time.
		return sp.getLong("praise_time", 0);
	}

	public static void setLongMillisPraise(Context context, long millis) {
		SharedPreferences sp = context.getSharedPreferences("praise_time", Context.MODE_PRIVATE);
		sp.edit().putLong("praise_time", millis).commit();
	}
}
