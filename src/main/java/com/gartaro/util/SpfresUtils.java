/*
 * Persists small app settings and a user profile in private SharedPreferences. Nearly every setter
 * and getter pair opens its own preferences file named after its single key, so values do not
 * collide across pairs. Each write uses commit(), which writes synchronously on the calling
 * thread, and its boolean result is dropped. Getters return a fixed default when a key was never
 * written, and these defaults differ from pair to pair. saveUser, getUser and clearUser share the
 * "user" file, while setSex/getSex and saveCityId/getCityId keep separate values in their own
 * files.
 */
package com.gartaro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartaro.bean.User;

public class SpfresUtils {

	public static void savePushCategory(Context context, String pushCategory) {
		SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		sp.edit().putString("push", pushCategory).commit();
	}

	/**
	 * Reads "is_xzys_first", defaulting to false before setFirst runs; this is a different file
	 * and default from getIsFirst, which starts at true, so the two flags are not interchangeable.
	 */
	public static boolean isFirst(Context context) {
		SharedPreferences is_xzys_first = context.getSharedPreferences("is_xzys_first", Context.MODE_PRIVATE);
		return is_xzys_first.getBoolean("is_xzys_first",false);
	}

	public static void setFirst(Context context,boolean isFirst) {
		SharedPreferences is_xzys_first = context.getSharedPreferences("is_xzys_first", Context.MODE_PRIVATE);
		is_xzys_first.edit().putBoolean("is_xzys_first",isFirst).commit();
	}

	/**
	 * Rebuilds a User from the "user" file written by saveUser; an empty or cleared file yields
	 * birth 0, sex 1 and city 1001.
	 */
	public static User getUser(Context context) {

		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		long birth = sp.getLong("birth", 0l);
		int sex = sp.getInt("sex", 1);
		int cityId = sp.getInt("city_id", 1001);
		User user = new User();
		user.setBirthTime(birth);
		user.setCityId(cityId);
		user.setSex(sex);
		// type is not persisted, so every User returned here gets 3 regardless of what was saved.
		user.type=3;
		return user;
	}

	/**
	 * Writes to its own "sex" file, separate from the sex field saveUser stores, so the two values
	 * can disagree.
	 */
	public static void setSex (Context context, int s){
		SharedPreferences sp = context.getSharedPreferences("sex",
				context.MODE_PRIVATE);
		sp.edit().putInt("sex",s).commit();
	}

	public static int getSex(Context context){
		SharedPreferences sp = context.getSharedPreferences("sex",
				context.MODE_PRIVATE);
		// -1 signals that setSex was never called, unlike getUser's default of 1.
		return sp.getInt("sex", -1);
	}
	public static void setLongTime (Context context, long t){
		SharedPreferences sp = context.getSharedPreferences("longtime",
				context.MODE_PRIVATE);
		sp.edit().putLong("longtime",t).commit();
	}

	public static long getLongTime (Context context){
		SharedPreferences sp = context.getSharedPreferences("longtime",
				context.MODE_PRIVATE);
		// 0 means no time was ever saved.
		return sp.getLong("longtime", 0);

	}
	/**
	 * putBoolean takes a primitive, so a null Boolean throws NullPointerException when unboxed;
	 * the same holds for saveBoy, saveGirl, saveIsFirst and saveIsYin.
	 */
	public static void setIsSaved(Context context,Boolean is){
		SharedPreferences sp = context.getSharedPreferences("save",
				context.MODE_PRIVATE);
		sp.edit().putBoolean("save", is).commit();

	}
	public static Boolean getIsSaved(Context context){
		SharedPreferences sp = context.getSharedPreferences("save",
				context.MODE_PRIVATE);
		return sp.getBoolean("save",false);
	}
	public static void saveTime(Context context,String time){
		SharedPreferences sp = context.getSharedPreferences("time",
				context.MODE_PRIVATE);
		sp.edit().putString("time", time).commit();
	}
	public static String getTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("time",
				context.MODE_PRIVATE);
		// A missing key yields a fixed fallback string, never null.
		return sp.getString("time", "1980/12/31");
	}

	public static void saveCityId(Context context,int cityId){
		SharedPreferences sp = context.getSharedPreferences("cityId",
				context.MODE_PRIVATE);
		sp.edit().putInt("cityId", cityId).commit();
	}
	public static int getCityId(Context context){
		SharedPreferences sp = context.getSharedPreferences("cityId",
				context.MODE_PRIVATE);
		// -1 means no city was saved here; this file is independent of the city_id that getUser
		// defaults to 1001.
		return sp.getInt("cityId", -1);
	}

	public static void saveCity(Context context,String city){
		SharedPreferences sp = context.getSharedPreferences("city",
				context.MODE_PRIVATE);
		sp.edit().putString("city", city).commit();
	}

	public static String getCity(Context context){
		SharedPreferences sp = context.getSharedPreferences("city",
				context.MODE_PRIVATE);
		// A missing value yields a fixed prompt string rather than null.
		return sp.getString("city", "请选择城市");
	}
	public static boolean getBoy(Context context){
		SharedPreferences sp = context.getSharedPreferences("boy",
				context.MODE_PRIVATE);
		// boy and girl live in separate files with false defaults, so both can be false or both
		// true; nothing here keeps them exclusive.
		return sp.getBoolean("boy",false);
	}

	public static void saveBoy (Context context ,Boolean isBoy){
		SharedPreferences sp = context.getSharedPreferences("boy",
				context.MODE_PRIVATE);
		sp.edit().putBoolean("boy", isBoy).commit();
	}

	public static Boolean getGirl(Context context){
		SharedPreferences sp = context.getSharedPreferences("girl",
				context.MODE_PRIVATE);
		return sp.getBoolean("girl",false);
	}

	public static void saveGirl (Context context ,Boolean isGirl){
		SharedPreferences sp = context.getSharedPreferences("girl",
				context.MODE_PRIVATE);
		sp.edit().putBoolean("girl", isGirl).commit();
	}

	public static boolean getIsFirst(Context context){
		SharedPreferences sp = context.getSharedPreferences("isfirst",
				context.MODE_PRIVATE);
		// Defaults to true, so reads report true until saveIsFirst(false) has been committed.
		return sp.getBoolean("isfirst",true);
	}

	public static void saveIsFirst (Context context ,Boolean isFirst){
		SharedPreferences sp = context.getSharedPreferences("isfirst",
				context.MODE_PRIVATE);
		sp.edit().putBoolean("isfirst", isFirst).commit();
	}

	public static boolean getIsYin(Context context){
		SharedPreferences sp = context.getSharedPreferences("isyindao",
				context.MODE_PRIVATE);
		// Same true-until-saved default as getIsFirst, kept in its own "isyindao" file.
		return sp.getBoolean("isyindao",true);
	}

	public static void saveIsYin (Context context ,Boolean isYin){
		SharedPreferences sp = context.getSharedPreferences("isyindao",
				context.MODE_PRIVATE);
		sp.edit().putBoolean("isyindao", isYin).commit();
	}

	public static void saveUser(Context context, User user) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// All three fields go out in one commit, so this write does not leave a partly saved
		// profile.
		sp.edit().putLong("birth", user.getBirthTime()).putInt("sex",user.getSex()).putInt("city_id",user.getCityId()).commit();
	}

	public static void clearUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Clears the whole "user" file, after which getUser returns its defaults; the separate
		// sex, cityId and other files are untouched.
		sp.edit().clear().commit();
	}

	public static int getDBVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		// 0 when saveDBVersion has never run.
		return sp.getInt("db_version", 0);
	}

	public static void saveDBVersion(Context context,int version){
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		sp.edit().putInt("db_version", version).commit();
	}


}
