/*
 * Stores a file-manager clipboard (base URI, item URIs, cut flag, folder flag) in one private
 * preferences file, so it persists across screens and restarts. Instances are filled in and
 * written with save, which replaces the whole file; the static readers query the file directly and
 * need no instance.
 */
package com.fenlerel.office;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenlerel.android.TrackingApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// global clipboard for file manager
public final class FileClipboard
{
	public Uri baseUri;
	public List<Uri> uris;
	public boolean cut;
	public boolean hasDirs;

	/**
	 * Layout: "cut" and "hasDirs" as booleans, "base_uri", and URIs under keys "0", "1", and so on.
	 */
	private static final String UrisPrefsFileName = "fileBroserClipboard";

	private static final String Key_BaseUri = "base_uri";
	private static final String Key_Cut = "cut";

	// resets the stored clipboard to an empty state
	public static void clear()
	{
		// A fresh instance has no URIs and both flags false, so saving it leaves no "0" key and
		// isEmpty becomes true.
		new FileClipboard().save();
	}

	public static boolean isEmpty()
	{
		// Key "0" exists only when at least one URI was saved, so a saved empty list also counts
		// as empty.
		return !TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE).contains("0");
	}

	/**
	 * Whether the stored items include a folder (the "hasDirs" flag written with them).
	 */
	public static boolean hasDirs()
	{
		return TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE).getBoolean("hasDirs", false);
	}

	public static boolean hasDirsInClipboard()
	{
		return hasDirs();
	}

	public static void clearClipboard()
	{
		clear();
	}

	public static boolean isCut()
	{
		return TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE).getBoolean(Key_Cut, false);
	}

	public static ArrayList<Uri> getUris()
	{
		ArrayList<Uri> result = new ArrayList<Uri>();
		Map<String, ?> prefs = TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> entry : prefs.entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();

			// Every string value except base_uri is an item; the order follows the map from
			// getAll, not the numeric keys.
			if (!key.equals(Key_BaseUri) && value instanceof String)
				result.add(Uri.parse((String)value));
		}
		return result;
	}

	public static Uri getBaseUri()
	{
		SharedPreferences prefs = TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE);
		if (prefs.contains("0"))
		{
			String baseUri = prefs.getString(Key_BaseUri, null);
			return baseUri == null ? null : Uri.parse(baseUri);
		}
		return null;
	}

	public final void save()
	{
		SharedPreferences prefs = TrackingApplication.get().getSharedPreferences(UrisPrefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Clearing first drops index keys left from a longer earlier list; baseUri must be set
		// whenever uris is.
		editor.clear();

		editor.putBoolean(Key_Cut, cut);
		editor.putBoolean("hasDirs", hasDirs);

		if (uris != null)
		{
			editor.putString(Key_BaseUri, baseUri.toString());

			for (int i = 0; i < uris.size(); i++)
				editor.putString(String.valueOf(i), uris.get(i).toString());
		}

		editor.apply();
	}
}
