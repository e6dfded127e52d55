/*
 * Builds the premium upsell dialog on top of RegistrationDialog, replacing the base layout with
 * the registration_v2 view and its own texts, buy button and optional close button. onCreate fills
 * every view from the inflated layout before setContentView, then wires the buy button to
 * PremiumButtonListener and the close button to CloseButtonListener. Back and close follow one
 * rule: when the close button is visible, the EULA is accepted if needed and the dialog is
 * dismissed; otherwise back goes to the owner activity. The base onCreate, onStart and
 * onWindowFocusChanged are not run, so the base activation controller is never created for this
 * dialog.
 */
package app.activation.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.eula.UsageStats;
import app.inapp.googleplay.LicenseManager;
import app.resources2.AttrResources;
import app.resources.strings2.Color2;
import app.resources.strings2.Dimen;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.registration2.types.LicenseLevel;

public class GoPremiumDialog extends RegistrationDialog {
    /**
     * Touches outside the dialog do not cancel it, so it closes only through back handling, the
     * close button or a dismiss call.
     */
    public GoPremiumDialog(Activity activity, OnDismissListener onDismiss) {
        super(activity, onDismiss);
        setCanceledOnTouchOutside(false);
        setOwnerActivity(activity);
    }

    @Override
    public void onBackPressed() {
        // bHide stays true only when the close button exists and is VISIBLE. A missing or
        // non-visible button passes the back press to the owner activity and leaves the dialog
        // open.
        boolean bHide = true;
        View view = findViewById(ViewIds.close_btn);

        if (view == null || view.getVisibility() != View.VISIBLE) {
            bHide = false;
        }

        if (!bHide) {
            getOwnerActivity().onBackPressed();
        } else {
            if (!UsageStats.isAccepted()) {
                UsageStats.acceptEula();
            }
            dismiss();
        }
    }

    /**
     * A no-op that replaces the base id-based click routing; the buttons here have their own
     * listeners.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Activity activity = getOwnerActivity();
        // Inflated with a null parent, and views are looked up through dialogView, because the
        // dialog has no content until setContentView at the end.
        View dialogView = LayoutInflater.from(activity).inflate(LayoutRes.registration_v2, null);

        Window window = getWindow();
        if (window != null) {
            // When the window cannot be given a dialog size, the activity is locked to portrait
            // instead.
            if (!VersionCompatibilityUtils.sizeDialogWindow(window)) {
                AppUtils.lockOrientation(activity, Configuration.ORIENTATION_PORTRAIT);
            }
            // From Lollipop on, unless DialogUtils says to skip it, the window draws the system
            // bar background itself in a translucent colour and leaves fullscreen so the status
            // bar shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DialogUtils.shouldSkipStatusBar(activity, false)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(Color2.fc_status_bar_translucent));
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Dims whatever lies behind the dialog at 0.8 on the 0 to 1 scale.
                params.dimAmount = 0.8f;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }

        TextView heading = dialogView.findViewById(ViewIds.go_premium_upgrade_header);
        TextView point2 = dialogView.findViewById(ViewIds.go_premium_point1);
        TextView point3 = dialogView.findViewById(ViewIds.go_premium_point2);
        TextView point4 = dialogView.findViewById(ViewIds.go_premium_point3);
        TextView point5 = dialogView.findViewById(ViewIds.go_premium_point4);
        Button buyButton = dialogView.findViewById(ViewIds.go_premium_button);

        Application app = AppContext.get();
        // The button text is formatted with a 7 day trial count; the pro branch below replaces it
        // with another text.
        int i = StringResourceIds.onboarding_trial_buy_button_text;
        int trialDays = 7;

        String buyNow = app.getString(i, trialDays);
        buyButton.setText(buyNow);
        buyButton.setOnClickListener(new PremiumButtonListener(this));

        View closeBtn = dialogView.findViewById(ViewIds.close_btn);
        if (closeBtn != null) {
            // The close button is hidden only when remote config turns on lock_after_trial
            // (default false) and premium has expired. onBackPressed reads this button's
            // visibility, so this choice also decides how back is handled.
            if (RemoteConfig.getBooleanOrDefault("lock_after_trial", false)
                    && LicenseManager.peekInstance().isPremiumExpired()) {
                ViewUtils.makeInvisible(closeBtn);
            } else {
                ViewUtils.show(closeBtn);
                closeBtn.setOnClickListener(new CloseButtonListener(this));
            }
        }

        // For the pro pricing level, the artwork, heading and button text are swapped. point2 gets
        // the 1200 storage figure, point5 is hidden and point4 gets a fixed text. Other levels
        // only put the 1200 figure into point4.
        if (LicenseManager.peekInstance().pricingPlan.level == LicenseLevel.pro) {
            AppCompatImageView image = dialogView.findViewById(ViewIds.artwork);
            image.setImageDrawable(DialogUtils.getDrawableById(DrawableIds.nd_filecommander));

            heading.setText(app.getString(StringResourceIds.go_premium_fc_trial_header4));
            buyButton.setText(app.getString(StringResourceIds.banderol_X_day_trial_text, trialDays));
            int storageGb = 1200;
            point2.setText(app.getString(StringResourceIds.go_premium_fc_trial_point5, storageGb));
            ViewUtils.hide(point5);
            point4.setText(app.getString(StringResourceIds.go_premium_fc_trial_point6));
        } else {
            int sizeGb = 1200;
            point4.setText(app.getString(StringResourceIds.go_premium_fc_trial_point3, sizeGb));
        }

        int cloudQuotaGb = 50;
        // The quota text is "50 " plus the localized GB unit, and it is passed into the row
        // message shown in point3.
        String cloudString = cloudQuotaGb + " " + app.getString(StringResourceIds.file_size_gb);
        point3.setText(app.getString(StringResourceIds.fc_gopremium_dorleria_row_msg, cloudString));

        ViewUtils.show(buyButton);

        int checkSize = app.getResources().getDimensionPixelSize(Dimen.onboarding_trial_check_size);

        TypedValue typedValue = new TypedValue();
        // Reads one theme attribute. getColor returns the default 0 when the attribute has no
        // colour value.
        TypedArray typedArray = getContext().obtainStyledAttributes(typedValue.data, new int[]{
                AttrResources.go_premium_payment_method_title});
        int secondaryColor = typedArray.getColor(0, 0);
        // The TypedArray must be recycled once its value has been read.
        typedArray.recycle();

        Drawable drawable = AppUtils.getTintedDrawable(DrawableIds.ic_check, secondaryColor);
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are first set
        // to a checkSize square. One drawable instance is shared by all four points, including
        // point5 when it is hidden.
        drawable.setBounds(0, 0, checkSize, checkSize);
        point2.setCompoundDrawablesRelative(drawable, null, null, null);
        point3.setCompoundDrawablesRelative(drawable, null, null, null);
        point4.setCompoundDrawablesRelative(drawable, null, null, null);
        point5.setCompoundDrawablesRelative(drawable, null, null, null);

        setContentView(dialogView);
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        // Unlike the base version, this never finishes the owner activity when premium has
        // expired. It only forwards to the creator's listener, if there is one, and then
        // reattaches the owner activity.
        if (dismissListener != null) {
            dismissListener.onDismiss(dlg);
            VersionCompatibilityUtils.getInstance().attachActivity(getOwnerActivity());
        }
    }

    /**
     * Left empty so that the base onStart does not run here, since it posts a key submission
     * through the controller that only the base onCreate creates.
     */
    @Override
    public void onStart() {

    }

    /**
     * Empty for the same reason: the base version reads the controller that this dialog never
     * creates.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
