/*
 * Tells the user that a subscription payment was recovered, provided the license is valid. On API
 * 21 and later, in a CoordinatorHost activity that has a coordinator layout, it shows an
 * indefinite snackbar with an OK action. Otherwise it attaches a CheckBoxDialog through the
 * activity's popup host. Both paths call dismissNotification for SUBSCRIPTION_RECOVERED with
 * aggressive dismissal, which clears the stored notification keys, and any Throwable during
 * display is swallowed.
 */
package app.promo.subscription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.about.DismissibleDialog;
import app.resources.strings2.StringResourceIds;
import app.inapp.googleplay.LicenseManager;
import app.resources2.PopupHost;
import app.ui.common.CoordinatorHost;
import app.ui.dialog2.CheckBoxDialog;

import com.google.android.material.snackbar.Snackbar;

import archive.ArchiveUtils;

public final class RecoveredSubscriptionTask
        implements Runnable
{
    public RecoveredSubscriptionTask(Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // Without a valid license nothing is shown and the notification is left as it is.
        if (!LicenseManager.peekInstance().isLicenseValid())
        {
            return;
        }

        try
        {
            boolean showDialog = true;
            @SuppressLint("ObsoleteSdkInt") int sdkLevel = Build.VERSION.SDK_INT;

            if (sdkLevel >= 21 && activity instanceof CoordinatorHost)
            {
                CoordinatorLayout snackbarContainer = ((CoordinatorHost) activity).getCoordinatorLayout();
                if (snackbarContainer != null)
                {
                    Snackbar snackbar = Snackbar.make(snackbarContainer, StringResourceIds.notification_payment_recovered2, Snackbar.LENGTH_INDEFINITE);
                    // In the snackbar path the notification is dismissed as soon as the snackbar
                    // is built, before it is shown.
                    PremiumPrefKeys.dismissNotification("SUBSCRIPTION_RECOVERED", true);

                    // anchor the snackbar to the content view
                    View contentView = ((CoordinatorHost) activity).getContentView();
                    if (contentView != null)
                    {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                        params.setAnchorId(contentView.getId());
                        params.gravity = Gravity.TOP;
                        // The anchor point is the content view's top edge while that view is
                        // visible, and its bottom edge otherwise.
                        if (contentView.getVisibility() == View.VISIBLE)
                        {
                            params.anchorGravity = Gravity.TOP;
                        }
                        else
                        {
                            params.anchorGravity = Gravity.BOTTOM;
                        }
                        snackbar.getView().setLayoutParams(params);
                        snackbar.getView().requestLayout();
                    }

                    snackbar.setAction(snackbar.getContext().getText(StringResourceIds.ok), new RecoveredSnackbarListener(snackbar));
                    snackbar.show();
                    // Only a shown snackbar suppresses the dialog; a null coordinator layout falls
                    // through to the dialog.
                    showDialog = false;
                }
            }

            if (showDialog)
            {
                PopupHost ph = ArchiveUtils.getPopupHost(activity);

                CheckBoxDialog dlg = new CheckBoxDialog(activity,
                        0,
                        StringResourceIds.notification_payment_recovered2,
                        StringResourceIds.ok,
                        0)
                {
                    @Override
                    public void onCreate(Bundle savedInstanceState)
                    {
                        super.onCreate(savedInstanceState);

                        // In the dialog path the notification is dismissed when the dialog is
                        // created, not when the task runs.
                        PremiumPrefKeys.dismissNotification("SUBSCRIPTION_RECOVERED", true);
                    }
                };
                DismissibleDialog d = new DismissibleDialog(dlg);
                ph.attachPopup(d);
            }
        }
        catch (Throwable err)
        {
        }
    }
    
    public final Activity activity;
}
