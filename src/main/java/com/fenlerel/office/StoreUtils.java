/*
 * Describes the app stores this app can link to and builds intents that open a store page for this
 * app. getStore lazily picks the active Store, which in this code is always GooglePlayStore, and
 * getStoreIntent turns that store's package list into a launch intent for an installed store app.
 * Most createIntent methods start from getStoreIntent and then set ACTION_VIEW plus a
 * store-specific URI built from this app's package name.
 */
package com.fenlerel.office;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fenlerel.android.TrackingApplication;
import app.inapp.googleplay.IntentUtils;

public final class StoreUtils {

    /**
     * Cached result of getStore; it is set once and never cleared.
     */
    private static Store store = null;

    /**
     * Reads the package list of getStore's store, not of the calling Store, so every createIntent
     * that calls it starts from the same launch intent.
     */
    public static Intent getStoreIntent() {
        Intent intent = null;
        Store store = getStore();

        String[] packageNames = store.getPackageNames();
        if (packageNames != null && packageNames.length > 0) {
            for (String pname : packageNames) {
                // Empty names and packages that are not installed are skipped; the loop does not
                // stop at a match, so a later installed package can replace the intent found for
                // an earlier one.
                if (!TextUtils.isEmpty(pname) && IntentUtils.isPackageInstalled(pname)) {

                    // On API 21 and up a TV (leanback) launch intent is tried first, and the
                    // normal launcher intent is used when there is none.
                    if (Build.VERSION.SDK_INT >= 21) {
                        intent = TrackingApplication.get().getPackageManager().getLeanbackLaunchIntentForPackage(pname);
                    }

                    if (intent == null) {
                        intent = TrackingApplication.get().getPackageManager().getLaunchIntentForPackage(pname);
                    }
                }
            }
        }

        // With no launchable store app the caller still gets an empty Intent, so createIntent can
        // set its action and data without a null check.
        if (intent == null) {
            intent = new Intent();
        }

        return intent;
    }

    /**
     * A store's availability, install state, display name, the package names probed for
     * installation, and an intent that opens this app's store page.
     */
    public interface Store {
        boolean isAvailable();
        boolean isInstalled();
        String getName();
        String[] getPackageNames();
        Intent createIntent();
    }

    /**
     * Site-based store with no app package: it reports installed but never available, and gives
     * getStoreIntent no packages to probe.
     */
    public static final class FenlerelSiteStore implements Store {
        private static final String[] packageNames = new String[]{};
        private static boolean installed = true;

        /**
         * Private constructors limit creation of each Store to StoreUtils.
         */
        private FenlerelSiteStore() {
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Fenlerel Store Site";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            Intent intent = getStoreIntent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            intent.setData(Uri.parse(""));

            return intent;
        }
    }

    public static final class AmazonStore implements Store {
        /**
         * Either of the two packages counts as the store being installed.
         */
        private static final String[] packageNames = new String[]{"com.amazon.venezia"
                , "uk.amazon.mShop.android"
        };
        /**
         * Install state is probed once when the class is initialized and then cached for the
         * process.
         */
        private static boolean installed = IntentUtils.findInstalledPackage(packageNames) != null;

        private AmazonStore() {
        }

        @Override
        public boolean isAvailable() {
            return installed;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Amazon Store";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            // Unlike the other stores, starts from a blank Intent rather than getStoreIntent, so
            // only the amzn URI decides which app handles it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            intent.setData(Uri.parse(String.format("amzn://apps/android?p=%s", packageName)));
            return intent;
        }
    }

    public static final class BazaarStore implements Store {
        private static final String[] packageNames = new String[]{"com.farsitel.bazaar"};
        private static boolean installed = IntentUtils.findInstalledPackage(packageNames) != null;

        private BazaarStore() {
        }

        @Override
        public boolean isAvailable() {
            return installed;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Cafe Bazaar Store";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            // The base intent comes from the store getStore returns; ACTION_VIEW and a bazaar
            // details URI for this package are then set on it.
            Intent intent = getStoreIntent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            intent.setData(Uri.parse(String.format("bazaar://details?id=%s", packageName)));
            return intent;
        }
    }

    public static final class GooglePlayStore implements Store {
        /**
         * Either package marks Google Play as installed.
         */
        private static final String[] packageNames = new String[]{"com.android.vending"
                , "com.google.market"
        };
        private static boolean installed = IntentUtils.findInstalledPackage(packageNames) != null;

        private GooglePlayStore() {
        }

        @Override
        public boolean isAvailable() {
            return installed;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Google Play Store";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            Intent intent = getStoreIntent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            intent.setData(Uri.parse(String.format("market://details?id=%s", packageName)));
            return intent;
        }
    }

    public static final class MobirooStore implements Store {
        private static final String[] packageNames = new String[]{"com.mobiroo.xgen"};
        private static boolean installed = IntentUtils.findInstalledPackage(packageNames) != null;

        private MobirooStore() {
        }

        @Override
        public boolean isAvailable() {
            return installed;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Mobiroo Store";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            Intent intent = getStoreIntent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            // Uses the mma scheme with this package as the id parameter.
            intent.setData(Uri.parse(String.format("mma://app?id=%s", packageName)));
            return intent;
        }
    }

    public static final class SamsungStore implements Store {
        /**
         * Both Samsung store package names are probed.
         */
        private static final String[] packageNames = new String[]{"com.sec.android.app.samsungapps"
                , "com.sec.android.app.samsungapps.una2"
        };
        private static boolean installed = IntentUtils.findInstalledPackage(packageNames) != null;

        private SamsungStore() {
        }

        @Override
        public boolean isAvailable() {
            return installed;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public String getName() {
            return "Samsung Store";
        }

        @Override
        public String[] getPackageNames() {
            return packageNames;
        }

        @Override
        public Intent createIntent() {
            Intent intent = getStoreIntent();

            intent.setAction(Intent.ACTION_VIEW);
            String packageName = TrackingApplication.get().getPackageName();
            // The package name is the last path segment of the samsungapps URI.
            intent.setData(Uri.parse(String.format("samsungapps://ProductDetail/%s", packageName)));

            return intent;
        }
    }

    /**
     * Lazily creates and caches a GooglePlayStore; later calls return the cached instance.
     */
    public static Store getStore() {
        if (store != null) {
            return store;
        }

        store = new GooglePlayStore();

        return store;
    }
}
