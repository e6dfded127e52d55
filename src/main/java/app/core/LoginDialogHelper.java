/*
 * Drives a permission request for one feature and the dialogs shown around it. showLoginOrPayment
 * either shows the payment dialog, when asked to and the permission is permanently denied, or
 * calls IntentUtils.requestPermission with this object as the callback. onResult then passes
 * success to fallbackListener; on failure it shows the login dialog when the permission is
 * permanently denied and the register dialog otherwise. If the chosen dialog is unset,
 * fallbackListener.onResult(false) runs instead, so the dialog specs should be set before a
 * request starts.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import app.files2.PermissionUtils;
import app.inapp.googleplay.IntentUtils;
import app.ui.dialog2.CheckBoxDialog;
import app.ui.dialog2.PermissionRationaleDialog;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

/**
 * Helper class for displaying dialogs in cases where a permission is not granted.
 */

public class LoginDialogHelper implements AdPromo
{
    public Activity activity;
    public int requestCode;
    public String featureName;
    /**
     * Receives the final outcome: true after a grant, false on denial, cancel or a negative
     * button; if null, outcomes are dropped.
     */
    public AdPromo fallbackListener;

    /**
     * Each spec may be null: a null login or register spec sends false to fallbackListener, and a
     * null payment spec goes straight to the permission request.
     */
    public DialogSpec loginDialog;
    public DialogSpec paymentDialog;
    public DialogSpec registerDialog;

    public LoginDialogHelper(String featureName, Activity activity, int requestCode)
    {
        Debug.check(this.requestCode >= 0);
        this.requestCode = requestCode;
        this.featureName = featureName;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success)
    {
        if (success)
        {
            if (fallbackListener != null)
            {
                fallbackListener.onResult(true);
            }
        }
        else if (isLoginRequired())
        {
            if (loginDialog != null)
            {
                showLoginDialog();
            }
            else if (fallbackListener != null)
            {
                fallbackListener.onResult(false);
            }
        }
        else
        {
            if (registerDialog != null)
            {
                Dialog dialog = registerDialog.createDialog(activity);
                DialogUtils.showDialog(dialog);
            }
            else if (fallbackListener != null)
            {
                fallbackListener.onResult(false);
            }
        }
    }

    /**
     * With shouldPay false the payment dialog is never shown, which lets the default positive
     * buttons re-request without looping back into the payment dialog.
     */
    public void showLoginOrPayment(boolean shouldPay)
    {
        if (shouldPay && isLoginRequired())
        {
            if (paymentDialog != null)
            {
                final Dialog dialog = paymentDialog.createDialog(activity);
                DialogUtils.showDialog(dialog);
                return;
            }
        }

        IntentUtils.requestPermission(activity, featureName, requestCode, this);
    }

    /**
     * The register dialog's positive button opens the app's settings screen; its negative button,
     * or a cancel, reports false to fallbackListener.
     */
    public void setRegisterDialog(final int style, final String message, final int title, final int okButton, final DialogInterface.OnClickListener clickListener)
    {
        DialogInterface.OnClickListener registerListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    if (fallbackListener != null)
                    {
                        fallbackListener.onResult(false);
                    }
                }
                else
                {
                    PermissionUtils.openAppSettings(activity);
                }
            }
        };
        registerDialog = new DialogSpec(style, message, title, okButton, registerListener);
    }

    /**
     * A null clickListener is replaced by a default: negative reports false, and any other button
     * re-runs the request through showLoginOrPayment(false).
     */
    public void setLoginDialog(final int style, final String message, final int title, final int okButton, DialogInterface.OnClickListener clickListener)
    {
        if (clickListener == null)
        {
            clickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (which == DialogInterface.BUTTON_NEGATIVE)
                    {
                        if (fallbackListener != null)
                        {
                            fallbackListener.onResult(false);
                        }
                    }
                    else
                    {
                        showLoginOrPayment(false);
                    }
                }
            };
        }
        loginDialog = new DialogSpec(style, message, title, okButton, clickListener);
    }

    /**
     * laterButton is stored as extraRes, so a value above zero makes createDialog build a
     * PermissionRationaleDialog showing it as the graphic; the default listener behaves as in
     * setLoginDialog.
     */
    public void setPaymentDialog(final int style, final String message, final int title, final int upgradeButton, final int laterButton, DialogInterface.OnClickListener clickListener)
    {
        if (clickListener == null)
        {
            clickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (which == DialogInterface.BUTTON_NEGATIVE)
                    {
                        if (fallbackListener != null)
                        {
                            fallbackListener.onResult(false);
                        }
                    }
                    else
                    {
                        showLoginOrPayment(false);
                    }
                }
            };
        }
        paymentDialog = new DialogSpec(style, message, title, upgradeButton, laterButton, clickListener);
    }

    /**
     * Asks for the permission of featureName; with explain, the explanation dialog (set as the
     * payment dialog) is shown instead when the permission is permanently denied.
     */
    public void request(boolean explain)
    {
        showLoginOrPayment(explain);
    }

    public void start(boolean explain)
    {
        request(explain);
    }

    /**
     * Login counts as required here exactly when PermissionUtils reports the featureName
     * permission as permanently denied.
     */
    public boolean isLoginRequired()
    {
        return PermissionUtils.isPermissionPermanentlyDenied(featureName, activity);
    }

    public void showLoginDialog()
    {
        if (loginDialog != null)
        {
            final Dialog dialog = loginDialog.createDialog(activity);
            DialogUtils.showDialog(dialog);
        }
    }

    /**
     * Class containing info for creating a {@link Dialog}.
     */
    public static class DialogSpec
    {
        public String message;
        public int titleRes;
        public int buttonRes;
        public DialogInterface.OnClickListener clickListener;
        /**
         * Zero, as set by the five-argument constructor, selects CheckBoxDialog; a positive value
         * selects PermissionRationaleDialog with this as its graphic.
         */
        public int extraRes;
        public int style;

        public DialogSpec(int style, @Nullable String message, int titleRes, int buttonRes, int extraRes, DialogInterface.OnClickListener clickListener)
        {
            this.style = style;
            this.message = message;
            this.titleRes = titleRes;
            this.buttonRes = buttonRes;
            this.extraRes = extraRes;
            this.clickListener = clickListener;
        }

        public DialogSpec(int style, @Nullable String message, int titleRes, int buttonRes, DialogInterface.OnClickListener clickListener)
        {
            this.style = style;
            this.message = message;
            this.titleRes = titleRes;
            this.buttonRes = buttonRes;
            this.extraRes = 0;
            this.clickListener = clickListener;
        }

        public Dialog createDialog(Activity activity)
        {
            AppCompatDialog dialog;

            if (extraRes > 0)
            {
                PermissionRationaleDialog permissionRationaleDialog = new PermissionRationaleDialog(activity, 0, message, titleRes, buttonRes);
                permissionRationaleDialog.clickListener = clickListener;
                permissionRationaleDialog.graphicResId = extraRes;

                dialog = permissionRationaleDialog;
            }
            else
            {
                CheckBoxDialog checkBoxDialog = new CheckBoxDialog(activity, style, message, titleRes, buttonRes);
                checkBoxDialog.buttonListener = clickListener;

                dialog = checkBoxDialog;
            }

            // A cancel, e.g. by back press, reaches the spec's listener as -2, the value of
            // DialogInterface.BUTTON_NEGATIVE, so cancel and the negative button follow the same
            // path.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    DialogSpec.this.clickListener.onClick(dialogInterface, -2);
                }
            });
            return dialog;
        }
    }
}
