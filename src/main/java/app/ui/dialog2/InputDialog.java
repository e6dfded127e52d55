/*
 * Shows a two-field input dialog that hands the text of both fields to a Callback when the
 * positive button is tapped. Subclasses supply the two EditText views. onCreate attaches both
 * buttons to onClick, which sets confirmed on a positive tap. onStop calls onCancel whenever
 * confirmed is still false, which covers negative, back and any other close.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class InputDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public String firstValue = null;

	// supplied by subclasses
	public EditText getFirstField() {
		throw null;
	}

	// supplied by subclasses
	public EditText getSecondField() {
		throw null;
	}

	public String secondValue = null;

	public Callback  callback;
	public String    positiveLabel = null;
	public String    negativeLabel = null;
	public boolean   confirmed     = false;

	public interface Callback {
		void onInput(String first, String second, String[] extra);

		void onCancel();
	}

	public InputDialog(final String title, final Callback cb, final Context parent) {
		super(parent);
		// The title argument is kept in firstValue, which a positive click overwrites with the
		// first field's text.
		firstValue = title;
		callback = cb;

		positiveLabel = null;
		negativeLabel = null;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				confirmed = true;
				// A null Editable gives a null value rather than an empty string.
				firstValue = (getFirstField().getText() != null ? getFirstField().getText().toString() : null);
				secondValue = (getSecondField().getText() != null ? getSecondField().getText().toString() : null);

				if (callback != null) {
					callback.onInput(firstValue, secondValue, null);
				}

				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The labels must be assigned before the dialog is created. The buttons are set before
		// super.onCreate so that AlertDialog includes them.
		setButton(BUTTON_POSITIVE, positiveLabel, this);
		setButton(BUTTON_NEGATIVE, negativeLabel, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		if (!confirmed && callback != null) {
			callback.onCancel();
		}
	}
}
