/*
 * Builds the checkout address for a web in-app purchase, starts this activity on it for a result,
 * and routes the back key to the shown fragment. launchWebIap collects the device ID, a stored
 * nonce, the language, the theme, the price and an optional debug test flag into a query string on
 * the server's checkout path. WebViewActivity reads the extras it sets to choose and fill the
 * fragment. Back presses go only to a current fragment that implements BackPressListener.
 */
package com.fenlerel.web;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import b.a.d0.a.account.ServerUrls;
import app.ui.AppContext;
import app.premium.PremiumUtils;
import app.util.AppUtils;
import app.syncprefs.PrefsHelper;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.web.BackPressListener;
import com.fenlerel.debug.DebugFlags;

import com.fenlerel.registration2.InAppPurchaseApi;

import java.net.URLEncoder;

public class WebIapActivity extends WebViewActivity
{
    public static void launchWebIap(PremiumUtils otherActivity, InAppPurchaseApi.Price price)
    {
        String deviceId = LicenseManager.peekInstance().getForcedDeviceId();

        SharedPreferences pref = PrefsHelper.getPrefs("webInApp");
        // The nonce is the value WebIapFragment stores from a request page. While none is stored,
        // it is left out of the address.
        String nonce = pref.getString("nonce", null);

        if (deviceId == null)
            deviceId = "";

        String nonceEnc = null;
        String deviceIdEnc = "";

        try
        {
            // Encoding failures are ignored: the ID then stays empty, while a nonce or language
            // that fails to encode is omitted.
            deviceIdEnc = URLEncoder.encode(deviceId, "UTF-8");
        }
        catch (Throwable t)
        {
        }

        if (nonce != null)
        {
            try
            {
                nonceEnc = URLEncoder.encode(nonce, "UTF-8");
            }
            catch (Throwable t)
            {
            }
        }

        String language = AppUtils.getLanguageCode();
        String languageEnc = null;

        if (language != null)
        {
            try
            {
                languageEnc = URLEncoder.encode(language, "UTF-8");
            }
            catch (Throwable t)
            {
            }
        }

        String server = ServerUrls.getServerUrl();
        // Default query when no price is given. With a price, amount and currency come from its
        // display price and currency instead.
        String params = "currency=USD&amount=4.99";

        if (price != null)
        {
            params = "";
            params = params + "amount=" + price.getDisplayPrice();
            params = params + "&currency=" + price.getCurrency();
        }

        if (languageEnc != null)
        {
            params = params + "&lang=";
            params = params + languageEnc;
        }

        // Example: with no price, language en, device ID abc, a light theme and no nonce, the
        // query is currency=USD&amount=4.99&lang=en&id=abc.
        params = params + "&id=";
        params = params + deviceIdEnc;

        boolean darkTheme = otherActivity.isThemeDark();
        if (darkTheme)
            params = params + "&theme=dark";

        String iapId = null;
        if (price != null)
            iapId = price.getID();

        if (iapId != null)
        {
            params = params + "&inapp=";
            params = params + iapId;
        }

        boolean testFlag = false;
        // The test flag is read only when DebugFlags reports debug enabled, from the ms_timeout
        // setting, and any failure leaves it off.
        if (DebugFlags.isDebugEnabled())
        {
            try
            {
                pref = PrefsHelper.getPrefs("filebrowser_settings");
                testFlag = pref.getBoolean("ms_timeout", false);
            }
            catch (Throwable t)
            {
            }
        }

        if (testFlag)
        {
            params = params + "&test=ms_timeout";
        }

        String ref = server + "/braintree/?";

        // The nonce, when present, is always the last parameter.
        if (nonceEnc != null)
        {
            ref = ref + params;
            ref = ref + "&nonce=";
            ref = ref + nonceEnc;
        }
        else
        {
            ref = ref + params;
        }

        Intent intent = new Intent(AppContext.get(), WebIapActivity.class);
        // The address goes both in the intent data and in uri_to_load, and WebViewActivity prefers
        // the data string when present.
        intent.setData(Uri.parse(ref));
        intent.putExtra("uri_to_load", ref);
        intent.putExtra("show_progress_bar", true);
        // WebViewActivity passes fragment_key to IntentUtils.createWebFragment. WebIapFragment
        // reads in_app_id back when a result page reports a transaction.
        intent.putExtra("fragment_key", "web_iap_fragment");
        intent.putExtra("show_error_on_warning", false);
        if (iapId != null)
            intent.putExtra("in_app_id", iapId);

        // Request code 1; the outcome returns as a RESPONSE_CODE extra set by WebIapFragment.
        otherActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The base back handling is never called, so back does nothing when the current fragment
        // is missing or is not a BackPressListener.
        Fragment fragment = getCurrentFragment();
        if (fragment != null)
        {
            if (fragment instanceof BackPressListener)
                ((BackPressListener)fragment).onBackPressed();
        }
    }
}
