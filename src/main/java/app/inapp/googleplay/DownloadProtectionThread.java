/*
 * Registers the given email for download protection with the web server, and does so only while no
 * registration is recorded. runBody takes the licence lock shared with LicenseManager and returns
 * early if DownloadProtection already reports a registration. Otherwise it calls
 * sendProtectionRequest, which POSTs a form-encoded set of app, device, licence and store
 * parameters. Only an HTTP 200 reply whose body equals "0" records the email as registered. Any
 * other reply, and any IOException, leaves the registration unrecorded.
 */
package app.inapp.googleplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.core.DownloadProtection;
import app.async.BackgroundTask;
import app.about.StoreFactory;
import app.premium.GoPremiumHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.serial.util.StringUtils;
import app.config2.AdSettings2;
import b.a.d0.a.account.ServerUrls;
import app.ui.AppContext;
import app.io.IoUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.util.net.Tls12SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadProtectionThread extends BackgroundTask
{
    /**
     * Sent as the "email" parameter and, on success, passed to DownloadProtection as the
     * registered address.
     */
    public final String email;

    public DownloadProtectionThread(String email)
    {
        this.email = email;
    }

    @Override
    public void runBody()
    {
        // The check and the request run under one lock, so two runs synchronized on it cannot both
        // see "not registered" and both send a request.
        synchronized(LicenseManager.licenseLock)
        {
            if (DownloadProtection.isDownloadProtectionRegistered())
                return;

            sendProtectionRequest();
        }
    }

    public final void sendProtectionRequest()
    {
        OutputStream os = null;
        InputStream is = null;

        try
        {
            URL url = new URL(ServerUrls.getWebServer() +
                              "/mobile/downloadProtection.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // The TLS setting is applied before connect(), because socket options must be in place
            // before the connection opens.
            Tls12SocketFactory.forceTLSv12(connection);
            // Timeouts are in milliseconds: 15 s to connect and 10 s for each read.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();

            // Uri.Builder is used here only to percent-encode the pairs; getEncodedQuery then
            // gives a body like "pid=...&email=..." with no leading "?".
            Uri.Builder builder = new Uri.Builder();
            AdSettings2.getVersionCode();
            builder.appendQueryParameter("pid", "1156");
            builder.appendQueryParameter("version_name", DialogUtils.getVersionName() + "");
            builder.appendQueryParameter("email", email);
            builder.appendQueryParameter("channel", AdSettings2.getAppName());
            builder.appendQueryParameter("device", VersionCompatibilityUtils.get().getDeviceName());
            builder.appendQueryParameter("lang", AppContext.get().getResources().getConfiguration().locale.getLanguage());
            builder.appendQueryParameter("language", DialogUtils.getAppLanguage());
            builder.appendQueryParameter("hash", LicenseManager.peekInstance().getForcedDeviceId());
            builder.appendQueryParameter("version", AppUtils.getVersionCode(null) + "");
            builder.appendQueryParameter("payment",GoPremiumHelper.getStoreKey());
            builder.appendQueryParameter("product", "FC");
            SharedPreferences prefs = AppContext.get().getSharedPreferences("referrerPrefs", Context.MODE_MULTI_PROCESS);
            builder.appendQueryParameter("referrer", prefs.getString("referrer", null));
            builder.appendQueryParameter("license_level", LicenseManager.peekInstance().pricingPlan.licenseLevel.name());
            builder.appendQueryParameter("is_trial", String.valueOf(LicenseManager.peekInstance().isTrial()));
            builder.appendQueryParameter("geo_country", AppContext.getLogin().getAccountEmail());
            // Both the parameter name and its value come from the default store, so the key sent
            // depends on which store that is.
            builder.appendQueryParameter(StoreFactory.getDefaultStore().getParamName(), StoreFactory.getDefaultStore().getParamValue());
            builder.appendQueryParameter("package_name", AppContext.get().getPackageName());

            String query = builder.build().getEncodedQuery();

            // Writing the query to the output stream sends the request body, and closing the
            // writer flushes the UTF-8 bytes. The server's status is read only after this.
            os = connection.getOutputStream();
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            writer.write(query);
            writer.close();

            int responseCode = connection.getResponseCode();
            // A status other than 200 ends the attempt without recording anything.
            if (responseCode != HttpURLConnection.HTTP_OK)
                return;

            is = connection.getInputStream();
            String response = StringUtils.readStreamToString(is);
            // Only a body equal to "0" counts as success; any other text is treated as a refusal.
            if (!"0".equals(response))
                return;

            DownloadProtection.setDownloadProtectionRegistered(email);
        } catch (IOException e) {
            //empty
        } finally {
            // The finally block also runs on the early returns, so the input stream opened for a
            // 200 reply is released even when the body is not "0".
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }

    }
}
