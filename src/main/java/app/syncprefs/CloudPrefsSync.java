/*
 * Keeps named preference sets in sync with a remote device-data store. Each set's state lives in
 * dirtyPrefs as 0 none, 1 to fetch, 2 synced or 3 to push, and its last synced JSON lives in
 * storagePrefs. openSyncedPrefs and every change to a watched set lead to scheduleCheck, which
 * debounces checkStatus by 500 ms on the main handler. checkStatus moves the state and posts
 * fetchTask or pushTask, also debounced. fetchPending and pushPending then handle every set in
 * state 1 or 3 in one batch, and on success they store the JSON, mark the set synced and schedule
 * another check.
 */
package app.syncprefs;

import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.files2.FileExtUtils;
import app.logging.Logger;
import app.promo.DeviceDataLoader;
import app.promo.StoreDeviceDataTask;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.DeviceDataResult;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class CloudPrefsSync {
    /**
     * True when the general logger is on or the device-data log flag is on.
     */
    public static final boolean logEnabled = Logger.enabled || DebugFlags.ANON_DEVICE_DATA_LOGS.on;
    /**
     * Per set name, an int state code; the same file also holds the one-time fetched flag as a
     * boolean.
     */
    public static SharedPreferences dirtyPrefs = PrefsHelper.getPrefs( "MSConnectDirtyStatus" );
    /**
     * Per set name, the JSON text last fetched or pushed, which state 2 compares with the current
     * contents.
     */
    public static SharedPreferences storagePrefs = PrefsHelper.getPrefs( "MSConnectStorage");
    /**
     * Per set name, the debounced check task and its change listener; the map keeps the listener
     * strongly reachable, which SharedPreferences itself does not.
     */
    public static final HashMap<String, Pair<Runnable, SharedPreferences.OnSharedPreferenceChangeListener>> pendingListeners = new HashMap<>();
    /**
     * Names whose fetch or push was requested by this run of the process.
     */
    private static final Set<String> requestedThisRun = new HashSet<>();
    /**
     * Fixed instances, so removeCallbacks with the same object cancels a pending post and a burst
     * of requests collapses into one run.
     */
    public static Runnable
        pushTask = CloudPrefsSync::pushPending,
        fetchTask = CloudPrefsSync::fetchPending;

    /**
     * Returns the set at once; only when sync is enabled is a check scheduled and a change
     * listener attached on first use.
     */
    public static SharedPreferences openSyncedPrefs( String name ){
        final SharedPreferences prefs = PrefsHelper.getPrefs( name );
        if( DialogUtils.isSyncEnabled() )
            scheduleCheck( prefs, name );

        return prefs;
    }

    /**
     * Debounces a status check of the given preferences; the change listener is registered only once per name.
     */
    public static void scheduleCheck( SharedPreferences prefs, String prefsName ){
        final Runnable task;
        synchronized( pendingListeners ){
            Pair<Runnable, SharedPreferences.OnSharedPreferenceChangeListener> pair = pendingListeners.get( prefsName );
            // Reusing the stored task is what lets removeCallbacks below find the earlier post.
            if( pair != null ){
                task = pair.first;
            }
            else{
                task = () -> checkStatus( prefsName, prefs );
                SharedPreferences.OnSharedPreferenceChangeListener listener = ( changedPrefs, changedKey ) -> onPrefChanged( prefsName, prefs, changedPrefs, changedKey );
                // Every later edit to this set, including the rewrite done by a fetch, reschedules
                // the check.
                prefs.registerOnSharedPreferenceChangeListener( listener );
                pendingListeners.put( prefsName, new Pair<>( task, listener ) );
            }
        }

        // Each call moves the check to 500 ms after the latest call, so several quick edits cause
        // one check.
        AppContext.mainHandler.removeCallbacks( task );
        AppContext.mainHandler.postDelayed( task, 500 );
    }

    /**
     * Typed copy of a preference set used as the JSON format. TreeMap and TreeSet sort keys, so
     * the same contents always serialize to the same string and state 2 can compare text.
     */
    public static class PrefsSnapshot {
        @JsonProperty( "strings" )
        public final Map<String, String> stringValues = new TreeMap<>();

        @JsonProperty( "longs" )
        public final Map<String, Long> longValues = new TreeMap<>();

        @JsonProperty( "integers")
        public final Map<String, Integer> intValues = new TreeMap<>();

        @JsonProperty( "floats" )
        public final Map<String, Float> floatValues = new TreeMap<>();

        @JsonProperty( "booleans" )
        public final Map<String, Boolean> boolValues = new TreeMap<>();

        @JsonProperty( "stringSets" )
        public final Map<String, TreeSet<String>> stringSetValues = new TreeMap<>();

        /**
         * Empty snapshot, used for JSON reading and when a remote payload parses to null.
         */
        public PrefsSnapshot(){}

        public PrefsSnapshot( Map<String, ?> origValues ){
            // fill the value maps out of origValues...
            for( Map.Entry<String, ?> entry : origValues.entrySet() ){
                Object value = entry.getValue();
                // Each value goes to the map for its runtime type, and sets are copied into a
                // sorted TreeSet; any other type reaches failAssertWith and goes into no map.
                if( value instanceof String )
                    stringValues.put( entry.getKey(), (String)value );
                else if( value instanceof Long )
                    longValues.put( entry.getKey(), (Long)value );
                else if( value instanceof Integer )
                    intValues.put( entry.getKey(), (Integer)value );
                else if( value instanceof Float )
                    floatValues.put( entry.getKey(), (Float)value );
                else if( value instanceof Boolean )
                    boolValues.put( entry.getKey(), (Boolean)value );
                else if( value instanceof Set )
                    stringSetValues.put( entry.getKey(), new TreeSet<>( (Collection<String>)value ) );
                else
                    Debug.failAssertWith( "Unsupported type of preferences" );
            }
        }
    }

    /**
     * At 1 or 3 the set is waiting for a fetch or a push; the task is posted again only when that
     * status was left by an earlier run of the process.
     */
    public static void checkStatus( String prefsName, SharedPreferences prefs ){
        // A set never seen before reads as state 0; a code outside 0 to 3 matches no case and does
        // nothing.
        final int status = dirtyPrefs.getInt( prefsName, 0 );
        statusName( status );

        switch( status ){
            case 0:{
                // Not yet started fetching. Let's trigger fetching
                requestedThisRun.add( prefsName );
                // Written before the fetch is posted, so fetchPending, which selects sets by state
                // 1, includes this one.
                PrefsHelper.putInt2( dirtyPrefs, prefsName, 1 );
                statusName( 1 );

                AppContext.mainHandler.removeCallbacks( fetchTask );
                AppContext.mainHandler.postDelayed( fetchTask, 500 );
                break;
            }

            case 1:
            case 3:{
                // A status left by an earlier run never got its request completed.
                if( requestedThisRun.add( prefsName ) ){
                    // add is true only the first time a name is seen in this process, so a
                    // leftover state is reposted at most once per run; later checks leave it to
                    // the task already posted.
                    final Runnable task = status == 1 ? fetchTask : pushTask;
                    AppContext.mainHandler.removeCallbacks( task );
                    AppContext.mainHandler.postDelayed( task, 500 );
                }
                break;
            }

            case 2:{
                // check if synced data differs from preferences
                final String newStringValue;
                {
                    // Serialized exactly as pushPending does it, so an unchanged set gives the
                    // same text as the stored copy.
                    PrefsSnapshot snapshot = new PrefsSnapshot( prefs.getAll() );
                    String valStr;
                    try{
                        valStr = FileExtUtils.getObjectMapper2().writeValueAsString( snapshot );
                    } catch( JsonProcessingException e ){
                        Debug.checkThrowable( e );
                        // A serialization failure yields an empty string, which still goes through
                        // the comparison below.
                        valStr = "";
                    }

                    newStringValue = valStr;
                }

                final String origStringValue = storagePrefs.getString( prefsName, null );

                // A difference moves the set to state 3 and schedules a push; equal text leaves it
                // synced with nothing posted.
                if( !DialogUtils.areEqual( newStringValue, origStringValue ) ){
                    requestedThisRun.add( prefsName );
                    PrefsHelper.putInt2( dirtyPrefs, prefsName, 3 );
                    statusName( 3 );

                    AppContext.mainHandler.removeCallbacks( pushTask );
                    AppContext.mainHandler.postDelayed( pushTask, 500 );
                }

                break;
            }
        }
    }

    /**
     * Change-listener entry point; whichever key changed, the whole set is rechecked after the
     * debounce.
     */
    public static void onPrefChanged( String prefsName, SharedPreferences prefs, @SuppressWarnings( "unused" ) SharedPreferences changedPrefs, String changedKey ){
        final String change = "checkStatus changed:" + prefsName + '.' + changedKey + " = " + prefs.getAll().get( changedKey );
        scheduleCheck( prefs, prefsName );
    }

    public static void fetchPending(){
        final ArrayList<String> pending = new ArrayList<>();

        for( Map.Entry<String, ?> pref : dirtyPrefs.getAll().entrySet() ){
            Object value = pref.getValue();
            // equals(1) only matches a boxed Integer 1, which is how putInt2 stores states; the
            // boolean fetched flag in the same file fails the Number test.
            if( value instanceof Number && value.equals( 1 ) )
                pending.add( pref.getKey() );
        }

        final String fetching = "fetching: " + pending;

        // With nothing in state 1, no request is made and the fetched flag is left as it is.
        if( pending.isEmpty() )
            return;

        Arrays.toString( pending.toArray() );


        // Results are keyed by set name. A result for a name not in pending is still applied,
        // since remove on an absent name has no effect.
        ILogin.SuccessCallback<List<DeviceDataResult>> cb = new ILogin.SuccessCallback<List<DeviceDataResult>>(){
            @Override
            public void onSuccess( @Nullable final List<DeviceDataResult> result ){
                // Set first, so later calls of fetchPending skip the network and go straight to
                // onSuccess with null.
                PrefsHelper.putBoolean2( dirtyPrefs, "MSCSharedPreferences.fetched", true );

                if( result != null ){
                    for( DeviceDataResult resItem : result ){

                        String key = resItem.getKey();
                        String sourceStr = resItem.getSerializedValue();
                        // The stored copy and state are updated before the payload is parsed, so a
                        // parse failure still leaves the set in state 2 with that text as its
                        // reference.
                        PrefsHelper.putString2( storagePrefs, key, sourceStr );
                        PrefsHelper.putInt2( dirtyPrefs, key, 2 );
                        statusName( 2 );

                        pending.remove( key );

                        PrefsSnapshot remoteSnapshot;
                        {
                            PrefsSnapshot tmp;
                            try{
                                tmp = FileExtUtils.getObjectMapper2().readValue( sourceStr, PrefsSnapshot.class );
                            } catch( IOException e ){
                                tmp = null;
                                Debug.checkThrowableWith( e, "MSConnectSharedPreferences.Storage.load source:" + sourceStr );
                                continue;
                            }
                            // An unreadable payload leaves the local set untouched, so the next
                            // check pushes the local contents.
                            remoteSnapshot = tmp != null ? tmp : new PrefsSnapshot();
                        }

                        final SharedPreferences prefs = PrefsHelper.getPrefs( key );
                        final SharedPreferences.Editor editor = prefs.edit();
                        // The local set is replaced, not merged: keys missing remotely are
                        // removed, and the single apply notifies any change listener on the set,
                        // which schedules a recheck against the copy just stored.
                        editor.clear();
                        for( Map.Entry<String, String> stringEntry : remoteSnapshot.stringValues.entrySet() )
                            editor.putString( stringEntry.getKey(), stringEntry.getValue() );

                        for( Map.Entry<String, Long> longEntry : remoteSnapshot.longValues.entrySet() )
                            editor.putLong( longEntry.getKey(), longEntry.getValue() );

                        for( Map.Entry<String, Integer> intEntry : remoteSnapshot.intValues.entrySet() )
                            editor.putInt( intEntry.getKey(), intEntry.getValue() );


                        for( Map.Entry<String, Float> floatEntry : remoteSnapshot.floatValues.entrySet() )
                            editor.putFloat( floatEntry.getKey(), floatEntry.getValue() );


                        for( Map.Entry<String, Boolean> boolEntry : remoteSnapshot.boolValues.entrySet() )
                            editor.putBoolean( boolEntry.getKey(), boolEntry.getValue() );


                        for( Map.Entry<String, TreeSet<String>> entry : remoteSnapshot.stringSetValues.entrySet() )
                            editor.putStringSet( entry.getKey(), entry.getValue() );

                        editor.apply();
                    }
                }

                // Whatever stays in pending had no remote data; it is marked synced and checked,
                // so its local contents are compared with storagePrefs and pushed if they differ.
                // With pending [a, b] and a result only for a, b ends up here.
                for( String pendingItem : pending ){
                    statusName( 2 );

                    PrefsHelper.putInt2( dirtyPrefs, pendingItem, 2 );
                    scheduleCheck( PrefsHelper.getPrefs( pendingItem ), pendingItem );
                }
            }

            @Override
            public void onFailure( ApiException e ){
                e.toString();

                // Every pending set goes back to state 0, so its next check starts a new fetch.
                for( String pendingItem : pending ){
                    PrefsHelper.putInt2( dirtyPrefs, pendingItem, 0 );
                    statusName( 0 );
                }
            }
        };


        /* Fetching happens only once; afterwards the locally stored state is used */
        if( dirtyPrefs.getBoolean( "MSCSharedPreferences.fetched", false ) ){
            // With null the result loop is skipped, and every pending set takes the no-remote-data
            // path.
            cb.onSuccess( null );
        }
        else{
            //noinspection deprecation
            new DeviceDataLoader( cb ).execute();
        }

    }

    public static void pushPending(){
        // Sets are picked by state 3, with the same Integer-only match as in fetchPending.
        final ArrayList<String> pending = new ArrayList<>();
        for( Map.Entry<String, ?> pref : dirtyPrefs.getAll().entrySet() ){
            Object value = pref.getValue();
            if( value instanceof Number && value.equals( 3 ) )
                pending.add( pref.getKey() );
        }

        final String pushing = "pushing: " + pending;

        if( pending.isEmpty() )
            return;

        final Map<String, String> payloads = new HashMap<>( pending.size() );

        for( String prefsName : pending ){
            // Contents are read when the push starts; edits made while it runs are caught by the
            // recheck after success.
            PrefsSnapshot snapshot = new PrefsSnapshot( PrefsHelper.getPrefs( prefsName ).getAll() );
            String str;
            try{
                str = FileExtUtils.getObjectMapper2().writeValueAsString( snapshot );
            } catch( JsonProcessingException e ){
                Debug.checkThrowable( e );
                str = "";
            }

            payloads.put( prefsName, str );
        }

        ILogin.SuccessCallback<Map.Entry<String, String>> cb = new ILogin.SuccessCallback<Map.Entry<String, String>>(){
            @Override
            public void onSuccess( Map.Entry<String, String> prefsNameWithSource ){
                // The sent JSON becomes the stored copy, so the recheck scheduled below pushes
                // again only if the set changed during the request.
                final String prefsName = prefsNameWithSource.getKey();
                final String source = prefsNameWithSource.getValue();

                PrefsHelper.putString2( storagePrefs, prefsName, source );
                PrefsHelper.putInt2( dirtyPrefs, prefsName, 2 );

                scheduleCheck( PrefsHelper.getPrefs( prefsName ), prefsName );
            }

            @Override
            public void onFailure( ApiException e ){
                e.toString();

                // Failure returns every sent set to state 2, not 3, and leaves the stored copy
                // unchanged; a later check that still sees the contents differ sets 3 again and
                // retries.
                for( String pendingItem : payloads.keySet() ){
                    PrefsHelper.putInt2( dirtyPrefs, pendingItem, 2 );
                    statusName( 2 );
                }
            }
        };

        new StoreDeviceDataTask( payloads, cb ).execute();
    }

    /**
     * Readable label for a state code; for example, 7 gives Unknown:7.
     */
    public static String statusName( int status ){
        switch( status ){
            case 0:{
                return "None";
            }
            case 1:{
                return "to be Fetched";
            }
            case 2:{
                return "Synced";
            }
            case 3:{
                return "to be Synced";
            }
        }
        return "Unknown:" + status;
    }
}
