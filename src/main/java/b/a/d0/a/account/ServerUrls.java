/*
 * Reads server addresses and test switches from the inherited remote configuration through
 * getProperty, each with a fallback used when the key is unset. Several getters are plain aliases
 * of another getter. Boolean flags are parsed with Boolean.valueOf, so any value other than a
 * case-insensitive "true", including null, reads as false.
 */
package b.a.d0.a.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.AppContext;

import com.fenlerel.apps.MsAppsClient;
import com.fenlerel.registration2.types.LicenseLevel;

public class ServerUrls extends RemoteConfig {

    public static boolean isEnabled() {
        // While the flag is still null, getConnectAddress is called first so the flag can be
        // filled in before it is unboxed on return.
        if (usingDefaultAddress == null)
            getConnectAddress();
        return usingDefaultAddress;
    }

    public static String getWebUrl() {
        return getProperty("accountsserver", "https://accounts.company.example");
    }

    public static boolean requiresOnboarding() {
        return Boolean.valueOf(getProperty("autoeula", "false"));
    }

    public static String getCfgPath() {
        return getProperty("cfg-path", "https://cfg.company.example/containers/");
    }

    public static String getHelpdeskServer() {
        return getProperty("helpdeskserver", "https://www.company.example/help-center/");
    }

    public static String getHelpUrl() {
        return getHelpdeskServer();
    }

    public static boolean isStagingEnabled() {
        return Boolean.valueOf(getProperty("ignoreNativePayments",  "false"));
    }

    public static String getBaseUrl() {
        return getProperty("officesuiteserver", "https://www.product.example");
    }

    public static String getAccountPath() {
        // Reads properties directly rather than through getProperty: an empty bucket value counts
        // as unset, and the fallback comes from an app string resource.
        if (properties != null && !TextUtils.isEmpty(properties.getProperty("bucket")))
            return properties.getProperty("bucket");
        return AppContext.get().getString(MsAppsClient.storage_bucket_rsc);
    }


    public static String getGtmId() {
        return getProperty("gtmid", "GTM-XXXXXX");
    }

    /**
     * The "fc-forceOverlay" key takes precedence over "forceOverlay".
     */
    @Nullable
    public static String getForceOverlay() {
        // The inner lookup runs first and becomes the default, so the result is null only when
        // both keys are unset.
        return getProperty("fc-forceOverlay",
                getProperty("forceOverlay", null));
    }

    @Nullable
    public static LicenseLevel getLicenseLevelLabel(@Nullable LicenseLevel lastDefault) {
        // The previous level's string is the lookup default, so an unset key round-trips through
        // fromString; if parsing yields null, the previous level itself is returned.
        String def;
        if (lastDefault == null)
            def = null;
        else
            def = lastDefault.toString();

        LicenseLevel result = LicenseLevel.fromString(getProperty("testActivation", def));
        return (result != null) ? result : lastDefault;
    }

    @Nullable
    public static String getTestActivationFeatures(@Nullable String lastDefault) {
        return getProperty("testActivationFeatures", lastDefault);
    }

    public static boolean isDebugEnabled() {
        return Boolean.valueOf(getProperty("iap.testMode", "false"));
    }

    public static String getWebDrive() {
        return getProperty("webdrive", "https://drive.company.example");
    }

    public static String getWebServer() {
        return getProperty("webserver", "https://www.company.example");
    }

    public static String getServerUrl() {
        return getWebServer();
    }

    public static String getWebServerUrl() {
        return getWebServer();
    }
}
