/*
 * Typed get and put helpers over a named PrefsStore, opening the store by name on each call and
 * writing each value through its own edit and apply. A reader also turns a stored JSON string into
 * an object using the shared Jackson mapper in CommandServer.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;

import com.fenlerel.connect.common.io.CommandServer;
import com.fenlerel.prefs.PrefsStore;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

public final class PreferenceUtils {
	public static void putString(String prefsName, final String key, final String value) {
		PrefsStore.open(prefsName).edit().putString(key, value).apply();
	}

	public static String getString(String prefsName, String key, String defValue) {
		return PrefsStore.open(prefsName).getString(key, defValue);
	}

	public static void putBoolean(String prefsName, final String key, final boolean value) {
		PrefsStore.open(prefsName).edit().putBoolean(key, value).apply();
	}

	public static Boolean getBoolean(String prefsName, String key, boolean defValue) {
		return PrefsStore.open(prefsName).getBoolean(key, defValue);
	}

	public static void putLong(String prefsName, final String key, final long value) {
		PrefsStore.open(prefsName).edit().putLong(key, value).apply();
	}

	public static long getLong(String prefsName, String key, long defValue) {
		return PrefsStore.open(prefsName).getLong(key, defValue);
	}

	public static <T> T getObject(Class<T> type, Context context, String prefsName, String key) {
		String s = getString(prefsName, key, null);
		T result = null;
		// A missing key, a value that fails to parse and any other read error all give null, and
		// each failure is logged first.
		if (s != null) {
			try {
				result = CommandServer.MAPPER.readValue(s, type);
			} catch (JsonMappingException e) {
				ConnectLog.log("error reading mapped value", e);
			} catch (JsonParseException e) {
				ConnectLog.log("error reading mapped value", e);
			} catch (IOException e) {
				ConnectLog.log("error reading mapped value", e);
			}
		}
		return result;
	}
}
