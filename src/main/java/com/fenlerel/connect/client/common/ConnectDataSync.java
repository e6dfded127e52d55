/*
 * Keeps a local preference store and the current user's account data on the server in step.
 * setEnabled fetches the server's entries, and applyServerValues merges them with the local
 * entries key by key, with the newer timestamp winning: local winners are sent to the server and
 * server winners are written locally. Edits made through edit() are recorded as set or remove
 * actions and sent on apply. After each successful send, the timestamp the server returns is
 * written back onto the sent keys. Subclasses choose which remote calls fetch and update the data.
 */
package com.fenlerel.connect.client.common;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.connect.ConnectManager;
import com.fenlerel.connect.client.connect.ConnectUser;
import com.fenlerel.connect.client.connect.ConnectUser.UserActions;
import com.fenlerel.connect.client.request.ApiResult;
import com.fenlerel.connect.client.request.RemoteTask;
import com.fenlerel.connect.client.request.ResultListener;
import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.common.api.Storage.Action;
import com.fenlerel.connect.common.api.Storage.ActionType;
import com.fenlerel.connect.common.api.Storage.ActionsBatch;
import com.fenlerel.connect.common.beans.AccountData;
import com.fenlerel.libfilemng.entry.SyncEntry;
import com.fenlerel.login.PreferenceStore;
import com.fenlerel.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  preference store whose values are synced with the account data of the current user on the server
 */
public abstract class ConnectDataSync extends PreferenceStore.PreferenceStoreImpl {
    private ConnectManager connectSession;
    ConnectUser currentUser;

    /**
     * Shared by every instance: true from the start of a fetch in setEnabled until its result
     * arrives, and readable through isSyncInProgress.
     */
    private static boolean syncInProgress;

    /**
     * Resets the shared flag to false; it is called first in each fetch result, whether the fetch
     * succeeded or failed.
     */
    public static void clearSyncFlag(boolean clear) {
        syncInProgress = false;
    }

    public static boolean isSyncInProgress() {
        return syncInProgress;
    }

    /**
     * Takes the user and the store name from the session, so the store is named after the
     * session's account id.
     */
    public ConnectDataSync(ConnectManager session) {
        this(session, session.getCurrentUser(), session.getAccountId2());
    }

    public ConnectDataSync(ConnectManager session, ConnectUser currentUser, String name) {
        super(ConnectManager.getAppContext(), name);

        connectSession = session;
        this.currentUser = currentUser;
    }

    /**
     * Starts a remote fetch rather than toggling anything; with no current user it only logs and
     * returns, leaving the sync flag unset. showToasts decides whether a failure shows a toast and
     * whether a broadcast goes out when the fetch finishes.
     */
    @Override
    public final void setEnabled(boolean showToasts) {
        ConnectLog.log("connect data sync ...");

        if(currentUser == null) {
            ConnectLog.log("no user found - will not sync data");
            return;
        }

        ConnectLog.log("start remote sync call");
        syncInProgress = true;
        fetchRemoteAccounts().executeAsync(new ResultListener<List<AccountData>>() {
            @Override
            public final void onResult(ApiResult<List<AccountData>> result) {
                // Cleared before anything else so the flag drops even when the result is a
                // failure.
                clearSyncFlag(false);

                ConnectLog.log("remote call finished", result.isSuccess());
                if (!result.isSuccess()) {
                    ConnectLog.log("data fetch failed.");
                    if (showToasts) {
                        TrackingApplication.get().sendBroadcast(new Intent(SyncEntry.getBroadcastAction()));
                        Toast.makeText(TrackingApplication.get(),
                                TrackingApplication.get().getString(ResourceIds.StringIds.activation_error),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    List<AccountData> accounts = result.data;
                    // applyServerValues returns at once on a null list, so the null branch below
                    // only has to decide on the toast.
                    applyServerValues(accounts);
                    if(accounts != null) {
                        // A successful fetch that returned data records the current time under a
                        // key built from the user's email, inserted through the content resolver
                        // into the store opened here.
                        PrefsStore store = PrefsStore.open("lastSyncPreference");
                        String syncKey = "lastPreferenceKey" + currentUser.getProfile2().getEmail();
                        long time = System.currentTimeMillis();
                        ContentValues cv = new ContentValues();
                        cv.put(syncKey, time);
                        Uri uri = PrefsStore.buildUri(store.name, "key", "type");
                        TrackingApplication.get().getContentResolver().insert(uri, cv);
                    }
                    else {
                        if (showToasts)
                            Toast.makeText(TrackingApplication.get(),
                                    TrackingApplication.get().getString(ResourceIds.StringIds.activation_error),
                                    Toast.LENGTH_SHORT).show();
                    }
                    if (showToasts) {
                        TrackingApplication.get().sendBroadcast(new Intent(SyncEntry.getBroadcastAction()));
                    }
                }
            }

            @Override
            public final boolean shouldRefresh() {
                return true;
            }
        });
    }

    /**
     * Default fetch is the user's batch load call; setEnabled runs the returned task.
     */
    protected RemoteTask<List<AccountData>> fetchRemoteAccounts() {
        UserActions actions = currentUser.getActions();
        return actions.batchLoad2();
    }

    /**
     * Editors handed out here send their recorded actions to the server on apply, unlike the
     * recorders used internally while merging.
     */
    @Override
    public final PreferenceStore.PreferenceEditor edit() {
        return new ActionRecorder(true);
    }

    /**
     * Merges server entries into local storage. For each key found on either side, a missing side
     * or an older timestamp loses. For example, a client entry updated at 100 and a server entry
     * at 200 give updateOnClient only, while equal timestamps change nothing in either direction.
     */
    public final void applyServerValues(List<AccountData> serverValues) {
        if(serverValues == null) {
            ConnectLog.log("server values are null");
            return;
        }

        ConnectLog.log("server values are ", serverValues.size());

        // Snapshots every local key with its value and update time as AccountData, so both sides
        // are compared the same way.
        Set<String> keys = getKeys();
        List<AccountData> accounts = new ArrayList<AccountData>();
        for (String key : keys) {
            PreferenceStore.StoredValueReader item = getStoredValue(key);
            accounts.add(new AccountData(key, item.getValue(), item.getUpdated()));
        }
        Map<String, AccountData> serverAccounts = AccountData.convertToMap(serverValues);
        Map<String, AccountData> clientAccounts = AccountData.convertToMap(accounts);

        ConnectLog.log("items found on server:", serverAccounts.keySet());
        ConnectLog.log("items found on client:", clientAccounts.keySet());

        keys = new HashSet<>();
        keys.addAll(serverAccounts.keySet());
        keys.addAll(clientAccounts.keySet());

        // Built with sendOnCommit false, so writing server values locally never echoes them back
        // to the server.
        PreferenceStore.PreferenceEditor editor = new ActionRecorder(false);
        List<Action> actionsToSend = new ArrayList<Action>();
        Set<String> changedValues = new HashSet<String>();
        for(String key : keys) {
            AccountData clientItem = clientAccounts.get(key);
            AccountData serverItem = serverAccounts.get(key);
            if(clientItem == null && serverItem == null)
                continue;

            // At most one of the two flags is true for a key, since each needs the other side
            // missing or strictly older. This is why the item read in each branch below is never
            // null.
            boolean updateOnServer = serverItem == null || (clientItem != null && serverItem.getUpdated().getTime() < clientItem.getUpdated().getTime());
            boolean updateOnClient = clientItem == null || (serverItem != null && clientItem.getUpdated().getTime() < serverItem.getUpdated().getTime());
            ConnectLog.log("sync", key, "updateOnServer", updateOnServer, "updateOnClient", updateOnClient);
            if (updateOnServer) {
                // send it to the server to have it updated
                actionsToSend.add(new Action(clientItem.getKey(), clientItem.getValue(), ActionType.set));
            }

            if (updateOnClient) {
                // update local
                editor.putStringWithTimestamp(serverItem.getKey(), serverItem.getValue(), serverItem.getUpdated().getTime());
                changedValues.add(serverItem.getKey());
            }
        }

        // Server-bound actions go out before the local editor applies; their reply later restamps
        // those keys.
        if (!actionsToSend.isEmpty()) {
            sendActions(actionsToSend);
        }
        editor.apply();

        ConnectLog.log("changed values are", changedValues);
        ConnectLog.log("values changed after sync", changedValues);
        // Listeners receive the set of keys that took a server value, and only when there is at
        // least one.
        if (!changedValues.isEmpty()) {
            // send out update notification
            connectSession.dispatchEvent(ConnectEvent.Type.dataChanged, changedValues);
        }
    }

    /**
     * Editor that records each change as a server action while also writing it locally. changed
     * marks whether any real change was recorded, and sendOnCommit decides whether apply sends the
     * recorded actions.
     */
    private final class ActionRecorder extends EditorImpl {
        private boolean changed;
        private List<Action> pendingActions = new ArrayList<Action>();
        private boolean sendOnCommit;

        public ActionRecorder(boolean sendOnCommit) {
            this.sendOnCommit = sendOnCommit;
        }

        @Override
        public final PreferenceStore.PreferenceEditor putStringWithTimestamp(String key, String value, long ts) {
            StoredValue item = ConnectDataSync.this.getStoredValue(key);
            String exOldValue = item == null ? null : item.value;
            // null over null writes nothing. An unchanged value records no action, but takes the
            // new timestamp, as when the server stamps what was sent.
            if (exOldValue == null && value == null) {
                return this;
            } else if (exOldValue == null || value == null || !exOldValue.equals(value)) {
                pendingActions.add(new Action(key, value, ActionType.set));
                changed = true;
                return super.putStringWithTimestamp(key, value, ts);
            } else if (item.getUpdated().getTime() != ts) {
                return super.putStringWithTimestamp(key, value, ts);
            }
            return this;
        }

        @Override
        public final PreferenceStore.PreferenceEditor putNull(String key) {
            // Records a remove action, sent on apply like a set.
            pendingActions.add(new Action(key, null, ActionType.remove));
            changed = true;
            return super.putNull(key);
        }

        /**
         * The local write happens first. Sending also needs a real change, sendOnCommit, and sync
         * enabled in ConnectManager.
         */
        @Override
        public final void apply() {
            super.apply();
            if (changed && sendOnCommit && ConnectManager.isSyncEnabled()) {
                sendActions(pendingActions);
            }
        }
    }

    /**
     * Runs the update task asynchronously only when a user is present; without one, the actions
     * are not sent.
     */
    private void sendActions(final List<Action> actions) {
        if (currentUser != null) {
            ConnectLog.log("will send actions to server", actions);
            batchUpdate(actions).executeAsync(new ResultListener<Long>() {
                @Override
                public final void onResult(ApiResult<Long> result) {
                    ConnectLog.log("batch update result: ", result.isSuccess());
                    // The number in the reply becomes the new timestamp for every sent key.
                    // Because the values match what is stored, the recorder only rewrites
                    // timestamps, and sendOnCommit false keeps this step from sending again. A
                    // remove action carries null data, so over a null stored value it writes
                    // nothing.
                    if (result.isSuccess() && result.data != null) {
                        ConnectLog.log("updateTimestamps", result.data);
                        ActionRecorder recorder = new ActionRecorder(false);
                        for (Action a : actions) {
                            recorder.putStringWithTimestamp(a.getKey(), a.getData(), result.data);
                        }
                        recorder.apply();
                    }
                }

                @Override
                public final boolean shouldRefresh() {
                    return true;
                }
            });
        }
    }

    /**
     * Default update is the user's batch update call with all the given actions.
     */
    protected RemoteTask<Long> batchUpdate(List<Action> actions) {
        return currentUser.getActions().batchUpdate2(actions);
    }

    public static final class SimpleDataSync extends ConnectDataSync {
        public SimpleDataSync(ConnectManager session) {
            super(session);
        }

        /**
         * Passes no user and no store name; with no user, setEnabled returns before fetching and
         * sendActions sends nothing.
         */
        public SimpleDataSync(ConnectManager session, byte dummy) {
            super(session, null, null);
        }

        @Override
        protected final RemoteTask<List<AccountData>> fetchRemoteAccounts() {
            return currentUser.getActions().batchLoad2();
        }

        @Override
        protected final RemoteTask<Long> batchUpdate(List<Action> actions) {
            return currentUser.getActions().batchUpdate2(actions);
        }
    }

    /**
     * Uses the common storage calls and wraps updates in an ActionsBatch.
     */
    public static final class BatchDataSync extends ConnectDataSync {
        public BatchDataSync(ConnectManager session, ConnectUser currentUser, String name) {
            super(session, currentUser, name);
        }

        @Override
        protected final RemoteTask<List<AccountData>> fetchRemoteAccounts() {
            // The storage call is made on the actions object first, and then that same object's
            // request is returned as the task to run.
            UserActions actions = currentUser.getActions();
            actions.getStorage().batchLoadCommon(null);
            return actions.getRequest();
        }

        @Override
        protected final RemoteTask<Long> batchUpdate(List<Action> actions) {
            UserActions userActions = currentUser.getActions();
            userActions.getStorage().batchUpdateCommon(new ActionsBatch(actions));
            return userActions.getRequest();
        }
    }
}
