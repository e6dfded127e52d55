/*
 * Key-entry dialog built on ValidatingTextInputDialog, with the activation title, the key prompt
 * and empty initial text. onStart adjusts the edit field once the base class has built it. It sets
 * numeric input, the caller's IME options, a hint and the label text, and appends a length limit
 * to whatever filters the field already has.
 */
package app.activation.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.dorbenix.TextInputDialog;
import app.dorbenix.ValidatingTextInputDialog;

public class ActivationCodeDialog extends ValidatingTextInputDialog {

    public ActivationCodeDialog(Context context, int id,
                                TextInputDialog.TextInputResultListener listener,
                                TextInputDialog.TextInputValidator validator,
                                int imeOptions)
    {
        super(
                context,
                id,
                listener,
                validator,
                StringResourceIds.activation_code_dlg_title,
                StringResourceIds.reg_enter_key,
                "",
                false);
        // Kept in a field so onStart, which runs later, can apply it to the edit field.
        this.imeOptions = imeOptions;
    }

    public int imeOptions;

    @Override
    public void onStart() {
        // The base onStart must run first so that getEditText and dialogView are ready.
        super.onStart();
        EditText edit = getEditText();
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setImeOptions(imeOptions);
        edit.setHint(StringResourceIds.reg_enter_key_hint);
        ((TextView)dialogView.findViewById(ViewIds.text_input_label)).setText(StringResourceIds.reg_enter_key_fc);

        // Existing filters are kept and the length limit goes last. For example, two existing
        // filters give a three-slot array with the LengthFilter at index 2, and a null array gives
        // a single slot.
        InputFilter filters[] = edit.getFilters();
        InputFilter newFilters[] = new InputFilter[filters != null ? filters.length + 1 : 1];
        if (filters != null)
            System.arraycopy(filters, 0, newFilters, 0, newFilters.length - 1);
        // Caps the typed key at 13 characters.
        newFilters[newFilters.length - 1] = new InputFilter.LengthFilter(13);
        edit.setFilters(newFilters);
    }
}
