/*
 * Shared base for dialogs that add or edit a saved network server of type SRV. onCreate restores
 * the server from saved state or from the server argument, and a null server means add mode. A
 * subclass inflates its layout, installs its OK handler and passes both to setupDialog, which
 * fills the common host, user, password, guest and display name fields and keeps OK enabled only
 * while the input can be submitted. On OK the subclass calls addServer or updateServer, which
 * write through ServerStore, persist the server list and reload the listing that opened the
 * dialog.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.filemng.support.ServerStore;
import app.res.strings.StringIds;
import app.resources2.ViewIds;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;

/**
 * Base dialog for adding or editing a network server.
 */
public abstract class ServerDialog<SRV extends NetworkServer> extends BaseDialogFragment {

    /**
     * Null while adding; onSaveInstanceState keeps it across recreation under the same server key
     * the arguments use.
     */
    public SRV server;

    /**
     * The tag depends only on whether the arguments carry a server, so add and edit dialogs get
     * different tags.
     */
    @Override
    public final String getDialogTag() {
        final Bundle arg = getArguments();

        if (arg == null || arg.getSerializable("server") == null)
            return "AddServer";

        return "EditServer";
    }

    /**
     * The show listener and the host watcher are attached after create, because they need the
     * built dialog to reach its OK button. User and password are disabled both for a saved guest
     * server and whenever the guest box is ticked.
     */
    public Dialog setupDialog(final SRV server, AlertDialog.Builder builder, final View view) {
        builder.setView(view);

        if (server != null) {
            ((EditText) view.findViewById(ViewIds.host)).setText(server.host);
            ((EditText) view.findViewById(ViewIds.user)).setText(server.user);
            ((EditText) view.findViewById(ViewIds.pass)).setText(server.pass);
            ((CheckBox) view.findViewById(ViewIds.isGuest)).setChecked(server.guest);
            ((EditText) view.findViewById(ViewIds.showas)).setText(server.displayName);

            if (server.guest) {
                ((EditText) view.findViewById(ViewIds.user)).setEnabled(false);
                ((EditText) view.findViewById(ViewIds.pass)).setEnabled(false);
            }
        }

        ((CheckBox) view.findViewById(ViewIds.isGuest)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((EditText) view.findViewById(ViewIds.user)).setEnabled(false);
                    ((EditText) view.findViewById(ViewIds.pass)).setEnabled(false);
                } else {
                    ((EditText) view.findViewById(ViewIds.user)).setEnabled(true);
                    ((EditText) view.findViewById(ViewIds.pass)).setEnabled(true);
                }
            }
        });

        builder.setNegativeButton(AppContext.get().getString(StringIds.cancel), null);
        final Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogShown(view, dialog);
            }
        });

        ((EditText) view.findViewById(ViewIds.host)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps OK enabled only while the host is non-empty and any port field holds a valid
            // port; validateHost sets the initial state.
            @Override
            public void afterTextChanged(Editable s) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(canSubmit(view));
            }
        });

        return dialog;
    }

    /** Runs once the dialog is shown and its buttons exist; subclasses add focus wiring. */
    protected void onDialogShown(View view, DialogInterface dialog) {
        validateHost(view, dialog);
    }

    /**
     * Keeps OK disabled while the port field (ViewIds.serverPort) holds no port number from 1 to
     * 65535, so the OK handler's Integer.parseInt never sees bad text.
     */
    public Dialog attachPortValidator(final Dialog dialog, final View view) {
        final EditText portField = (EditText) view.findViewById(ViewIds.serverPort);
        if (portField == null) {
            return dialog;
        }
        portField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                android.widget.Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                if (ok != null) {
                    ok.setEnabled(canSubmit(view));
                }
            }
        });
        return dialog;
    }

    /**
     * A layout without a host or port field does not block submission; for example a host of nas
     * with an empty port field is refused, while with no port field at all it is accepted.
     */
    private static boolean canSubmit(View view) {
        EditText host = (EditText) view.findViewById(ViewIds.host);
        EditText port = (EditText) view.findViewById(ViewIds.serverPort);
        return (host == null || !TextUtils.isEmpty(host.getText()))
                && (port == null || isValidPort(port.getText().toString()));
    }

    /**
     * Trims before parsing, so ' 445 ' is accepted, while 0, 65536 and non-numeric text all return
     * false.
     */
    public static boolean isValidPort(String text) {
        try {
            int port = Integer.parseInt(text.trim());
            return port > 0 && port <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only disables OK for an empty host and never enables it again; the text watchers do that.
     */
    public void validateHost(View view, DialogInterface dialog) {
        String text = ((EditText) view.findViewById(ViewIds.host)).getText().toString();
        if (TextUtils.isEmpty(text)) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * Saves the new server and writes out the whole list before refreshing, so the reloaded
     * listing includes it.
     */
    public void addServer(NetworkServer srv) {
        ServerStore.instance.saveServer(srv);
        ServerStore.instance.persistServerList();
        refreshTarget();
    }

    /**
     * Rewrites the servers row whose _id matches srv.id inside a transaction; endTransaction
     * commits only if setTransactionSuccessful was reached, so a failing update rolls back and its
     * exception propagates before the list is persisted.
     */
    public void updateServer(NetworkServer srv) {
        ServerStore connections = ServerStore.instance;
        SQLiteDatabase db = connections.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = connections.toContentValues(srv);
            // The where clause takes its argument from ServerStore.idArgs, filled here with the id
            // as text.
            ServerStore.idArgs[0] = "" + srv.id;
            db.update("servers", values, "_id = ?", ServerStore.idArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        ServerStore.instance.persistServerList();
        refreshTarget();
    }

    /** Reloads the listing the dialog was opened from, so the saved server shows at once. */
    public void refreshTarget() {
        BasicDirFragment target = findTarget(BasicDirFragment.class, false);
        if (target instanceof com.fenlerel.libfilemng.fragment.base.DirFragment) {
            ((com.fenlerel.libfilemng.fragment.base.DirFragment) target).refreshData();
        }
    }

    /**
     * Saved state takes precedence over the arguments, so a recreated dialog keeps the server it
     * was editing; the cast to SRV is unchecked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle dataProvider = savedInstanceState != null ? savedInstanceState : getArguments();
        server = (SRV) (dataProvider == null ? null : dataProvider.getSerializable("server"));
    }

    /**
     * Labels the FTP active and passive mode buttons when the layout has them; other layouts skip
     * both, and a fragment with no view returns early.
     */
    @Override
    public void onResume() {
        super.onResume();
        final View passiveParentView = getView();

        if (passiveParentView == null)
            return;

        if (passiveParentView.findViewById(ViewIds.modeActive) != null) {
            ((RadioButton) passiveParentView.findViewById(ViewIds.modeActive)).setText(getActivity().getString(StringIds.ftp_server_active));
        }
        if (passiveParentView.findViewById(ViewIds.modePassive) != null) {
            ((RadioButton) passiveParentView.findViewById(ViewIds.modePassive)).setText(getActivity().getString(StringIds.ftp_server_passive));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written in add mode, so a recreated dialog stays in add mode.
        if (server != null)
            outState.putSerializable("server", server);
        super.onSaveInstanceState(outState);
    }
}
