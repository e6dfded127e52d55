/*
 * Cancels the responsive dialog it was built with whenever the view it is attached to is clicked.
 */
package b.a.verify.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ResponsiveDialog dialog;

    public CancelClickListener(ResponsiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
