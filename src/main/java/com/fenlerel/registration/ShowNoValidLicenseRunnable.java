/*
 * Tells the user that no valid license was found by showing an alert on the helper's activity. If
 * a listener is present, it then reports the activation as failed. Both are reached through
 * owner.callback.helper.
 */
package com.fenlerel.registration;

import android.app.AlertDialog;

import com.fenlerel.office.common.res.DocumentTypes;

final class ShowNoValidLicenseRunnable implements Runnable
{
	final PurchaseResultHandler owner;

	ShowNoValidLicenseRunnable(PurchaseResultHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Show dialog.
		new AlertDialog.Builder(owner.callback.helper.activity).setMessage(DocumentTypes.reg_no_valid_license).show();

		// Notify the listener.
		if (owner.callback.helper.listener != null)
		{
			// The result is reported while the message is still on screen, because show() does not
			// block.
			owner.callback.helper.listener.onActivationResult(false);
		}
	}
}
