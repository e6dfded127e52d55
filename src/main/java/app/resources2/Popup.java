/*
 * Contract for a popup shown on an activity that reports its dismissal to one registered
 * PopupListener.
 */
package app.resources2;

import android.app.Activity;

public interface Popup
{
    public interface PopupListener
    {
        public boolean onPopupDismissed(Popup popup, boolean onActionListener);
    }

    public void show(Activity activity);
    public void setListener(PopupListener l);
    public void dismiss();
}
