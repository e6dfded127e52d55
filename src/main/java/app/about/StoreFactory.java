package app.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.ui.AppContext;

/**
 * The app store the app is distributed through: its name, its links and the intent that opens the
 * app's page in it.
 */
public final class StoreFactory {

    /** One app store. */
    public static class StoreSource {
        private final String marketName;
        private final String packageName;
        private final String scheme;
        private final String webPrefix;
        private final String paramValue;

        public StoreSource(String marketName, String packageName, String scheme, String webPrefix, String paramValue) {
            this.marketName = marketName;
            this.packageName = packageName;
            this.scheme = scheme;
            this.webPrefix = webPrefix;
            this.paramValue = paramValue;
        }

        public String getMarketName() {
            return marketName;
        }

        /** Package of the store's own app. */
        public String getPackageName() {
            return packageName;
        }

        /** The scheme of the store's links, e.g. "market". */
        public String getStoreKey() {
            return scheme;
        }

        /** Links into the store start with this, e.g. "market://". */
        public String getUrlPrefix() {
            return scheme + "://";
        }

        /** Name and value of the query parameter that tells a server which store this is. */
        public String getParamName() {
            return "store";
        }

        public String getParamValue() {
            return paramValue;
        }

        /** The store's page of the given app. */
        public Uri getDetailsUri(String appPackage) {
            return Uri.parse(getUrlPrefix() + "details?id=" + appPackage);
        }

        /** Opens this app's page in the store. */
        public Intent createMarketIntent() {
            Context c = AppContext.get();
            return new Intent(Intent.ACTION_VIEW, getDetailsUri(c.getPackageName()));
        }

        /** The store's app is installed. */
        public boolean isAvailable() {
            try {
                AppContext.get().getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** Some installed app opens the store's pages, so a rating can be given. */
        public boolean isInstalled() {
            Context c = AppContext.get();
            return createMarketIntent().resolveActivity(c.getPackageManager()) != null;
        }
    }

    private static final StoreSource GOOGLE_PLAY = new StoreSource("Google Play", "com.android.vending",
            "market", "https://play.google.com/store/apps/", "google_play");

    private StoreFactory() {
    }

    public static StoreSource getDefaultStore() {
        return GOOGLE_PLAY;
    }

    /** The store of this build. */
    public static StoreSource getStore() {
        return getDefaultStore();
    }
}
