/*
 * Shows short toasts and starts activities, copying an optional string map into the launch Intent
 * as extras.
 */
package com.gartaro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Map;
import java.util.Set;

public class UIHelper {

	public static void showToast(Context context, String text) {
		// Uses the application context, so the toast does not hold on to the context passed in.
		Toast.makeText(context.getApplicationContext(), text,
				Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resid) {
		showToast(context, context.getString(resid));
	}

	public static void startActivity(Activity from, Class clazz) {
		startActivity(from, clazz, null);
	}

	public static void startActivity(Activity from, Class clazz,
			Map<String, String> extras) {
		Intent intent = new Intent(from.getApplicationContext(),
				clazz);
		// A null or empty map adds no extras; each entry becomes a String extra under its own key.
		if (extras != null && !extras.isEmpty()) {
			Set<String> keys = extras.keySet();
			for (String key : keys)
				intent.putExtra(key, extras.get(key));
		}
		from.startActivity(intent);
	}

}
