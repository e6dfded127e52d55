package com.fenlerel.sugarsync;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import app.ui.dialog2.InputDialog;
import com.fenlerel.connect.client.ResourceIds;

/**
 * The SugarSync sign in dialog.
 */
public final class SugarSyncSignInDialog extends InputDialog {

	/**
	 * The initializing constructor.
	 * 
	 * @param title The dialog title.
	 * @param listener The sign in listener.
	 * @param context The context in which the dialog is running.
	 */
	public SugarSyncSignInDialog(final String title, final InputDialogListener listener,
			final Context context) {
		super(title, listener, context);
		setPositiveText(ResourceIds.StringIds.sign_in);
		setNegativeText(ResourceIds.StringIds.cancel);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		// The layout and title are set before super.onCreate(), so the base setup runs with this
		// layout in place.
		setDialogView(LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.sugarsynclogin_dlg, null));
		setTitle("SugarSync");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final EditText getFirstField() {
		// The first field is the email and the second the password. The same ids are used by the
		// sign-up layout.
		return (EditText)findViewById(ResourceIds.Id.sugarsync_email);
	}
	
	@Override
	protected final EditText getSecondField() {
		return ((EditText)findViewById(ResourceIds.Id.sugarsync_pass));
	}
}
