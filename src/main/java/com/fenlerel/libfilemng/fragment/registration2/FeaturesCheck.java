/*
 * Defines the gated features, each with an identifier plus a dialog title and message that are
 * resolved to text through AppContext.get() while the enum class initializes. Static helpers ask
 * the license manager's payments provider whether a feature is purchased or whether premium is
 * active. isFeatureAllowed grants a feature on either condition, except that in TV mode it refuses
 * the secure-mode and trash-bin entries. checkAndShowPremium builds on these checks. It returns
 * true only for an allowed, purchased feature, and in the premium-active case it posts a premium
 * screen or dialog to the UI thread before returning false.
 */
package com.fenlerel.libfilemng.fragment.registration2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.about.NamedItem;
import app.browser.AppComponent;
import app.inapp.googleplay.LicenseManager;
import app.navigation.PremiumDialog;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;

import com.fenlerel.android.ui.Debug;

import archive.ArchiveUtils;

public enum FeaturesCheck implements NamedItem
{
    /**
     * DEFAULT carries a readable name rather than an identifier, and getName falls back to it.
     */
    DEFAULT("Premium Feature",
            AppContext.get().getString(StringResources.feature_not_supported_title),
            AppContext.get().getString(StringResources.feature_not_supported_message_2, AppContext.get().getString(StringResources.app_name))
    ),

    /**
     * Uses the int constructor, so the two resource ids are turned into text right away.
     */
    SECURE_MODE("SECURE_MODE",
            StringResources.secure_mode,
            StringResources.not_supported_secure_message),

    SECURE_MODE_FOLDER("SECURE_MODE_FOLDER",
            StringResources.secure_mode,
            StringResources.not_supported_folder_secure_message_2),
    HIDDEN_FILES_FOLDERS(
            "HIDDEN_FILES_FOLDERS",
            AppContext.get().getString(StringResources.fc_premium_feature_show_hidden_files),
            AppContext.get().getString(StringResources.not_supported_show_hidden_message, AppContext.get().getString(StringResources.app_name), AppContext.get().getString(StringResources.gopropremium))),

    BOOKMARKS(
            "BOOKMARKS",
            AppContext.get().getString(StringResources.fc_premium_feature_favorites),
            AppContext.get().getString(StringResources.not_supported_bookmarks_message, AppContext.get().getString(StringResources.app_name), AppContext.get().getString(StringResources.gopropremium))),

    TRASH_BIN(
            "TRASH_BIN",
            AppContext.get().getString(StringResources.fc_premium_feature_recycle_bin),
            AppContext.get().getString(StringResources.not_supported_recycle_bin_message, AppContext.get().getString(StringResources.app_name), AppContext.get().getString(StringResources.gopropremium))),

    STORAGE_INFO(
            "STORAGE_INFO",
            AppContext.get().getString(StringResources.not_supported_analyzer_title),
            AppContext.get().getString(StringResources.not_supported_recycle_bin_message, AppContext.get().getString(StringResources.app_name), AppContext.get().getString(StringResources.gopropremium))),

    DORLERIA_ADD_CONTENT(
            "DORLERIA_ADD_CONTENT",
            AppContext.get().getString(StringResources.fenlerel_cloud_title_new),
            AppContext.get().getString(StringResources.not_supported_dorleria_message_v2)),

    CONVERT_FILES(
            "CONVERT_FILES",
            AppContext.get().getString(StringResources.fc_premium_feature_convert),
            AppContext.get().getString(StringResources.jalbenex_onboarding_message)),

    ANALYZER_SHOW_HIDDEN_FILES_ENTRY(
            "ANALYZER_SHOW_HIDDEN_FILES_ENTRY",
            AppContext.get().getString(StringResources.fc_premium_feature_show_hidden_files),
            AppContext.get().getString(StringResources.not_supported_show_hidden_message, AppContext.get().getString(StringResources.app_name), AppContext.get().getString(StringResources.gopropremium))),

    MUSIC_PLAYER(
            "MUSIC_PLAYER",
            "", ""),

    /**
     * The vault entries store a null dialog message, so callers reading _dialogMessage must accept
     * null.
     */
    VAULT(
            "VAULT",
            AppContext.get().getString(StringResources.fc_vault_title),
            null),

    VAULT_MOVE_FOLDERS(
            "VAULT_MOVE_FOLDERS",
            AppContext.get().getString(StringResources.fc_vault_title),
            null),

    VAULT_MOVE_FILES(
            "VAULT_MOVE_FILES",
            AppContext.get().getString(StringResources.fc_vault_title),
            null),

    VAULT_MOVE_TO_FOLDER_IN_VAULT(
            "VAULT_MOVE_TO_FOLDER_IN_VAULT",
            AppContext.get().getString(StringResources.fc_vault_title),
            null);

    /**
     * This value reaches GoPremiumHelper and the premium activity through getName.
     */
    public final String _name;
    public final String _dialogTitle;
    public final String _dialogMessage;

    FeaturesCheck(String name, String dialogTitle, String dialogMessage)
    {
        _name = name;
        _dialogTitle = dialogTitle;
        _dialogMessage = dialogMessage;
    }


    /**
     * Both ids are resolved here, so the fields hold text and not ids, exactly as with the String
     * constructor.
     */
    FeaturesCheck(String name, int dialogTitleResId, int dialogMessageResId)
    {
        _name = name;
        _dialogTitle = AppContext.get().getString(dialogTitleResId);
        _dialogMessage = AppContext.get().getString(dialogMessageResId);
    }

    @Override
    public String getName()
    {
        // DEFAULT's own name is non-null, so this fallback cannot recurse.
        return _name != null ? _name : DEFAULT.getName();
    }

    public static boolean isFeaturePurchased(NamedItem feature)
    {
        boolean isPurchased = false;
        // Any Throwable from the license manager or provider is printed and counted as not
        // purchased, so a failed lookup reports false.
        try
        {
            isPurchased = LicenseManager.getInstance().getPaymentsProvider().isPurchased(feature);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return isPurchased;
    }

    public static boolean isPremiumActive()
    {
        // There is no catch here, so provider failures reach the caller, including
        // isFeatureAllowed and checkAndShowPremium.
        return LicenseManager.getInstance().getPaymentsProvider().isPremium();
    }

    /*
     * Method which checks if the feature can be used and if not shows the Premium Dialog to the user
     */
    public static boolean checkAndShowPremium(FragmentActivity activity, @NonNull final NamedItem feature)
    {
        // The PremiumDialog constructor below casts the activity to PremiumDialog.Listener, and
        // this check asserts that the cast holds.
        Debug.check(activity instanceof PremiumDialog.Listener);

        // isFeatureAllowed already requires a purchase or active premium, so a refusal, such as
        // SECURE_MODE in TV mode, returns false without showing any UI.
        if (!isFeatureAllowed(feature))
        {
            return false;
        }

        // An individual purchase wins at once and shows nothing.
        if (isFeaturePurchased(feature))
        {
            return true;
        }

        // Here the feature is allowed but not purchased, so only premium can be active; the UI is
        // posted and the method still returns false.
        if (isPremiumActive())
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The choice between the full go-premium activity and the dialog depends on
                    // which component GoPremiumHelper maps this feature's name to.
                    if (isGoPremiumFeature(feature))
                    {
                        PremiumUtils.startGoPremiumFCActivity(activity, feature.getName());
                    }
                    else
                    {
                        new PremiumDialog(activity, 0, LayoutRes.go_premium_dialog_layout, false, feature, (PremiumDialog.Listener)activity, null, null).show();
                    }
                }
            });
        }

        return false;
    }

    public static boolean isGoPremiumFeature(NamedItem feature)
    {
        // Matches on the suffix of the mapped component's class name only.
        return GoPremiumHelper.getComponentForFeature(feature.getName()).getClassName().endsWith("GoPremiumFCFeature");
    }

    /** The flavour offers a premium trial (its overlay says so). */
    public static boolean isTrialAvailable() {
        // Casts the shared ArchiveUtils.component to AppComponent, so any other type there throws
        // ClassCastException.
        return ((AppComponent) ArchiveUtils.component).getOverlay().isTrialAvailable();
    }

    public static boolean isFeatureAllowed(NamedItem feature)
    {
        boolean result = false;

        // For example, BOOKMARKS purchased in TV mode gives true, while TRASH_BIN with premium in
        // TV mode gives false.
        if (isFeaturePurchased(feature) || isPremiumActive())
        {
            boolean notSupportedOnTv = false;
            if (DeviceUtils.isTvMode())
            {
                // The cast only runs in TV mode, where a NamedItem that is not a FeaturesCheck
                // throws ClassCastException.
                switch ((FeaturesCheck)feature)
                {
                case SECURE_MODE:
                case TRASH_BIN:
                case SECURE_MODE_FOLDER:
                    notSupportedOnTv = true;
                    break;
                }
            }
            result = !notSupportedOnTv;
        }

        return result;
    }
}
