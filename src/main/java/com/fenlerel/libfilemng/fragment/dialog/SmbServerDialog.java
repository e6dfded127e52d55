/*
 * Adds or edits an SMB server, which needs a domain field on top of the fields the base dialog
 * handles. newInstance stores the server argument only when one is given, so a null server opens
 * the add dialog. onCreateDialog inflates the SMB layout, installs the OK handler and hands the
 * rest to setupDialog.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.filemao.R;
import app.res.strings.StringIds;
import app.resources2.ViewIds;

import com.fenlerel.libfilemng.SmbServer;

import java.io.Serializable;

public class SmbServerDialog extends ServerDialog<SmbServer> {

    public static SmbServerDialog newInstance(Serializable smbServer) {
        SmbServerDialog result = new SmbServerDialog();
        if (smbServer != null) {
            Bundle args = new Bundle();
            args.putSerializable("server", smbServer);
            result.setArguments(args);
        }
        return result;
    }

    /**
     * After the base host check, points the up-focus of all three dialog buttons at the display
     * name field, so moving up from any button lands there.
     */
    @Override
    public void validateHost(View view, DialogInterface dialog) {
        super.validateHost(view, dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setNextFocusUpId(ViewIds.showas);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setNextFocusUpId(ViewIds.showas);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setNextFocusUpId(ViewIds.showas);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(server == null ? StringIds.add_server_title : StringIds.edit_server_title));

        LayoutInflater inflater = LayoutInflater.from(builder.getContext());

        final View v = inflater.inflate(R.layout.add_smb_server, null);

        if (server != null)
            ((EditText) v.findViewById(ViewIds.domain)).setText(server.domain);

        // Builds a fresh SmbServer from the fields, and an empty host returns without saving
        // anything.
        builder.setPositiveButton(getString(StringIds.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String host = ((EditText) v.findViewById(ViewIds.host)).getText().toString();
                String domain = ((EditText) v.findViewById(ViewIds.domain)).getText().toString();
                String user = ((EditText) v.findViewById(ViewIds.user)).getText().toString();
                String password = ((EditText) v.findViewById(ViewIds.pass)).getText().toString();
                boolean isGuest = ((CheckBox) v.findViewById(ViewIds.isGuest)).isChecked();
                String name = ((EditText) v.findViewById(ViewIds.showas)).getText().toString();

                SmbServer newServer = new SmbServer(domain, host, user, password, isGuest, name);

                if (TextUtils.isEmpty(newServer.host))
                    return;

                // A missing server or a negative id is treated as new and inserted; otherwise the
                // new object takes the old id so updateServer rewrites that row.
                if (server == null || server.id < 0) {
                    addServer(newServer);
                } else {
                    newServer.id = server.id;

                    updateServer(newServer);
                }
            }
        });

        // setupDialog sets the view, fills the shared fields and wires the validation; only the
        // domain is filled in here.
        return setupDialog(server, builder, v);
    }
}
