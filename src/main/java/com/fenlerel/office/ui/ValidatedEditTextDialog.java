/*
 * An edit-text dialog that validates the text after each change, enabling the positive button only
 * for valid input and, when showErrors is true, showing the validator's message on the field.
 */
package com.fenlerel.office.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;

public class ValidatedEditTextDialog extends EditTextDialog
{
    protected boolean showErrors = false;

    public ValidatedEditTextDialog(Context context, int layoutRes,
                                   Callbacks callbacks, Validator validator,
                                   int hint, int title,
                                   String text)
    {
        super(context, layoutRes, callbacks, validator, hint, title, text);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Validating once at start sets the button state for the initial text before the user
        // types.
        afterTextChanged(getEditText().getText());
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String lGottenName = s.toString();

        // A null validator makes any text valid, including empty text.
        boolean validateResult = validator == null || validator.isValid(lGottenName);
        // Empty invalid text still disables the button but shows no error message.
        String validationMessage = (!validateResult && lGottenName.length() != 0) ?
                validator.getErrorMessage() :
                null;

        if(showErrors)
        {
            getEditText().setError(validationMessage);
        }

        getDialogButton(DialogInterface.BUTTON_POSITIVE).setEnabled(validateResult);
    }
}
