/*
 * Callback pair that lets a dialog report it was accepted or rejected.
 */
package app.ui.dialog2;

public interface DialogContract {

    interface Listener {
        void onReject(DialogContract dialogContract);

        void onAccept(DialogContract dialogContract);
    }
}
