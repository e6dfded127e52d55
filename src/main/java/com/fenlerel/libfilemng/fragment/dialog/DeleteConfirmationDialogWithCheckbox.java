/*
 * Adds a checkbox to the delete confirmation, and its state is remembered under
 * "deletePermanently" in the "delete_settings" preferences. The constructor shows the box with the
 * saved state, which is false when nothing was saved. On OK, confirm hands the box's state to a
 * CheckedConfirmListener and saves it for the next dialog.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.resources2.ViewIds;

public class DeleteConfirmationDialogWithCheckbox extends DeleteConfirmationDialog	 {
	
	public final SharedPreferences preferences
			= AppContext.get().getSharedPreferences("delete_settings", Context.MODE_PRIVATE);

	public interface CheckedConfirmListener extends ConfirmListener {
		void onConfirmChecked(boolean checked);
	}

	public DeleteConfirmationDialogWithCheckbox(Context ctx, CheckedConfirmListener confirmListener,
			String deletables, int stringResId, String checkboxCaption) {
		super(ctx, confirmListener, deletables, stringResId);

		// The superclass constructor has already inflated the view, so the checkbox can be found
		// here.
		View view = getView();
		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.delete_permanently_cb);
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setText(checkboxCaption);
		checkBox.setChecked(preferences.getBoolean("deletePermanently", false));
	}

	public static Dialog createWithCheckbox(Context ctx, CheckedConfirmListener confirmListener,
			String deletables, int deletionConfirmationStringResId, int titleResId,
			String checkBoxLabel) {
		AlertDialog.Builder outer = new AlertDialog.Builder(ctx);
		DeleteConfirmationDialogWithCheckbox inner = new DeleteConfirmationDialogWithCheckbox(outer.getContext(),
				confirmListener, deletables, deletionConfirmationStringResId, checkBoxLabel);
		return configure(outer, inner, titleResId);
	}

	@Override
	public void confirm() {
		// callback is a public field and may hold a plain ConfirmListener. In that case only
		// onConfirm runs and nothing is saved.
		if (!(callback instanceof CheckedConfirmListener)) {
			callback.onConfirm();
			return;
		}
		View view = getView();
		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.delete_permanently_cb);
		CheckedConfirmListener checkedConfirmListener = (CheckedConfirmListener) callback;
		// On this path onConfirmChecked is called in place of onConfirm.
		checkedConfirmListener.onConfirmChecked(checkBox.isChecked());
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("deletePermanently", checkBox.isChecked());
		edit.apply();
	}

}
