/*
 * Builds a delete confirmation inside an AlertDialog with a warning icon and OK and Cancel
 * buttons, and its message shows the item names in bold. The constructor inflates the view and
 * fills its text. configure attaches that view to a builder, routes both buttons to onClick and
 * keeps the created Dialog, which onClick and onKey use to dismiss. The shown code builds the
 * Dialog directly rather than through onCreateDialog.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;

public class DeleteConfirmationDialog extends DialogFragment
        implements DialogInterface.OnClickListener, View.OnKeyListener {
    public View view;
    public ConfirmListener callback;
    public Dialog dialog;
    /**
     * Either placeholder form in the string resource is replaced by the bold names. For example,
     * "Delete %1$s?" with deletables "a.txt" reads "Delete a.txt?" with a.txt in bold.
     */
    public String[] boldPlaceholders = new String[] {"%1$s", "%s"};

    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }

    public DeleteConfirmationDialog(Context ctx, ConfirmListener confirmListener,
                                       String deletables, int stringResId) {
        callback = confirmListener;

        view = createView(ctx);

        CharSequence text = ctx.getText(stringResId);
        // With null deletables the resource text is shown as is, placeholders included.
        if(deletables != null)
        {
            // make the file name(s) bold
            SpannableString deletablesSpannable = new SpannableString(deletables);
            deletablesSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, deletables.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            text = TextUtils.replace(text, boldPlaceholders, new CharSequence[]{ deletablesSpannable, deletablesSpannable });
        }

        TextView infoText = (TextView) view.findViewById(ViewIds.delete_conf_text);
        infoText.setText(text);
    }

    /** The confirmation's view; subclasses give their own layout, which holds delete_conf_text too. */
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.delete_confirmation_material, null);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Subclasses override this to report extra state, and the override can do so in place of
     * onConfirm.
     */
    public void confirm() {
        callback.onConfirm();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK confirms and then dismisses through the stored dialog. Cancel only reports onCancel,
        // and other button values are ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirm();
            this.dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            callback.onCancel();
        }
    }

    /**
     * Sets the dialog field that onClick and onKey dismiss, so it must run before the dialog is
     * shown. inner is the listener for both buttons.
     */
    public static Dialog configure(AlertDialog.Builder outer, DeleteConfirmationDialog inner,
                                    int titleResId) {
        final Context ctx = outer.getContext();
        outer.setIcon(DrawableIds.ic_warning_grey600_24dp);
        outer.setTitle(ctx.getString(titleResId));
        outer.setView(inner.view);
        outer.setPositiveButton(ctx.getString(StringResources.ok), inner);
        outer.setNegativeButton(ctx.getString(StringResources.cancel), inner);
        inner.dialog = outer.create();
        return inner.dialog;
    }

    public static Dialog createDialog(Context ctx, ConfirmListener confirmListener,
                                      String deletables, int stringResId, int titleResId) {
        AlertDialog.Builder outer = new AlertDialog.Builder(ctx);
        // The builder's context is used so the view inflates with the dialog's theme.
        DeleteConfirmationDialog inner = new DeleteConfirmationDialog(outer.getContext(),
                confirmListener, deletables, stringResId);
        return configure(outer, inner, titleResId);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter is consumed and closes the dialog. Other keys return false and keep their
        // normal handling.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        dialog.dismiss();
        return true;
    }

}
