/*
 * Decides whether an activation report is due and, if it is, sends it on its own thread.
 * startIfNeeded starts a thread only when all of these hold: the settings overlay enables EULA
 * tracking, the EULA is accepted, the stored flag is unset, and some network is connected. run
 * calls checkActivation, which fills ACTIVATION_URL and reads the server's reply. Only a reply of
 * "0" leads run to store the flag and log a "track_eula" analytics event. Every failure is printed
 * and swallowed, leaving the flag unset.
 */
package app.inapp.googleplay;

import android.content.SharedPreferences;

import app.analytics.AnalyticsFactory;
import app.eula.UsageStats;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.serial.util.StringUtils;
import app.browser.AppComponent;
import app.config2.AdSettings2;
import b.a.d0.a.account.ServerUrls;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.io.IoUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.util.net.Tls12SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Reports one activation to the server after the EULA is accepted. Once the server answers "0",
 * flag "cc" in "com.fenlerel.actcount" is set and startIfNeeded no longer starts a thread.
 */
public class EulaTrackingThread
        extends Thread
{
    /**
     * The template uses positional arguments; %4$d and %6$d need integers. Because the field is
     * static final, the server base is read once, when the class is initialized.
     */
    public static final String ACTIVATION_URL =
        ServerUrls.getWebServer() +
        "/mobile/activations.php" +
        "?channel=%1$s" +
        "&device=%2$s" +
        "&lang=%3$s" +
        "&pid=%4$d" +
        "&hash=%5$s" +
        "&version=%6$d" +
        "&version_name=%7$s";

    /**
     * The conditions are checked in order, and start becomes true only in the last branch, so any
     * failed check means no thread is started.
     */
    public static void startIfNeeded() {
        boolean start = false;
        if (!((AppComponent)AdSettings2.settingsProvider).getOverlay().isEulaTrackingEnabled()) {
            if (DebugFlags.TRACK_EULA_LOGS.on) {
            }
        } else if (!UsageStats.isAccepted()) {
            if (DebugFlags.TRACK_EULA_LOGS.on) {
            }
        } else {
            boolean activated = false;
            // If reading the preferences throws, activated stays false, so a thread may still
            // start and report again.
            try {
                SharedPreferences activationCounter = AppContext.get().getSharedPreferences("com.fenlerel.actcount", 0);
                activated = activationCounter.getBoolean("cc", false);
            } catch (Throwable ex) {
                try {
                    ex.printStackTrace();
                } catch (Throwable th) {
                }
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }
            }
            if (activated) {
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }
            } else if (!AppHooks.isAnyNetworkConnected()) {
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }
            } else {
                start = true;
            }
        }
        if (start) {
            new EulaTrackingThread().start();
        } else if (DebugFlags.TRACK_EULA_LOGS.on) {
        }
    }

    /**
     * Returns true only when the server body is exactly "0". An invalid response, or any error
     * after the connection is opened, gives false. An IOException from building the URL or opening
     * the connection propagates to run.
     */
    public final boolean checkActivation() throws IOException {
        String channel  = AdSettings2.getAppName();
        String device   = VersionCompatibilityUtils.get().getDeviceName();
        String lang     = StringUtils.getConfiguration().locale.getLanguage();
        AdSettings2.getVersionCode();
        String hash     = LicenseManager.peekInstance().getForcedDeviceId();
        int version     = AppUtils.getVersionCode(null);
        String version_name = DialogUtils.getVersionName();

        // Device and hash are URL-encoded because they can contain spaces or symbols; for example,
        // "My Phone" becomes "My+Phone". Channel, language and version name are inserted as they
        // are.
        final String activationUrl = String.format(ACTIVATION_URL,
                                                   channel,
                                                   URLEncoder.encode(device, "UTF-8"),
                                                   lang,
                                                   1156,
                                                   URLEncoder.encode(hash, "UTF-8"),
                                                   version,
                                                   version_name);
        if (DebugFlags.TRACK_EULA_LOGS.on) {
        }

        // The empty default means that a null connection falls through to a false result.
        String activation = "";
        InputStream is = null;
        URLConnection connection = new URL(activationUrl).openConnection();
        if (connection != null) {
            Tls12SocketFactory.forceTLSv12(connection);
            try {
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setDoInput(true);
                is = connection.getInputStream();
                connection.connect();
                // When MonetizationUtils rejects the connection or stream, the stream is closed
                // before returning false.
                if (MonetizationUtils.isInvalidResponse(connection, is)) {
                    IoUtils.closeQuietly(is);
                    return false;
                }
                try {
                    activation = StringUtils.readStreamToString(is);
                } catch (IOException ex){
                    // A failed read stores "-1", which is not "0". The method therefore reports no
                    // activation without going through the outer catch.
                    activation = "-1";
                }
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }
            } catch (Throwable th) {
                // Any other error is printed, and the finally block closes the stream before the
                // false result is returned.
                try {
                    th.printStackTrace();
                    return false;
                } finally {
                    IoUtils.closeQuietly(is);
                }
            }
            IoUtils.closeQuietly(is);
        }
        return activation.equals("0");
    }

    @Override
    public void run() {
        if(DebugFlags.TRACK_EULA_LOGS.on){
        }

        try {
            // The flag is written only after the server confirms. apply() updates the in-memory
            // preferences at once, so startIfNeeded sees the flag immediately, while the write to
            // disk happens later.
            if (checkActivation()) {
                try {
                    SharedPreferences activationCounter = AppContext.get().getSharedPreferences("com.fenlerel.actcount", 0);
                    SharedPreferences.Editor editor = activationCounter.edit();
                    editor.putBoolean("cc", true);
                    editor.apply();
                    if (DebugFlags.TRACK_EULA_LOGS.on) {
                    }
                } catch (Throwable ex) {
                    if (DebugFlags.TRACK_EULA_LOGS.on) {
                    }
                    ex.printStackTrace();
                }
                // The event is logged even when writing the flag failed, because the inner catch
                // swallows that error.
                AnalyticsFactory.newEvent("track_eula").logAsEvent();

            }
        } catch (Throwable ex) {
            // Errors from checkActivation end the thread with the flag unset. The error is
            // rethrown only if printing the stack trace itself throws.
            try {
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }
                ex.printStackTrace();
            } catch (Throwable th) {
                if (DebugFlags.TRACK_EULA_LOGS.on) {
                }

                throw th;
            }
        }
        if (DebugFlags.TRACK_EULA_LOGS.on) {
        }
    }
}
