/*
 * Stores and reads single values in one shared preferences file by key. Each method opens the file
 * again, and a value must be read with a default of the type it was put with.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept by key in the app's SharedPreferences file "zhonghaicf", where
 * LoginActivity also keeps the login flag, name and password. The type of the value put, or of
 * the default passed to get, decides how it is stored and read.
 */
public class SPUserInfoUtil {

	public static final String FILE_NAME = "zhonghaicf";

	/**
	 * Writes one value at once; commit saves it before returning. A null or other type, such as a
	 * Double, is stored as its String.valueOf text, so null becomes "null" and 1.5 becomes "1.5".
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	/**
	 * The default's type picks the reader; reading a key with a different type than it was stored
	 * with makes SharedPreferences throw ClassCastException.
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default, or one of another type, always gives null without reading the file.
		return null;
	}

	/**
	 * Removes the user's data and the stored login (used on logout); WelcomPage's guide mark
	 * "isFirstIn", kept in the same file, stays.
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// The old isFirstIn is read before clearing, and clear() is applied before the put in the
		// same commit, so the mark survives; if never set it is now stored as true.
		sp.edit().clear().putBoolean("isFirstIn", sp.getBoolean("isFirstIn", true)).commit();
	}
}
