/*
 * Gates premium features by license type, partner-build settings and promo eligibility, and holds
 * a dialog title and message for each feature. Strings are fetched from the application when the
 * enum class initialises, so the application must already exist. checkFeature is the entry point.
 * It returns true only for a supported, unlocked feature, and otherwise may post a
 * FeatureNotSupportedHelper dialog on the UI thread.
 */
package com.fenlerel.libfilemng.fragment;

import androidx.fragment.app.FragmentActivity;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.office.ItemLabels;
import app.inapp.googleplay.LicenseManager;
import com.fenlerel.registration2.PromoUtils;

public enum FeaturesCheck implements ItemLabels {

    DEFAULT("Premium Feature",
            TrackingApplication.get().getString(ResourceIds.string.feature_not_supported_title, TrackingApplication.get().getString(ResourceIds.string.app_name)),
            TrackingApplication.get().getString(ResourceIds.string.feature_not_supported_message_2, TrackingApplication.get().getString(ResourceIds.string.app_name))),

    SECURE_MODE("SECURE_MODE", ResourceIds.string.secure_mode, ResourceIds.string.not_supported_secure_message),

    SECURE_MODE_FOLDER("SECURE_MODE_FOLDER", ResourceIds.string.secure_mode, ResourceIds.string.not_supported_folder_secure_message_2),

    HIDDEN_FILES_FOLDERS("HIDDEN_FILES_FOLDERS",
            TrackingApplication.get().getString(ResourceIds.string.fc_premium_feature_show_hidden_files),
            TrackingApplication.get().getString(ResourceIds.string.not_supported_show_hidden_message, TrackingApplication.get().getString(ResourceIds.string.app_name), TrackingApplication.get().getString(ResourceIds.string.gopropremium))),

    BOOKMARKS("BOOKMARKS",
            TrackingApplication.get().getString(ResourceIds.string.fc_premium_feature_favorites),
            TrackingApplication.get().getString(ResourceIds.string.not_supported_bookmarks_message, TrackingApplication.get().getString(ResourceIds.string.app_name), TrackingApplication.get().getString(ResourceIds.string.gopropremium))),

    TRASH_BIN("TRASH_BIN",
            TrackingApplication.get().getString(ResourceIds.string.fc_premium_feature_recycle_bin),
            TrackingApplication.get().getString(ResourceIds.string.not_supported_recycle_bin_message, TrackingApplication.get().getString(ResourceIds.string.app_name), TrackingApplication.get().getString(ResourceIds.string.gopropremium))),

    STORAGE_INFO("STORAGE_INFO",
            TrackingApplication.get().getString(ResourceIds.string.not_supported_analyzer_title),
            TrackingApplication.get().getString(ResourceIds.string.not_supported_recycle_bin_message, TrackingApplication.get().getString(ResourceIds.string.app_name), TrackingApplication.get().getString(ResourceIds.string.gopropremium)));

    private final String _name;
    private final String _dialogTitle;
    private final String _dialogMessage;

    /**
     * Resolves the resource ids to strings immediately, so this constant carries plain strings
     * like those built with the other constructor.
     */
    FeaturesCheck(String s, int dialogTitle, int dialogMessage) {
        _name = s;
        _dialogTitle = TrackingApplication.get().getString(dialogTitle);
        _dialogMessage = TrackingApplication.get().getString(dialogMessage);
    }

    FeaturesCheck(String s, String dialogTitle, String dialogMessage) {
        _name = s;
        _dialogTitle = dialogTitle;
        _dialogMessage = dialogMessage;
    }

    @Override
    public final String getTitle() {
        // Falls back to the DEFAULT name when this constant's name is null.
        return _name != null ? _name : DEFAULT._name;
    }

    @Override
    public final String getItemTitle(int id) {
        // The id is only used when this constant has no title of its own, and the same holds for
        // the subtitle below.
        return _dialogTitle == null ? TrackingApplication.get().getString(id) : _dialogTitle;
    }

    @Override
    public final String getItemSubtitle(int id) {
        return _dialogMessage == null ? TrackingApplication.get().getString(id) : _dialogMessage;
    }

    public static boolean isPremium() {
        return PromoUtils.isEligibleForPromo();
    }

    /**
     * A license type of 2 unlocks everything. A type of 0 on a partner build with partner promo
     * enabled unlocks only BOOKMARKS. Every other case, and any exception while reading the
     * license, leaves the feature locked.
     */
    private static boolean isUnlockedFor(FeaturesCheck feature) {
        boolean unlocked = true;
        try {
            int licenseType = LicenseManager.initInstance().getLicenseType();

            if (licenseType != 2) {
                if (licenseType == 0 && VersionCompatibilityUtils.isPartnerBuild()
                        && VersionCompatibilityUtils.isPartnerPromoEnabled()) {
                    switch (feature) {
                        case BOOKMARKS:
                            break;
                        default:
                            unlocked = false;
                            break;
                    }
                } else {
                    unlocked = false;
                }
            }
        } catch (Throwable e) {
            unlocked = false;
        }
        return unlocked;
    }

    public static boolean isSupported(FeaturesCheck check) {
        // A locked feature still counts as supported when the user is promo-eligible, so that
        // checkFeature can offer the dialog.
        if (!isUnlockedFor(check) && !PromoUtils.isEligibleForPromo())
            return false;

        // Partner builds never support the secure-mode features, whatever the license.
        if (VersionCompatibilityUtils.isPartnerBuild()) {
            switch (check) {
                case SECURE_MODE:
                case SECURE_MODE_FOLDER:
                    return false;
                default:
                    return true;
            }

        }

        return true;
    }

    /**
     * For example, with license type 0 on a non-partner build and promo eligibility, the feature
     * is supported but locked. The dialog is then posted to the UI thread and the method returns
     * false.
     */
    public static boolean checkFeature(final FragmentActivity activity, final FeaturesCheck featuresCheck) {
        if (isSupported(featuresCheck)) {
            if (isUnlockedFor(featuresCheck)) {
                return true;
            } else {
                if (PromoUtils.isEligibleForPromo()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new FeatureNotSupportedHelper(activity, featuresCheck).showDialog();
                        }
                    });
                }
            }
        }
        return false;
    }
}
