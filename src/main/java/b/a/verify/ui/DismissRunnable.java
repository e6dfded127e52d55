/*
 * Dismisses its settings dialog when run; the settings dialog hands it to the sign-out handler as
 * the step to run once signed out.
 */
package b.a.verify.ui;

public class DismissRunnable implements Runnable {

    public final SettingsDialog dialog;

    public DismissRunnable(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
