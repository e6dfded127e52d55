package app.resources2;

import android.app.Activity;
import android.content.DialogInterface;

import app.core.AdPromo;
import app.core.LoginDialogHelper;
import app.files2.PermissionUtils;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import com.fenlerel.RequestPermissionPrefsUtils;
import com.fenlerel.libfilemng.WritePermissionDialog;

public class WriteStoragePermissionDialog extends WritePermissionDialog
{

    public int writeDenials = 0;

    public WriteStoragePermissionDialog()
    {
        writeDenials = PrefsHelper.getPrefs("filebrowser_settings").getInt("WRITE_SEQUENTIAL_DENIALS_COUNTER", 0);
    }

    @Override
    public void requestPermission(Activity activity) {
        RequestPermissionPrefsUtils.Key key = RequestPermissionPrefsUtils.Key.OnAppLaunchWriteStorage;
        if (!PermissionUtils.isPermissionPermanentlyDenied(path, activity))
        {
            if (!PrefsHelper.getPrefs("PERMISSION_HANDLER_PREFS").getBoolean(key._value, true))
            {
                dismiss();
                return;
            }
            PrefsHelper.putBooleanByName("PERMISSION_HANDLER_PREFS", key._value, false);
        }

        AdPromo promoListener = new AdPromo()
        {
            @Override
            public void onResult(boolean isGranted)
            {
                dismiss();
            }
        };

        LoginDialogHelper helper = PermissionUtils.createStoragePermissionRequest(activity, promoListener);
        final LoginDialogHelper final_helper = helper;
        String appName = AppContext.get().getString(StringResourceIds.app_name);
        String preMsg = AppContext.get().getString(StringResourceIds.permission_storage_pre_request_dlg_msg, appName);

        final int iconId;
        if (ThemeUtils.isLightTheme(activity)) {
            iconId = DrawableIds.permission_write_external_doc;
        }
        else {
            iconId = DrawableIds.permission_d;
        }
        helper.setPaymentDialog(0, preMsg,
                StringResourceIds.continue_btn, StringResourceIds.not_now_btn_label, iconId,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                final_helper.showLoginOrPayment(false);
                                writeDenials = 0;
                                PrefsHelper.putIntByName("filebrowser_settings", "WRITE_SEQUENTIAL_DENIALS_COUNTER", 0);

                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                final_helper.showLoginDialog();
                                break;
                        }
                    }
                });

        String postMsg = AppContext.get().getString(StringResourceIds.permission_storage_post_request_dlg_msg, appName);

        helper.setLoginDialog(StringResourceIds.permission_non_granted_dlg_title, postMsg,
                StringResourceIds.retry_btn_label, StringResourceIds.i_am_sure_btn_label,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_NEGATIVE)
                        {
                            promoListener.onResult(false);
                            ++writeDenials;
                            PrefsHelper.putIntByName("filebrowser_settings", "WRITE_SEQUENTIAL_DENIALS_COUNTER", writeDenials);

                        } else
                        {
                            writeDenials = 0;
                            PrefsHelper.putIntByName("filebrowser_settings", "WRITE_SEQUENTIAL_DENIALS_COUNTER", 0);

                            final_helper.showLoginOrPayment(false);
                        }
                    }
                });

        helper.showLoginOrPayment(true);
    }
}
