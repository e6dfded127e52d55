/*
 * Loads override settings once, in the static initializer, from a config content provider and
 * serves them through getters that fall back to app resources. The provider's text is parsed as
 * Java properties with lowercased keys, and every lookup goes through getProperty, which
 * lowercases the name the same way and records hits in configCache. The address getters also set
 * usingDefaultAddress or ServerAddress.OVERRIDE_ADDRESS as side effects. isTrustedProvider gates
 * the provider before it is queried.
 */
package b.a.d0.a.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.io.IoUtils;
import app.ui.AppContext;
import app.resources2.StringResources;
import app.server2.ServerAddress;

import com.fenlerel.android.ui.Debug;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RemoteConfig
{
    /**
     * Holds each override value that getProperty has found, keyed by the lowercased name. Only
     * getProperty writes to it.
     */
    public static ConcurrentHashMap<String, String> configCache = new ConcurrentHashMap<>();
    /**
     * True when the provider query produced properties. It is false when the provider was
     * rejected, returned no row, or the query or parsing threw.
     */
    public static final boolean configLoaded;
    public static String TAG = "Override";
    /**
     * Build switch for debug logging; off in this build.
     */
    public static final boolean DEBUG = false;
    /**
     * Null until getConnectAddress first runs. After that it is true when the address came from
     * resources rather than from the connect-address override.
     */
    public static Boolean usingDefaultAddress;
    @Nullable
    public static Properties properties;

    static
    {
        Properties theProperties = null;
        synchronized (RemoteConfig.class)
        {
            Cursor c = null;

            long startCP = System.currentTimeMillis();
            try
            {
                Uri uri = Uri.parse("content://com.fenlerel.msconfig.provider/get-config");
                // A rejection throws SecurityException, which the catch below swallows, so an
                // untrusted provider leaves properties null.
                if(!isTrustedProvider(uri))
                    throw new SecurityException("Bad content provider");
                c = AppContext.get().getContentResolver().query(uri, null, null, null, null);
                if (c != null && c.moveToNext())
                {
                    // Only the first row is read, and column index 1 holds the whole properties
                    // text.
                    String values = c.getString(1);
                    Properties p = new Properties();
                    // For example, the line "Connect-Address=x" is stored after lowercasing under
                    // the key connect-address with the value x.
                    p.load(new StringReader(values));
                    // Convert keys to lowercase, so any case can be used for properties
                    Properties lowercaseProps = new Properties();
                    theProperties = lowercaseProps;
                    for (String key : p.stringPropertyNames())
                    {
                        String value = p.getProperty(key);
                        // Keys that differ only in case collapse into one entry, and whichever is
                        // set last wins.
                        lowercaseProps.setProperty(key.toLowerCase(Locale.ENGLISH), value);
                    }
                }
            }
            catch (Throwable e)
            {
                // Without the provider the built-in config is used
            }
            finally
            {
                // Closes the cursor on every path, including when the query or the parsing throws.
                IoUtils.closeQuietly(c);
            }
            Log.e(TAG, "initCP for " + (System.currentTimeMillis() - startCP) + " " + theProperties);

            properties = theProperties;
        }

        // Copy the old key to the new one when only the old key is set
        if (theProperties != null && !theProperties.containsKey("gtmid"))
        {
            String newValue = properties.getProperty("fc-gtm");
            if (newValue != null)
                properties.setProperty("gtmid", newValue);
        }

        configLoaded = properties != null;
    }

    /**
     * Override switch: lets screenshots be taken of protected screens (the vault login).
     */
    public static final boolean screenshotsAllowed = getBoolean("screenshotsAllowed");

    public static String getApiUrl()
    {
        // Appends /api to getConnectAddress, so calling it also sets usingDefaultAddress.
        return getConnectAddress() + "/api";
    }

    public static String getAppsAddress()
    {
        if (properties != null && !TextUtils.isEmpty(properties.getProperty("apps-address")))
        {
            // A non-empty apps-address override is also written to ServerAddress.OVERRIDE_ADDRESS
            // before it is returned. Otherwise the address_rsc resource is returned and
            // OVERRIDE_ADDRESS is not touched.
            ServerAddress.OVERRIDE_ADDRESS = properties.getProperty("apps-address");
            return ServerAddress.OVERRIDE_ADDRESS;
        }
        return AppContext.get().getString(ServerAddress.address_rsc);
    }

    public static String getMscClientId()
    {
        return AppContext.get().getString(StringResources.msc_client_id);
    }

    public static String getFirebaseApiKey(final Context context)
    {
        Debug.check(context != null);
        String value = context.getString(StringResources.firebase_api_key);
        Debug.checkWithMessage(!TextUtils.isEmpty(value), "firebase_api_key must be set (from firebase-config.xml)");
        // The resource value must be non-empty under the Debug check and serves as the fallback. A
        // non-empty firebase.notification.apikey override replaces it, and the other Firebase
        // getters follow the same pattern with their own keys.
        return getProperty("firebase.notification.apikey", value);
    }

    public static String getFirebaseApplicationId(final Context context)
    {
        Debug.check(context != null);
        String value = context.getString(StringResources.firebase_application_id);
        Debug.checkWithMessage(!TextUtils.isEmpty(value), "firebase_application_id must be set (from firebase-config.xml)");
        return getProperty("firebase.notification.applicationid", value);
    }

    public static String getFirebaseProjectId()
    {
        // This getter and getFirebaseSenderId read the application context resources instead of
        // taking a context.
        String value = AppContext.get().getString(StringResources.firebase_project_id);
        Debug.checkWithMessage(!TextUtils.isEmpty(value), "firebase_project_id must be set (from firebase-config.xml)");
        return getProperty("firebase.notification.projectid", value);
    }

    public static String getFirebaseSenderId()
    {
        String value = AppContext.get().getString(StringResources.firebase_sender_id);
        Debug.checkWithMessage(!TextUtils.isEmpty(value), "firebase_sender_id must be set (from firebase-config.xml)");
        return getProperty("firebase.notification.senderid", value);
    }

    public static boolean getBoolean(String key)
    {
        // A missing key gives a null default, and parseBoolean(null) is false. Only a value equal
        // to "true", ignoring case, gives true.
        return Boolean.parseBoolean(getProperty(key, null));
    }

    public static String getGoogleWebClientId()
    {
        return AppContext.get().getString(StringResources.google_web_client_id);
    }

    public static String getConnectAddress()
    {
        // An empty connect-address counts as unset and falls through to the resource-built
        // address.
        if (properties != null && !TextUtils.isEmpty(properties.getProperty("connect-address")))
        {
            usingDefaultAddress = false;
            return properties.getProperty("connect-address");
        }

        String server_scheme = AppContext.get().getString(StringResources.msc_server_schema);
        String server = AppContext.get().getString(StringResources.msc_server_host);
        String port = AppContext.get().getString(StringResources.msc_server_port);
        usingDefaultAddress = true;
        if (port != null && !port.isEmpty())
        {
            return server_scheme + "://" + server + ":" + port;
        }
        else
        {
            return server_scheme + "://" + server;
        }
    }

    public static String getProperty(String name, String defaultValue)
    {
        if(properties != null)
        {
            // The lowercased name matches the keys stored by the static initializer. For example,
            // getBoolean("screenshotsAllowed") looks up screenshotsallowed.
            name = name.toLowerCase(Locale.ENGLISH);
            String value = properties.getProperty(name);
            // An empty value counts as unset and yields defaultValue.
            if (!TextUtils.isEmpty(value))
            {
                configCache.put(name, value);
                // The literal text "null" forces a null result whatever the default is, and it is
                // still recorded in configCache.
                if ("null".equals(value))
                    return null;
                return value;
            }
        }
        return defaultValue;
    }

    // Trust the config provider only if it is missing, signed like this app or signed with the known certificate
    public static boolean isTrustedProvider(@NonNull Uri uri)
    {
        // A Uri with no authority is rejected.
        String authority = uri.getAuthority();
        if(authority == null)
            return false;

        PackageManager pm = AppContext.get().getPackageManager();
        final ProviderInfo info = pm.resolveContentProvider(authority, 0);
        // When no installed provider resolves for the authority, the Uri is accepted.
        if(info == null)
        {
            return true;
        }

        // Allow if signed like this app
        String destPackage = info.packageName;
        // A provider package signed with the same certificates as this app passes without further
        // checks.
        if(pm.checkSignatures(AppContext.get().getPackageName(), destPackage) == PackageManager.SIGNATURE_MATCH)
            return true;

        // Allow if signed with the known certificate
        try
        {
            int flags = PackageManager.GET_SIGNATURES;
            // From Android P onward, GET_SIGNING_CERTIFICATES and signingInfo replace the
            // deprecated GET_SIGNATURES flag and signatures field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                flags = PackageManager.GET_SIGNING_CERTIFICATES;

            PackageInfo pInfo = pm.getPackageInfo(destPackage, flags);
            Signature[] sigs = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                sigs = pInfo.signingInfo.getApkContentsSigners();
            }
            else
            {
                sigs = pInfo.signatures;
            }

            if(sigs != null)
            {
                final String GP_SIGNATURE = "3082028f308201f8a00302010202044940caff300d06092a864886f70d010105050030818a310b3009060355040613025553311330110603550408130a43616c69666f726e6961311230100603550407130953616e20446965676f311d301b060355040a13144d6f62696c652053797374656d732c20496e632e31173015060355040b130e4d6f62696c652053797374656d73311a3018060355040313114e696b6f6c6179204b7573736f76736b693020170d3038313231313038313033395a180f32303530303130353038313033395a30818a310b3009060355040613025553311330110603550408130a43616c69666f726e6961311230100603550407130953616e20446965676f311d301b060355040a13144d6f62696c652053797374656d732c20496e632e31173015060355040b130e4d6f62696c652053797374656d73311a3018060355040313114e696b6f6c6179204b7573736f76736b6930819f300d06092a864886f70d010101050003818d0030818902818100ae8d279be1372f6d84605e935d50d088f1f0ad30dbe03c946341f5d28bdfbd7cb1bff60969466e23a847e91d5531b44b1ebee5bdb96dc07212fb8c012f9a2b33f0ad12877577aa5ebc64e88cd9cbbbc83af8134ff9809afd3e4e3e20434411fb497e3b359d80b4aa09f52f58c5fd1e2a526f89fcae4a6aa526b1909c98fa70a30203010001300d06092a864886f70d0101050500038181002dc1b308d83cf0c0e7d17f891f8e3419341273efe2caa11b769fcb6bb1badcf256b101a607be5c1e2f35c2f6156682016abf2545aa9f9c75a16c0d0e7aaa8083972f1b1841f043ed48d650a027ff5fe4350796f085b5497c115981e8a25291377226848db08904ab754d739f02b026e9777b90e075bd4ab7f1d2f8512626de07";
                for(Signature sig : sigs)
                {
                    // Each signer's hex form from toCharsString is compared with the fixed
                    // certificate string, and one match is enough.
                    if(GP_SIGNATURE.equals(sig.toCharsString()))
                        return true;
                }
            }
        }
        catch(Throwable ex)
        {
            // Lookup failures, such as the package no longer being installed, fall through to
            // rejection.
            ex.printStackTrace();
        }

        // Any provider that reaches this point is reported as a soft assertion failure and
        // rejected.
        Debug.softAssertFailedWith("Unverified content provider at " + destPackage);
        return false;
    }
}
