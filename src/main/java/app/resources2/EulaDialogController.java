/*
 * Shows the EULA dialog already accepted and makes its links clickable, replacing each URLSpan in
 * the links text with a DefensiveURLSpan over the same range. When the dialog is dismissed, the
 * PopupListener is told once whether it was accepted. The answer is true unless dismiss() closed
 * the dialog.
 */
package app.resources2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import app.util.DialogUtils;

import com.fenlerel.office.EulaDialog;

@Deprecated
public class EulaDialogController implements Popup, DialogInterface.OnDismissListener {

    public EulaDialog eulaDialog;
    public Popup.PopupListener listener;
    /**
     * Starts true; only dismiss() sets it false before closing.
     */
    public boolean accepted = true;

    @Override
    public void show(final Activity activity) {
        eulaDialog = new EulaDialog(activity, "EULAPopup");
        eulaDialog.setOnDismissListener(this);

        eulaDialog.eulaListener = new EulaDialog.EulaListener() {
        };

        // The box is ticked and the positive button enabled after the dialog is shown, so it opens
        // in the accepted state.
        DialogUtils.showDialog(eulaDialog);

        eulaDialog.getAcceptCheckBox().setChecked(true);
        eulaDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);


        // make the links clickable and replace their spans with defensive ones
        EulaDialog eulaDialog = this.eulaDialog;
        eulaDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        eulaDialog.getLinksView().setMovementMethod(LinkMovementMethod.getInstance());

        // Requires the links view's text to be a SpannableString, otherwise the cast throws.
        SpannableString s = (SpannableString) eulaDialog.getLinksView().getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new EulaDialog.DefensiveURLSpan(span.getURL());
            s.setSpan(span, start, end, 0);
        }
    }

    @Override
    public void setListener(Popup.PopupListener l) {
        listener = l;
    }

    @Override
    public void dismiss() {
        if (eulaDialog != null) {
            // Cleared before dismissing, so the onDismiss that follows reports a rejection.
            accepted = false;
            eulaDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onPopupDismissed(this, this.accepted);
            // notify only once
            listener = null;
        }
    }
}
