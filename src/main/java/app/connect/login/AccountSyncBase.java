/*
 * Keeps a local key-value preference store in step with the account's entries on a server.
 * setAccountState fetches server entries through the subclass's fetchAccounts and compares each
 * key's update time with the local entry. Newer server values are written locally, and newer local
 * values are queued for pushActions, which sends them through sendBatch. Editors from edit()
 * record set and remove actions and push them on commit when sync is enabled. After a successful
 * batch, matching local entries are stamped with the Long the server returns. Both network paths
 * do nothing while account is null.
 */
package app.connect.login;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.login.MainDrawerHelper;

import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

import app.image.display.ConnectLogger;
import app.res.StringRes;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.util.DialogUtils;

import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.common.api.Storage;
import com.fenlerel.connect.common.beans.AccountData;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply only the two network calls; the merge, push and editor logic here is final.
 */
public abstract class AccountSyncBase extends MainDrawerHelper.PreferencesImpl {

    /**
     * When null, setAccountState and pushActions return without making any network call.
     */
    public ConnectAccount account;

    /**
     * Supplies the default account and preference id and the sync-enabled flag checked on commit;
     * also receives the dataChanged and loginSyncComplete events.
     */
    public ConnectLogin connectLogin;

    public AccountSyncBase(ConnectLogin connectLogin) {
        // The login's current user is the account, and its getAccountId2 value becomes the
        // preference id passed to the superclass.
        this(connectLogin, connectLogin.getCurrentUser(), connectLogin.getAccountId2());
    }

    public AccountSyncBase(ConnectLogin connectLogin, ConnectAccount user, String prefId) {
        super(prefId);
        this.connectLogin = connectLogin;
        this.account = user;
    }

    /**
     * The result should list the server-side entries; a null list skips merging but still ends the
     * sync and sends the done broadcast.
     */
    public abstract ApiCall<List<AccountData>> fetchAccounts();

    @Override
    public final void setAccountState(final boolean refresh, final boolean notifyLogin, final @Nullable String actionMessage) {
        ConnectLogger.log("connect data sync ...");

        if (account == null) {
            ConnectLogger.log("no user found - will not sync data");
            return;
        }

        ConnectLogger.log("start remote sync call");

        // The method returns right after enqueuing; all merging happens in the callback.
        fetchAccounts().enqueue(new ApiCallback<List<AccountData>>() {
            @Override
            public void onResult(ApiResponse<List<AccountData>> response) {

                ConnectLogger.log("remote call finished", response.isSuccess());

                final List<AccountData> serverAccounts;

                // On failure the sync-done broadcast is still sent, but nothing is merged, no
                // event fires and no sync time is stored.
                if (!response.isSuccess()) {
                    ConnectLogger.log("data fetch failed.");
                    BroadcastHelper.localBroadcastManager.sendBroadcast(new Intent(ArchiveUtils.syncDoneAction()));

                    if (refresh) {
                        Toast.makeText(AppContext.get(), AppContext.get().getString(StringRes.activation_error), Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    serverAccounts = response.value;
                }

                if (serverAccounts == null) {
                    ConnectLogger.log("server values are null");
                } else {
                    ConnectLogger.log("server values are ", serverAccounts.size());

                    // convert local accounts to account map

                    Set<String> keys = getKeys();
                    // Local entries are turned into AccountData so both sides can be mapped by key
                    // the same way.
                    List<AccountData> localAccounts = new ArrayList<>();
                    for (String k : keys) {
                        Entry e = getEntry(k);
                        AccountData data = new AccountData(k, e.value, e.updated);
                        localAccounts.add(data);
                    }

                    // convert both collections to value maps

                    Map<String, AccountData> serverMap = AccountData.convertToMap(serverAccounts);
                    Map<String, AccountData> localMap = AccountData.convertToMap(localAccounts);

                    ConnectLogger.log("items found on server:", serverMap.keySet());
                    ConnectLogger.log("items found on client:", localMap.keySet());

                    // The union covers keys present on only one side: a key missing on the server
                    // is pushed, and a key missing locally is pulled.
                    Set<String> all = new HashSet<>();
                    all.addAll(serverMap.keySet());
                    all.addAll(localMap.keySet());

                    // pushOnCommit is false, so values pulled from the server are written locally
                    // without being sent back; outgoing values go through pending instead.
                    SyncEditor editor = new SyncEditor(false);
                    List<Storage.Action> pending = new ArrayList<>();

                    Set<String> changedKeys = new HashSet<>();
                    for (String k : all) {
                        AccountData serverData = serverMap.get(k);
                        AccountData localData = localMap.get(k);
                        String serverValue = serverData == null ? null : serverData.getValue();
                        String localValue = localData == null ? null : localData.getValue();

                        if (localData == null && serverData == null) {
                            continue;
                        }

                        // Worked example: server updated at 1000 and local at 2000 gives
                        // updateOnServer true and updateOnClient false; equal times set neither
                        // flag, so that key is left as is.
                        boolean updateOnServer = serverData == null || (localData != null && serverData.getUpdated().getTime() < localData.getUpdated().getTime());
                        boolean updateOnClient = localData == null || (serverData != null && localData.getUpdated().getTime() < serverData.getUpdated().getTime());

                        ConnectLogger.log("sync", k, "updateOnServer", updateOnServer, "updateOnClient", updateOnClient);
                        if (updateOnClient) {
                            DialogUtils.applyLocalValue(serverValue, localValue);
                        }

                        if (updateOnServer) {
                            // localData is non-null here, because serverData == null with
                            // localData == null was skipped above.
                            pending.add(new Storage.Action(localData.getKey(), localData.getValue(), Storage.ActionType.set));
                        }

                        if (updateOnClient) {
                            // serverData is non-null here, because updateOnClient holds only
                            // when localData is null (so serverData is not) or serverData != null.
                            editor.putValue(serverData.getKey(), serverData.getValue(), serverData.getUpdated().getTime());
                            // Keys for which applyLocalValue returns false are the ones reported
                            // as changed.
                            boolean updated = DialogUtils.applyLocalValue(serverValue, localValue);
                            if (!updated) {
                                changedKeys.add(k);
                            }
                        }
                    }

                    // Outgoing values leave in one batch, enqueued before the local commit runs.
                    if (!pending.isEmpty()) {
                        pushActions(pending);
                    }
                    editor.commit();

                    ConnectLogger.log("changed values are", changedKeys);
                    ConnectLogger.log("values changed after sync", changedKeys);
                    // dataChanged fires only when at least one key was collected.
                    if (!changedKeys.isEmpty()) {
                        connectLogin.notifyListeners(ConnectEvent.Type.dataChanged, changedKeys);
                    }
                }

                if (notifyLogin) {
                    connectLogin.notifyListeners(ConnectEvent.Type.loginSyncComplete, actionMessage);
                }

                // The last sync time is stored per account id only when the server returned a
                // list; a null list with refresh shows the same toast as a failed call.
                if (serverAccounts != null) {
                    PrefsHelper.putLong2(
                            PrefsHelper.openPersonalPrefs("lastSyncPreference"),
                            "lastPreferenceKey" + connectLogin.getAccountId2(),
                            System.currentTimeMillis());
                } else if (refresh) {
                    Toast.makeText(AppContext.get(), AppContext.get().getString(StringRes.activation_error), Toast.LENGTH_SHORT).show();
                }

                // Sent on every path past the failure check, whether or not the list was null.
                BroadcastHelper.localBroadcastManager.sendBroadcast(new Intent(ArchiveUtils.syncDoneAction()));
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }

    @Override
    public final Editor edit() {
        return new SyncEditor(true);
    }

    /**
     * The call should yield the server's update time; a null value leaves local timestamps
     * untouched.
     */
    public abstract ApiCall<Long> sendBatch(List<Storage.Action> actions);

    public final void pushActions(final List<Storage.Action> actions) {

        if (account == null) {
            return;
        }

        ConnectLogger.log("will send actions to server", actions);

        sendBatch(actions).enqueue(new ApiCallback<Long>() {
            @Override
            public void onResult(ApiResponse<Long> response) {
                ConnectLogger.log("batch update result: ", response.isSuccess());

                // Only a successful call with a non-null time changes anything here; a failed call
                // is just logged.
                if (response.isSuccess()) {
                    if (response.value != null) {
                        ConnectLogger.log("updateTimestamps", response.value);
                        // pushOnCommit is false, so stamping entries does not start another push.
                        SyncEditor editor = new SyncEditor(false);

                        for (Storage.Action a : actions) {
                            final String key = a.getKey();
                            final String data = a.getData();

                            Entry e = getEntry(key);
                            // Keys with no local entry are skipped.
                            if (e == null) {
                                continue;
                            }

                            // If the local value still equals what was sent (both null, or equal
                            // strings), the value is kept and stamped with the server time.
                            if (e.value == null) {
                                if (data == null) {
                                    editor.putValue(key, null, response.value);
                                    continue;
                                }
                            } else if (e.value.equals(data)) {
                                editor.putValue(key, data, response.value);
                                continue;
                            }

                            // value set after we pushed it

                            long updated = Math.max(e.updated.getTime(), 1 + response.value);
                            // record is false, so this rewrite adds no new action to the editor.
                            editor.putAndRecord(key, e.value, updated, false);
                        }
                        editor.commit();
                    }
                }
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }

    /**
     * Both calls go to the account's storage service through ConnectAccount.wrapCall; batchLoad is
     * given null and batchUpdate receives the actions as one ActionsBatch.
     */
    public static class RemoteAccountSync extends AccountSyncBase {
        public RemoteAccountSync(ConnectLogin connectLogin) {
            super(connectLogin);
        }

        public RemoteAccountSync(ConnectLogin connectLogin, ConnectAccount account, String prefId) {
            super(connectLogin, account, prefId);
        }

        @Override
        public ApiCall<List<AccountData>> fetchAccounts() {
            return ConnectAccount.wrapCall(account, ConnectAccount.getStorage(account).batchLoad(null));
        }

        @Override
        public ApiCall<Long> sendBatch(List<Storage.Action> actions) {
            return ConnectAccount.wrapCall(account, ConnectAccount.getStorage(account).batchUpdate(new Storage.ActionsBatch(actions)));
        }
    }

    /**
     * Collects set and remove actions while writing. Commit pushes them only when pushOnCommit is
     * set, an action was recorded and sync is enabled.
     */
    public class SyncEditor extends EditorImpl {
        /**
         * Actions recorded by putValue and remove in this editor; commit sends them together as
         * one batch.
         */
        public List<Storage.Action> pending = new ArrayList<>();
        /**
         * Set once any action is recorded; commit pushes nothing without it.
         */
        public boolean dirty;
        /**
         * True only for editors from edit(); the internal sync editors pass false.
         */
        public boolean pushOnCommit;

        public SyncEditor(boolean pushOnCommit) {
            this.pushOnCommit = pushOnCommit;
        }

        @Override
        public Editor putValue(String key, String value, long updated) {
            return putAndRecord(key, value, updated, true);
        }

        @Override
        public Editor remove(String key) {

            // Queues a remove action for the server, pushed on commit like a set.
            pending.add(new Storage.Action(key, null, Storage.ActionType.remove));
            dirty = true;
            // The local removal goes straight to the underlying editor, with no timestamp.
            editor.remove(key);

            return this;
        }

        /**
         * When the old and new values are both null, nothing happens. When the value differs, it
         * is written and, if record is true, a set action is queued. When the value is the same,
         * only the timestamp is rewritten, and nothing is written if the timestamp is already
         * equal.
         */
        public Editor putAndRecord(String key, String value, long updated, boolean record) {
            Entry e = getEntry(key);

            final String er = e == null ? null : e.value;
            if (er == null && value == null) {
                return this;
            }

            if (er == null || !er.equals(value)) {
                if (record) {
                    pending.add(new Storage.Action(key, value, Storage.ActionType.set));
                    dirty = true;
                }
                super.putValue(key, value, updated);
            } else {
                if (e.updated.getTime() == updated) {
                    return this;
                }
                super.putValue(key, value, updated);
            }
            return this;
        }

        @Override
        public void commit() {
            // Local writes are applied before the push conditions are checked, so they persist
            // even when nothing is sent.
            editor.apply();

            if (!dirty) {
                return;
            }

            if (!pushOnCommit) {
                return;
            }

            if (!connectLogin.isSyncEnabled()) {
                return;
            }

            pushActions(pending);
        }
    }
}
