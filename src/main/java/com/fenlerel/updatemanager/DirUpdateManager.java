/*
 * Carries directory-change notifications through an in-process LocalBroadcastManager, using one
 * action whose extras hold a URI and, optionally, a favorite or shared flag. Senders build and
 * broadcast the intent. Listeners get a DirectoryUpdateReceiver that filters by directory URIs.
 * The Observer ties that receiver to a Lifecycle: it registers on ON_START and unregisters on
 * ON_STOP. observeLifecycle keeps the observer across repeated start and stop cycles, while
 * observeLifecycleOwner removes it after its first stop.
 */
package com.fenlerel.updatemanager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.directory.DirectoryUpdateListener;
import app.directory.DirectoryUpdateReceiver;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

public class DirUpdateManager {

    public static final String DIR_UPDATE = "dir-update";
    public static final String DIR_UPDATE_URI = "dir-update-uri";
    public static final String DIR_UPDATE_FAV = "dir-update-fav";
    public static final String DIR_UPDATE_SHARED = "dir-update-shared";
    /**
     * Initialised when the class loads, so AppContext.get() must already return a context by then.
     */
    public static final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.get());

    /**
     * Carries only the URI, with no favorite or shared extra, so a receiver sees a plain update.
     */
    public static void sendUpdate(Uri uri) {

        Intent updateIntent = new Intent(DirUpdateManager.DIR_UPDATE);
        updateIntent.putExtra(DirUpdateManager.DIR_UPDATE_URI, uri);
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Sends broadcast for an update of the favorite status for the given uri.
     */
    public static void sendFavoriteUpdate(Uri uri, boolean isFavorite) {
        Intent updateIntent = new Intent(DirUpdateManager.DIR_UPDATE);
        updateIntent.putExtra(DirUpdateManager.DIR_UPDATE_URI, uri);
        updateIntent.putExtra(DirUpdateManager.DIR_UPDATE_FAV, isFavorite);
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Sends broadcast for an update of the shared status for the given uri.
     */
    public static void sendSharedUpdate(Uri uri, boolean isShared) {
        Intent updateIntent = new Intent(DIR_UPDATE);
        updateIntent.putExtra(DIR_UPDATE_URI, uri);
        updateIntent.putExtra(DIR_UPDATE_SHARED, isShared);
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Returns its argument so a created receiver can be registered and kept in one expression.
     */
    public static BroadcastReceiver registerReceiver(BroadcastReceiver dirUpdateReceiver) {
        IntentFilter updateIntentFilter = new IntentFilter(DIR_UPDATE);
        localBroadcastManager.registerReceiver(dirUpdateReceiver, updateIntentFilter);
        return dirUpdateReceiver;
    }

    /**
     * Observe all intents
     */
    public static BroadcastReceiver createUnfilteredReceiver(DirectoryUpdateListener listener) {
        // With no URIs, the varargs parameter becomes an empty array rather than null, so the
        // check in createFilteredReceiver passes.
        return createFilteredReceiver(listener);
    }

    /**
     * Observe filtered intents
     */
    public static BroadcastReceiver createFilteredReceiver(DirectoryUpdateListener listener, Uri... dirUri) {
        Debug.check(dirUri != null);
        return new DirectoryUpdateReceiver(dirUri, listener);
    }

    /**
     * observeLifecycle: listener (a LifecycleOwner) hears of changes to the folders while started.
     */
    public static void register(DirectoryUpdateListener listener, Uri... dirUri) {
        observeLifecycle(listener, dirUri);
    }

    public static void observeLifecycle(DirectoryUpdateListener listener, Uri... dirUri) {
        if(!Debug.check(true))
            return;

        // The listener must itself implement LifecycleOwner; any other listener raises
        // ClassCastException here.
        LifecycleOwner lifecyleOwner = (LifecycleOwner) listener;
        Lifecycle lifecyle = lifecyleOwner.getLifecycle();
        // A null lifecycle means the observer never removes itself, so the receiver is registered
        // again on every ON_START.
        lifecyle.addObserver(new Observer(listener, null, dirUri));
    }

    public static void observeLifecycleOwner(LifecycleOwner lifecyleOwner, DirectoryUpdateListener listener, Uri... dirUri) {
        Lifecycle lifecyle = lifecyleOwner.getLifecycle();
        // An observer added to an already started lifecycle is brought up to the current state, so
        // it gets ON_START at once.
        lifecyle.addObserver(new Observer(listener, lifecyle, dirUri));
    }

    public static class Observer implements LifecycleObserver {
        @Nullable
        public final Lifecycle lifecycle;
        public final BroadcastReceiver receiver;

        public Observer(DirectoryUpdateListener listener, @Nullable Lifecycle lifecycle, Uri... dirUri) {
            receiver = createFilteredReceiver(listener, dirUri);
            this.lifecycle = lifecycle;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            registerReceiver(receiver);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            // Unregisters on every stop, which pairs with the register call made on each start.
            localBroadcastManager.unregisterReceiver(receiver);

            // Set only by observeLifecycleOwner, so that path ends after the first stop.
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }
}
