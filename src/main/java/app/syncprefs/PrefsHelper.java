/*
 * Opens app-private preference files through the application context and writes single values with
 * one edit and apply per call; the by-name variants open the file first. openPersonalPrefs also
 * records the name as true in personal_shared_prefs_list before opening it. Every method after
 * removeKeys only forwards its arguments to one of the helpers above.
 */
package app.syncprefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.ui.AppContext;

public class PrefsHelper {
    /**
     * A single apply after clear empties the whole file; apply updates memory at once and writes
     * to disk in the background.
     */
    public static void clearPrefs( @NonNull SharedPreferences prefs ){
        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static SharedPreferences openPersonalPrefs( @NonNull String name ){
        // The name is recorded on every call, so reopening a set rewrites the same true flag.
        final SharedPreferences pids = getPrefs( "personal_shared_prefs_list" );
        putBoolean2( pids, name, true );
        return getPrefs( name );
    }

    public static SharedPreferences getPrefs( String name ){
        // MODE_PRIVATE keeps the file to this app, and the platform hands every caller the same
        // object for the same name.
        return AppContext.get().getSharedPreferences( name, Context.MODE_PRIVATE );
    }

    public static void putInt2( @NonNull SharedPreferences prefs, String key, int value ){
        // apply returns without waiting for the disk write, and a read right after it already sees
        // the new value.
        prefs.edit().putInt( key, value ).apply();
    }

    public static void putLong2( @NonNull SharedPreferences prefs, String key, long value ){
        prefs.edit().putLong( key, value ).apply();
    }

    public static void putString2( @NonNull SharedPreferences prefs, String key, String value ){
        prefs.edit().putString( key, value ).apply();
    }

    public static void putBoolean2( @NonNull SharedPreferences prefs, String key, boolean value ){
        prefs.edit().putBoolean( key, value ).apply();
    }


    public static void putIntByName( @NonNull String prefsName, String key, int value ){
        putInt2( getPrefs( prefsName ), key, value );
    }

    public static void putLongByName( @NonNull String prefsName, String key, long value ){
        putLong2( getPrefs( prefsName ), key, value );
    }

    public static void putStringByName( @NonNull String prefsName, String key, String value ){
        putString2( getPrefs( prefsName ), key, value );
    }

    public static void putBooleanByName( @NonNull String prefsName, String key, boolean value ){
        putBoolean2( getPrefs( prefsName ), key, value );
    }


    public static void removeKey( @NonNull SharedPreferences prefs, String key ){
        prefs.edit().remove( key ).apply();
    }

    /**
     * Each key gets its own edit and apply; with no keys nothing is written.
     */
    public static void removeKeys( @NonNull SharedPreferences prefs, String... keys ){
        for( String key : keys ){
            prefs.edit().remove( key ).apply();
        }
    }

    /* The same helpers under the names most callers use. */

    public static SharedPreferences getPreferences( String name ){
        return getPrefs( name );
    }

    public static SharedPreferences getSharedPreferences( String name ){
        return getPrefs( name );
    }

    public static SharedPreferences getUserPrefs( @NonNull String name ){
        return openPersonalPrefs( name );
    }

    public static void clear( @NonNull SharedPreferences prefs ){
        clearPrefs( prefs );
    }

    public static void remove( @NonNull SharedPreferences prefs, String... keys ){
        removeKeys( prefs, keys );
    }

    public static void putInt( @NonNull SharedPreferences prefs, String key, int value ){
        putInt2( prefs, key, value );
    }

    public static void putLong( @NonNull SharedPreferences prefs, String key, long value ){
        putLong2( prefs, key, value );
    }

    public static void putString( @NonNull SharedPreferences prefs, String key, String value ){
        putString2( prefs, key, value );
    }

    public static void putBoolean( @NonNull SharedPreferences prefs, String key, boolean value ){
        putBoolean2( prefs, key, value );
    }

    /**
     * Shares its name with the SharedPreferences overload, so a String argument selects this path,
     * which opens the file first.
     */
    public static void putInt( @NonNull String prefsName, String key, int value ){
        putIntByName( prefsName, key, value );
    }

    /**
     * Writes an int despite the general name.
     */
    public static void putByName( @NonNull String prefsName, String key, int value ){
        putIntByName( prefsName, key, value );
    }

    public static void putLong( @NonNull String prefsName, String key, long value ){
        putLongByName( prefsName, key, value );
    }

    public static void putString( @NonNull String prefsName, String key, String value ){
        putStringByName( prefsName, key, value );
    }

    public static void putBoolean( @NonNull String prefsName, String key, boolean value ){
        putBooleanByName( prefsName, key, value );
    }

    /**
     * Same as putBoolean with a file name.
     */
    public static void setBoolean( @NonNull String prefsName, String key, boolean value ){
        putBooleanByName( prefsName, key, value );
    }
}
