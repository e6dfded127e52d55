/*
 * Checks the input on every edit: OK is enabled only when the validator accepts the text or there
 * is no validator, and the validator's text can optionally be shown as an error on the field.
 */
package app.dorbenix;

import android.content.Context;
import android.text.Editable;

public class ValidatingTextInputDialog extends TextInputDialog
{
	public boolean showErrors;

	public ValidatingTextInputDialog(Context context, int requestCode, TextInputResultListener listener,
									 TextInputValidator validator, int titleResId, int lableResId,
									 String initialText, boolean showErrors) 
	{
		super(context, requestCode, listener, validator, titleResId, lableResId, initialText);
		this.showErrors = showErrors;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String enteredText = s.toString();
		boolean valid = validator == null || validator.validate(requestCode, enteredText);
		String error = null;

		// Empty input shows no error, yet OK stays disabled if the validator rejects it.
		if (!valid && enteredText.length() != 0)
			error = validator.getText2();

		if (showErrors)
			getEditText().setError(error);
		getButton(BUTTON_POSITIVE).setEnabled(valid);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs the check once on the starting text so OK's state matches the validator from the
		// start, replacing the base class's empty-text rule.
		afterTextChanged(getEditText().getText());
	}
}
