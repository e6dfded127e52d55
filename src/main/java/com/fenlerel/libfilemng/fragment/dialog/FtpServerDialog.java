/*
 * Shows a form for adding or editing an FTP or FTPS server. The form is prefilled from server when
 * one is set, otherwise from plain-FTP defaults. A listener on the type group swaps the visible
 * rows, the default port and the focus order whenever the type changes. On OK the fields are read
 * into a new FtpServer, which is passed to updateServer for an existing entry or to addServer for
 * a new one. setupDialog and attachPortValidator finish the dialog after the builder is
 * configured.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import com.fenlerel.filemao.R;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import app.syncprefs.PrefsHelper;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.office.ui.textenc.TextEncodingView;

import java.io.Serializable;

public class FtpServerDialog extends ServerDialog<FtpServer> {


	/**
	 * A null server leaves the fragment without arguments.
	 */
	public static FtpServerDialog newInstance(Serializable server) {
		FtpServerDialog frag = new FtpServerDialog();

		if (server != null) {
			Bundle args = new Bundle();
			args.putSerializable("server", server);
			frag.setArguments(args);
		}

		return frag;
	}

    /**
     * Pressing up from any of the three dialog buttons moves focus to the showas field.
     */
    @Override
    public void onDialogShown(final View root, DialogInterface dialog) {
        super.onDialogShown(root, dialog);
        AlertDialog alertDialog = ((AlertDialog)dialog);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setNextFocusUpId(ViewIds.showas);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setNextFocusUpId(ViewIds.showas);
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setNextFocusUpId(ViewIds.showas);
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The title depends only on whether server is null: the add title for a new server, the
		// edit title otherwise.
		builder.setTitle(getString((server == null ? StringIds.add_server_title : StringIds.edit_server_title)));
        final View root = LayoutInflater.from(builder.getContext()).inflate(R.layout.add_ftp_server, null);
        
		final RadioGroup typeGroup = (RadioGroup) root.findViewById(ViewIds.serverType);
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
				// FTP shows the anonymous row, hides the encryption row, sets port 21 and routes
				// focus from pass to the isGuest box. FTPS does the reverse, unchecks isGuest,
				// sets port 990 and routes focus to the implicit mode button. Each switch
				// overwrites whatever port was typed.
				if (checkedId == ViewIds.typeFTP) {
					root.findViewById(ViewIds.encryptionModeRow).setVisibility(View.GONE);
					root.findViewById(ViewIds.anonymousRow).setVisibility(View.VISIBLE);
                    ((EditText)root.findViewById(ViewIds.serverPort)).setText("21");
                    root.findViewById(ViewIds.pass).setNextFocusForwardId(ViewIds.isGuest);

                    root.findViewById(ViewIds.pass).setNextFocusDownId(ViewIds.isGuest);
                    root.findViewById(ViewIds.encoding).setNextFocusUpId(ViewIds.isGuest);
				} else {
					root.findViewById(ViewIds.encryptionModeRow).setVisibility(View.VISIBLE);
					root.findViewById(ViewIds.anonymousRow).setVisibility(View.GONE);
					((CheckBox)root.findViewById(ViewIds.isGuest)).setChecked(false);
                    ((EditText)root.findViewById(ViewIds.serverPort)).setText("990");
                    root.findViewById(ViewIds.pass).setNextFocusForwardId(ViewIds.modeImplicit);

                    root.findViewById(ViewIds.pass).setNextFocusDownId(ViewIds.modeImplicit);
                    root.findViewById(ViewIds.encoding).setNextFocusUpId(ViewIds.modeImplicit);
				}
			}
		});
		// The type is checked before the port is written, so the listener's 21 or 990 cannot
		// overwrite the saved port. For example, an FTPS server on 2121 still shows 2121.
		if (server != null) {
			((RadioButton) root.findViewById(server.type == NetworkServer.Type.FTP ? ViewIds.typeFTP : ViewIds.typeFTPS)).setChecked(true);
			((RadioButton) root.findViewById(server.conn == FtpServer.ConnectionMode.Active ? ViewIds.modeActive : ViewIds.modePassive)).setChecked(true);
			((RadioButton) root.findViewById(server.crypt == FtpServer.EncryptionMode.Implicit ? ViewIds.modeImplicit :ViewIds.modeExplicit)).setChecked(true);
			((EditText) root.findViewById(ViewIds.serverPort)).setText("" + server.port);
			TextEncodingView tev = (TextEncodingView) root.findViewById(ViewIds.encoding);
			String encoding = server.encoding;
			int sel = 0;
			// The search starts at 1 and stops at the first match. A saved encoding matching entry
			// 2 gives sel 2, and one matching no later entry leaves sel at 0.
			for (int i = 1; i < tev.encodings.size(); i++)
			{
				if (tev.encodings.get(i).name.equals(encoding))
				{
					sel = i;
					break;
				}
			}
			tev.setSelection(sel);
		} else {
			// New servers start with the FTP type selected.
			typeGroup.check(ViewIds.typeFTP);
		}
		((RadioButton) root.findViewById(ViewIds.modeActive)).setText(getActivity().getString(StringIds.ftp_server_active));
		((RadioButton) root.findViewById(ViewIds.modePassive)).setText(getActivity().getString(StringIds.ftp_server_passive));
		builder.setPositiveButton(getString(StringIds.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Any checked id other than typeFTP, including none, yields FTPS. The mode groups
				// below fall back to Passive and Explicit the same way.
				NetworkServer.Type type = ((RadioGroup) root.findViewById(ViewIds.serverType)).getCheckedRadioButtonId() == ViewIds.typeFTP ? NetworkServer.Type.FTP
						: NetworkServer.Type.FTPS;
                String host = ((EditText) root.findViewById(ViewIds.host)).getText().toString();
                if (IntentUtils.isDebugMode()) { // entering "test=ms_timeout" as host toggles that setting
                    try {
                        // For "test=ms_timeout" the split gives ["test", "ms_timeout"] and the
                        // flag is flipped. Any other host leaves key null and changes nothing.
                        // Either way, the host text is still used for the server.
                        String[] split = host.split("=");
                        String key = split != null && split.length == 2 && "test".equals(split[0]) ? split[1] : null;
                        key = "ms_timeout".equals(key) ? key : null;
                        if (key != null) {
                            SharedPreferences sp = PrefsHelper.getPrefs("filebrowser_settings");
                            boolean newValue = !sp.getBoolean(key, false);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean(key, newValue);
                            editor.apply();
                            Toast.makeText(AppContext.get(), "set " + key + "=" + newValue, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Throwable ignored) {
                    }
                }
				int port = Integer.parseInt(((EditText) root.findViewById(ViewIds.serverPort)).getText().toString());
				String user = ((EditText) root.findViewById(ViewIds.user)).getText().toString();
				String pass = ((EditText) root.findViewById(ViewIds.pass)).getText().toString();
				boolean isGuest = ((CheckBox) root.findViewById(ViewIds.isGuest)).isChecked();
				// The guest box clears the credentials, and an empty user and password also count
				// as guest. For example, both fields left blank with the box unchecked still save
				// a guest server.
				if (isGuest) {
					user = "";
					pass = "";
				}
				if (TextUtils.isEmpty(user) && TextUtils.isEmpty(pass))
				{
					isGuest = true;
				}
				TextEncodingView tev = (TextEncodingView) root.findViewById(ViewIds.encoding);
				String enc = tev.getSelectedEncoding();

				String alias = ((EditText) root.findViewById(ViewIds.showas)).getText().toString();

				FtpServer.ConnectionMode conn = ((RadioGroup) root.findViewById(ViewIds.serverMode)).getCheckedRadioButtonId() == ViewIds.modeActive ? FtpServer.ConnectionMode.Active
						: FtpServer.ConnectionMode.Passive;
				FtpServer.EncryptionMode crypt = ((RadioGroup) root.findViewById(ViewIds.encryptionMode)).getCheckedRadioButtonId() == ViewIds.modeImplicit ? FtpServer.EncryptionMode.Implicit
						: FtpServer.EncryptionMode.Explicit;
				FtpServer fs = new FtpServer(type, host, port, user, pass, isGuest, enc, alias, conn, crypt);
				 // An edited server with an id of 0 or more keeps that id and is updated. A
				 // missing server or a negative id adds a new entry.
				 if (server != null && server.id >= 0) {
					 fs.id = server.id;
					 updateServer(fs);
				 } else {
					 addServer(fs);
				 }
			}
		});

		Dialog dialog = setupDialog(server, builder, root);
        // The validator is attached after the dialog exists because it needs the dialog reference.
		return attachPortValidator(dialog, root);
	}


    
}
