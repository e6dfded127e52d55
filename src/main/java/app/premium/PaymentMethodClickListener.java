/*
 * Turns a click on one of the three payment buttons into an index, closes the chooser dialog and
 * passes the index to the chooser's selection listener.
 */
package app.premium;

import android.app.Dialog;
import android.view.View;

import app.resources2.ViewIds;

public class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentChooser owner;
    public final PaymentChooser.MethodSelectListener listener;

    public PaymentMethodClickListener(PaymentChooser owner, PaymentChooser.MethodSelectListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        int id = view.getId();
        // The button id maps to its slot, so payment_method_1 gives 1; any other view gives -1,
        // which selects the default handler.
        int index =
                id == ViewIds.payment_method_0 ? 0 :
                        id == ViewIds.payment_method_1 ? 1 :
                                id == ViewIds.payment_method_2 ? 2 :
                                        -1;
        Dialog dialog = owner.dialog;
        if (dialog != null && dialog.isShowing())
            owner.dialog.dismiss();
        // The reference is cleared even when the dialog was not showing, so a stale dialog is
        // never dismissed again.
        owner.dialog = null;
        PaymentChooser.MethodSelectListener listener = this.listener;
        if (listener != null)
            listener.onMethodSelected(index);
    }
}
