/*
 * Stores and reads single String, int, boolean and long values under a key in the app's default
 * shared preferences, with the overload picked by the argument type. Each save opens a fresh
 * editor and commits it at once, so every call persists exactly one value on its own.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SavedDatas {

	/**
	 * The preferences are looked up from the given context on every call and never cached, so any
	 * Context of the app reaches the same default preferences.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static Editor getEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	public static void saveToPreferences(Context context, String id,
			String content) {
		Editor editor = getEditor(context);
		editor.putString(id, content);
		// commit writes synchronously before returning; its boolean success result is ignored here
		// and in the other save overloads.
		editor.commit();
	}

	public static String loadFromPreferences(Context context, String id,
			String defFileName) {
		SharedPreferences preferences = getSharedPreferences(context);
		// Returns defFileName when nothing was saved under id; if a value of another type is
		// stored under id, getString throws ClassCastException.
		return preferences.getString(id, defFileName);
	}

	public static void saveToPreferences(Context context, String id,
			int content) {
		Editor editor = getEditor(context);
		editor.putInt(id, content);
		editor.commit();
	}

	public static int loadFromPreferences(Context context, String id,
			int defaultValue) {
		SharedPreferences preferences = getSharedPreferences(context);
		return preferences.getInt(id, defaultValue);
	}

	public static void saveToPreferences(Context context, String id,
			boolean content) {
		Editor editor = getEditor(context);
		editor.putBoolean(id, content);
		editor.commit();
	}

	public static boolean loadFromPreferences(Context context, String id,
			boolean defaultValue) {
		SharedPreferences preferences = getSharedPreferences(context);
		return preferences.getBoolean(id, defaultValue);
	}

	public static void saveToPreferences(Context context, String id,
			long content) {
		Editor editor = getEditor(context);
		editor.putLong(id, content);
		editor.commit();
	}

	public static long loadFromPreferences(Context context, String id,
			long defaultValue) {
		SharedPreferences preferences = getSharedPreferences(context);
		return preferences.getLong(id, defaultValue);
	}
}
