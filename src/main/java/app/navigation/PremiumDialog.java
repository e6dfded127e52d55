/*
 * Shows a full-screen upsell for one premium feature and tells a Listener what the user did. The
 * constructor inflates the layout, wires both buttons, and fills the title, description and
 * artwork by comparing the feature with FeaturesCheck constants and the light or dark theme. While
 * the dialog is up, the activity's status bar takes a theme colour. The previous colour is saved
 * first and put back on cancel, on back press and on the premium button. On a configuration
 * change, the layout's handler closes this dialog and shows a new one for the same feature,
 * listener and texts.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.about.NamedItem;
import app.resources2.AttrResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.dorbenix.Refreshable;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;

public class PremiumDialog extends FullscreenDialog {
    public final Listener listener;
    public View.OnClickListener cancelClickListener;
    /**
     * Status bar colour saved from the activity before recolouring; it stays 0 when the API is
     * below 21 or tinting is disabled, and under that same condition applyStatusBarColor changes
     * nothing.
     */
    public int statusBarColor;
    public Context context;
    public Refreshable configListener;
    public View contentView3;
    public String goPremiumText;
    public String cancelText;

    /**
     * Requires context to be a FragmentActivity, and the layout's root to be a
     * ConfigurationHandlingLinearLayout holding the container, title, image, description and both
     * button ids used below. contentView is a layout resource id, not a view, and null showText or
     * hideText fall back to the go_premium and cancel strings.
     */
    public PremiumDialog(Context context, int apiFullscreen, int contentView, boolean flag, @NonNull NamedItem feature, Listener listener, String showText, String hideText) {
        super(context, apiFullscreen, contentView, flag);
        this.goPremiumText = showText != null ? showText : context.getString(StringResources.go_premium);
        this.cancelText = hideText != null ? hideText : context.getString(StringResources.cancel);
        this.contentView3 = this.getLayoutInflater().inflate(contentView, null);
        this.listener = listener;
        this.context = context;
        final FragmentActivity activity = (FragmentActivity) context;
        // Runs on configuration change: the old views are cleared and the status bar restored
        // before the listener hears onRecreate, then this dialog is cancelled and a replacement
        // shown. The replacement always uses LayoutRes.go_premium_dialog_layout, not the layout
        // passed in, and gets the raw showText and hideText so their fallbacks apply again.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ((ConfigurationHandlingLinearLayout) contentView3).removeAllViews();
                PremiumDialog.this.applyStatusBarColor(activity, PremiumDialog.this.statusBarColor);
                PremiumDialog.this.listener.onRecreate();
                PremiumDialog.this.cancel();
                PremiumDialog dlg = new PremiumDialog(context, apiFullscreen, LayoutRes.go_premium_dialog_layout, flag, feature, PremiumDialog.this.listener, showText, hideText);
                DialogUtils.showDialog(dlg);
            }
        };
        this.configListener = new ConfigurationHandlingLinearLayout.ConfigChangeHandler(this.getContext(), runnable);
        ((ConfigurationHandlingLinearLayout) this.contentView3).setOnConfigurationChangedListener((ConfigurationHandlingLinearLayout.ConfigChangeHandler) this.configListener);
        // The colour must be captured before the -1 call below overwrites it, otherwise there is
        // nothing to restore later.
        if (Build.VERSION.SDK_INT >= 21 && !DialogUtils.isStatusBarTintDisabled(activity, false)) {
            this.statusBarColor = activity.getWindow().getStatusBarColor();
        }

        this.applyStatusBarColor(activity, -1);
        this.cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PremiumDialog.this.applyStatusBarColor(activity, PremiumDialog.this.statusBarColor);
                PremiumDialog.this.cancel();
            }
        };
        super.setContentView(this.contentView3);
        this.contentContainer = (ViewGroup) this.contentView3.findViewById(ViewIds.container);
        Button btnCancel = (Button) this.contentView3.findViewById(ViewIds.premium_dialog_cancel);
        Button btnPremium = (Button) this.contentView3.findViewById(ViewIds.premium_dialog_go_premium);
        btnCancel.setOnClickListener(this.cancelClickListener);
        // The premium button reports the feature's name with null details and restores the status
        // bar, but does not close the dialog itself.
        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PremiumDialog.this.listener.onGoPremium(feature.getName(), null);
                PremiumDialog.this.applyStatusBarColor(activity, PremiumDialog.this.statusBarColor);
            }
        });
        TextView tvInfoTitle = (TextView) this.contentView3.findViewById(ViewIds.premium_dialog_title);
        ImageView ivInfoImage = (ImageView) this.contentView3.findViewById(ViewIds.premium_dialog_image);
        TextView tvInfoDescr = (TextView) this.contentView3.findViewById(ViewIds.premium_dialog_descr);
        btnPremium.setText(this.goPremiumText);
        btnCancel.setText(this.cancelText);
        // Features are compared by identity. Both hidden-files features land in the final else
        // branch, and SECURE_MODE and SECURE_MODE_FOLDER reuse the vault artwork with their own
        // texts.
        if (feature == FeaturesCheck.TRASH_BIN) {
            tvInfoTitle.setText(StringResources.fc_premium_feature_recycle_bin);
            tvInfoDescr.setText(StringResources.fc_premium_dialog_recycle_bin_descr_v2);
            if (ThemeUtils.isLightTheme(AppContext.get())) {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_recycle_bin);
            } else {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_recycle_bin_dark);
            }
        } else if (feature == FeaturesCheck.BOOKMARKS) {
            tvInfoTitle.setText(StringResources.favorites);
            tvInfoDescr.setText(StringResources.fc_premium_dialog_favorites_descr);
            if (ThemeUtils.isLightTheme(AppContext.get())) {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_favorites);
            } else {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_favorites_dark);
            }
        } else if (feature != FeaturesCheck.HIDDEN_FILES_FOLDERS && feature != FeaturesCheck.ANALYZER_SHOW_HIDDEN_FILES_ENTRY) {
            if (feature == FeaturesCheck.STORAGE_INFO) {
                tvInfoTitle.setText(StringResources.fc_premium_feature_storage_analyzer);
                tvInfoDescr.setText(StringResources.fc_storage_analyzer_fullscreen_dialog_description);
                if (ThemeUtils.isLightTheme(AppContext.get())) {
                    ivInfoImage.setImageResource(DrawableIds.ic_onboarding_analyzer);
                } else {
                    ivInfoImage.setImageResource(DrawableIds.ic_onboarding_analyzer_dark);
                }
            } else if (feature == FeaturesCheck.DORLERIA_ADD_CONTENT) {
                tvInfoTitle.setText(StringResources.fenlerel_cloud_title_new);
                tvInfoDescr.setText(StringResources.fc_premium_dialog_drive_v2);
                // This feature uses one artwork for both light and dark themes.
                ivInfoImage.setImageResource(DrawableIds.login_fc_drive_dialog);
            } else if (feature != FeaturesCheck.SECURE_MODE && feature != FeaturesCheck.SECURE_MODE_FOLDER) {
                if (feature == FeaturesCheck.VAULT) {
                    tvInfoTitle.setText(StringResources.fc_vault_title);
                    if (ThemeUtils.isLightTheme(AppContext.get())) {
                        ivInfoImage.setImageResource(DrawableIds.ic_vault_artwork);
                    } else {
                        ivInfoImage.setImageResource(DrawableIds.ic_vault_artwork_dark);
                    }

                    tvInfoDescr.setText(StringResources.fc_premium_card_vault_summary);
                } else {
                    // For any other feature only a failed assertion is reported; the title,
                    // description and image keep whatever the layout defines.
                    Debug.failAssertWith("A new feature! Go ask for design...");
                }
            } else {
                tvInfoTitle.setText(StringResources.secure_mode);
                if (ThemeUtils.isLightTheme(AppContext.get())) {
                    ivInfoImage.setImageResource(DrawableIds.ic_vault_artwork);
                } else {
                    ivInfoImage.setImageResource(DrawableIds.ic_vault_artwork_dark);
                }

                tvInfoDescr.setText(StringResources.fc_premium_dialog_secure_mode_descr);
            }
        } else {
            tvInfoTitle.setText(StringResources.fc_premium_dialog_hidden_files_title);
            tvInfoDescr.setText(StringResources.fc_premium_dialog_hidden_files_descr);
            if (ThemeUtils.isLightTheme(AppContext.get())) {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_hidden_files);
            } else {
                ivInfoImage.setImageResource(DrawableIds.ic_onboarding_hidden_files_dark);
            }
        }

        this.updateLayout(this.contentContainer);
    }

    /**
     * Dialog.cancel ends in dismiss, so onDismissed also fires for the cancel button and for the
     * configuration-change path, there right after onRecreate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.listener.onDismissed();
    }

    /**
     * Before the content is measured its width is 0, so the superclass decides; afterwards the
     * content counts as large at 600 dp or wider. For example, if dpToPx(600) gives 1200 px,
     * content 1080 px wide is not large.
     */
    @Override
    public boolean isLargeScreen(Configuration newConfig) {
        int contentWidth = this.contentView.getMeasuredWidth();
        if (contentWidth == 0) {
            return super.isLargeScreen(newConfig);
        } else {
            int largeContentWidthPx = AppHooks.dpToPx(600.0F);
            return contentWidth >= largeContentWidthPx;
        }
    }

    /**
     * A back press closes the dialog without the cancel button's listener, so the saved colour has
     * to be restored here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.applyStatusBarColor((FragmentActivity) this.context, this.statusBarColor);
    }

    /**
     * A newColor of -1 means the theme attribute premium_dialog_status_bar_color, resolved to a
     * resource id and then to a colour; any other value is applied as is. Since -1 is also opaque
     * white as an ARGB int, a saved white status bar is replaced by the theme colour on restore.
     */
    public final void applyStatusBarColor(FragmentActivity activity, int newColor) {
        if (Build.VERSION.SDK_INT >= 21 && !DialogUtils.isStatusBarTintDisabled(activity, false)) {
            int colorToApply = newColor;
            if (newColor == -1) {
                TypedValue outValue = new TypedValue();
                activity.getTheme().resolveAttribute(AttrResources.premium_dialog_status_bar_color, outValue, true);
                colorToApply = ContextCompat.getColor(activity, outValue.resourceId);
            }

            activity.getWindow().setStatusBarColor(colorToApply);
        }

    }

    /**
     * Receives the dialog's outcomes: premium chosen, rebuild after a configuration change, and
     * dismissal.
     */
    public interface Listener {
        void onGoPremium(@NonNull String featureName, @Nullable String details);

        void onRecreate();

        void onDismissed();
    }
}
