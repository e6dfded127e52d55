/*
 * Sets up the activation-key entry dialog on top of the validated edit-text dialog. When the
 * dialog starts, it turns the text field into a numeric input limited to 13 characters, gives the
 * field its own hint and IME options, and relabels the positive button.
 */
package com.fenlerel.registration;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.fenlerel.office.common.res.DocumentTypes;
import com.fenlerel.office.ui.EditTextDialog;
import com.fenlerel.office.ui.ValidatedEditTextDialog;

public final class ActivationCodeDialog extends ValidatedEditTextDialog
{
    private int imeOptions;

    /**
     * The IME options are only stored here. They are applied to the field in onStart.
     */
    public ActivationCodeDialog(Context context, EditTextDialog.Listener listener,
                                EditTextDialog.BuyListener buyListener,
                                int imeOptions)
    {
        super(context, 0, listener, buyListener,
              DocumentTypes.activation_code_dlg_title,
              DocumentTypes.reg_enter_key, "");			
        this.imeOptions = imeOptions;
    }

    @Override
    protected final void onStart()
    {
        // This runs first, so the field settings below are applied after the base class's start
        // and are not undone by it.
        super.onStart();

        // Change the input type: it must be numeric.
        EditText edit = getEditText();
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setImeOptions(imeOptions);
        edit.setHint(DocumentTypes.reg_enter_key_hint);
    
        // Change the button title.
        getPositiveButton().setText(DocumentTypes.reg_enter_key_fc);

		// Limit the input length.
		InputFilter[] filters = edit.getFilters();
		// Existing filters are kept and one slot is added for the length cap. With two filters
		// already set, the new array has three and the cap sits at index 2. With none, the array
		// holds only the cap.
		InputFilter[] newFilters = new InputFilter[filters == null ? 1 : 1 + filters.length];

		if (filters != null)
			System.arraycopy(filters, 0, newFilters, 0, newFilters.length - 1);
		
		newFilters[newFilters.length - 1] = new InputFilter.LengthFilter(13);
		
		edit.setFilters(newFilters);
    }
}
