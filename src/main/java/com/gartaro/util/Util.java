/*
 * Helpers for an astrology chart and assorted Android tasks. Planets are found in a list by id or
 * name, ecliptic angles map to signs and houses, and positions within a sign are formatted as
 * degrees, minutes and seconds. House lookup builds on the angle arithmetic helpers, and the sun
 * sign comes from a birth time through the sign list in Const. The remaining methods parse hex
 * colors, check installed apps, open URLs, hide the keyboard, read the process name, size the
 * chart grid and initialize the SDKs; only calcChartNums writes shared state.
 */
package com.gartaro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.app.APPManager;
import com.gartaro.bean.HouseBean;
import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.SignBean;
import com.gartaro.constant.Const;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import lecho.lib.hellocharts.ChartStaticValues;

public class Util {

	/**
	 * Linear scan returning the first planet with the id, or null when none matches or the list is
	 * empty.
	 */
	public static PlanetBean getPlanetById(List<PlanetBean> list, int id) {

		for (PlanetBean p : list)
			if (p.id == id)
				return p;
		return null;
	}

	/**
	 * Case-insensitive match on enName; name must be non-null because equalsIgnoreCase is called
	 * on it, while a null enName simply fails to match.
	 */
	public static PlanetBean getPlanetByName(List<PlanetBean> list, String name) {

		for (PlanetBean p : list)
			if (name.equalsIgnoreCase(p.enName))
				return p;
		return null;
	}

	/**
	 * The chart points Asc, Des, MC and IC are found by name through getPlanetByName and may be
	 * null.
	 */
	public static PlanetBean getAscPlanet(List<PlanetBean> list) {

		return getPlanetByName(list, "Asc");
	}

	public static PlanetBean getDesPlanet(List<PlanetBean> list) {

		return getPlanetByName(list, "Des");
	}

	public static PlanetBean getMcPlanet(List<PlanetBean> list) {

		return getPlanetByName(list, "MC");
	}

	public static PlanetBean getIcPlanet(List<PlanetBean> list) {

		return getPlanetByName(list, "IC");
	}

	/**
	 * Each sign spans 30°, and the list starts with Capricorn (270°), so 0° (Aries) is index 3 and
	 * 75° gives index 5. Angles are expected from 0 to 360.
	 */
	public static SignBean getSignBeanByAngle(List<SignBean> list, double angle) {

		// 360 wraps to index 3 like 0, while 359 gives floor 11, plus 3, mod 12 = 2.
		return list.get(((int) Math.floor(angle / 30) + 3) % 12);
	}

	/**
	 * Keeps only the position within the sign (angle mod 30) and formats it as zero-padded
	 * degrees, minutes and seconds: 75.5 gives 15.5, which is 55800″, or "15°30′00″"; a value just
	 * under 30, such as 29.99999, rounds to 108000″ and prints "30°00′00″".
	 */
	public static String getPlanetAngleInSign(double angle) {
		// Rounded to whole seconds first, so 59.5″ or more carries into the minute and degree.
		long t = Math.round(angle % 30 * 3600);
		StringBuffer sb = new StringBuffer();

		int d = (int) (t / 3600);
		if (d == 0) {
			sb.append("00°");
		} else {
			if (d < 10)
				sb.append("0");
			sb.append(d + "°");
		}
		int m = (int) (t / 60 % 60);
		if (m < 10)
			sb.append("0");
		sb.append(m + "′");
		int s = (int) (t % 60);
		if (s < 10)
			sb.append("0");
		sb.append(s + "″");
		return sb.toString();
	}

	/**
	 * Formats exactly like getPlanetAngleInSign, e.g. 45.25 gives 15.25, which is 54900″, or
	 * "15°15′00″".
	 */
	public static String getHouseAngleInSign(double angle) {

		// Rounded to whole seconds first, so 59.5″ or more carries into the minute and degree.
		long t = Math.round(angle % 30 * 3600);
		StringBuffer sb = new StringBuffer();

		int d = (int) (t / 3600);
		if (d == 0) {
			sb.append("00°");
		} else {
			if (d < 10)
				sb.append("0");
			sb.append(d + "°");
		}
		int m = (int) (t / 60 % 60);
		if (m < 10)
			sb.append("0");
		sb.append(m + "′");
		int s = (int) (t % 60);
		if (s < 10)
			sb.append("0");
		sb.append(s + "″");
		return sb.toString();
	}

	/**
	 * Expects six hex digits RRGGBB with no leading '#'; characters after the sixth are ignored,
	 * and a short or non-hex string prints the stack trace and leaves the paint's color unchanged.
	 */
	public static void setColor(Paint paint, String color) {

		try {
			int r = Integer.parseInt(color.substring(0, 2), 16);
			int g = Integer.parseInt(color.substring(2, 4), 16);
			int b = Integer.parseInt(color.substring(4, 6), 16);
			paint.setColor(Color.rgb(r, g, b));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses like setColor but returns the color, fully opaque via Color.rgb; "FF8000" gives r
	 * 255, g 128, b 0, and bad input gives Color.BLACK.
	 */
	public static int getColor(String color) {
		try {
			int r = Integer.parseInt(color.substring(0, 2), 16);
			int g = Integer.parseInt(color.substring(2, 4), 16);
			int b = Integer.parseInt(color.substring(4, 6), 16);
			return Color.rgb(r, g, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Color.BLACK;
	}

	// Returns the 1-based house whose cusp range contains the angle; falls back to the last house.
	public static int getPlanetInHouse(List<HouseBean> houseList, double angle) {

		// Starts at the last house, so an empty list returns 0 and a one-cusp list returns 1
		// without any test.
		int houseIndex = houseList.size();
		for (int i = 0; i < houseList.size() - 1; i++) {
			double angle1 = houseList.get(i).angle;
			double angle2 = houseList.get(i + 1).angle;
			// Both are shortest-arc distances of at most 180, so the angle matches house i+1 only
			// when it is closer to cusp i than cusp i+1 is.
			double offset2 = getDeltaAbsAngle(angle1, angle2);
			double offset_p = getDeltaAbsAngle(angle1, angle);
			// ep matches the angle only if it lies forward of cusp i. With cusps 10 and 40: 25
			// gives house 1, but 355 gives ep 25 and is rejected. The match allows for rounding.
			double ep = (angle1 + offset_p + 360) % 360;
			if (getDeltaAbsAngle(ep, angle) < 1e-6 && offset_p < offset2) {
				houseIndex = i + 1;
				break;
			}
		}
		return houseIndex;
	}

	/**
	 * Adds and wraps only once: 350 + 20 gives 10, 10 - 30 gives 340, 360 stays 360, and a sum
	 * beyond one extra turn, such as 800, returns 440.
	 */
	public static double getAddAngle(double addAngle, double nowAngle) {

		double offset = nowAngle + addAngle;
		if (offset < 0)
			offset += 360;
		if (offset > 360)
			offset -= 360;
		return offset;
	}

	/**
	 * Unsigned shortest arc from 0 to 180 for directions in 0..360; 10 and 350 differ by 340,
	 * returned as 20.
	 */
	public static double getDeltaAbsAngle(double startAngle, double endAngle) {

		double absAngle = Math.abs(startAngle - endAngle);
		if (absAngle > 180)
			return 360 - absAngle;
		else
			return absAngle;
	}

	/**
	 * Signed end minus start, wrapped only below -180: start 350, end 10 gives -340 + 360 = 20,
	 * but start 10, end 350 returns 340 unchanged.
	 */
	public static double getDeltaAngle(double startAngle, double endAngle) {

		double a = endAngle - startAngle;
		if (a < -180)
			return 360 + a;
		return a;
	}

	/**
	 * Month and day come from the device's default time zone. Picks the first sign whose fromMonth
	 * is the birth month, or index 0 if none matches, then steps back one sign when the day falls
	 * before that sign's fromDay; -1 wraps to 11.
	 */
	public static int getSignIdByTime(long birth) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(birth);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DAY_OF_MONTH);
		int index = 0;
		List<SignBean> list = Const.getSignBeans();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).fromMonth == m) {
				index = i;
				break;
			}
		}
		if (d < list.get(index).fromDay)
			index -= 1;
		if (index < 0)
			index = 11;
		return index;
	}

	public static SignBean getSignBeanByIndex(int signId) {

		List<SignBean> list = Const.getSignBeans();
		// Out-of-range indexes fall back to 0 instead of throwing; getPortrait applies the same
		// rule to Const.portraits.
		if (signId >= list.size() || signId < 0)
			signId = 0;
		return list.get(signId);
	}

	public static int getPortrait(int signId) {

		int[] portraits = Const.portraits;
		if (signId >= portraits.length || signId < 0)
			signId = 0;
		return portraits[signId];
	}

	public static long getSystemSecond() {

		// Whole seconds since the epoch, with the remainder truncated.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * getApplicationInfo throws when the package is not found, which is caught and yields false; a
	 * null or empty name also yields false.
	 */
	public static boolean isInstallApp(Context context, String packageName) {

		try {
			if (!TextUtils.isEmpty(packageName)) {
				PackageManager packageManager = context
						.getPackageManager();
				packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void openUrl(Activity activity, String url) {

		try {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			// Any failure to start, such as no app handling the URI, is swallowed with no
			// feedback.
			activity.startActivity(i);
		} catch (Exception e) {
		}
	}

	public static void calcChartNums(Context context) {

		// Stores in a shared static how many 50dp units fit across the screen width: density 3 and
		// 1080 px give 1080 / 150 = 7.2, truncated to 7.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float width = dm.density * 50;
		ChartStaticValues.ChartUnitNums = (int) (dm.widthPixels / width);

	}

	/**
	 * Matches this process's pid against the running app processes and returns its name, or null
	 * when it is not listed.
	 */
	public static String getCurrentProcessName(Context ctx) {

		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * Hides the keyboard for the EditText's window; failures, such as a null EditText, are caught
	 * and printed.
	 */
	public static void hideInputMethod(Context context, EditText et) {
		try {
			final InputMethodManager imm = (InputMethodManager) context.getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sum of the current millis and a random long, which can overflow and be negative; two calls
	 * are not guaranteed to differ.
	 */
	public static long getRandomId() {
		return System.currentTimeMillis() + new Random().nextLong();
	}

	/**
	 * Initializes UMPostUtils with debug logging off, then APPManager, both with the given
	 * context.
	 */
	public static void initThirdSdk(Context context) {
		//友盟
		UMPostUtils.INSTANCE.init(context);
		UMPostUtils.INSTANCE.setDebugLog(false);

		APPManager.init(context);
	}

}
