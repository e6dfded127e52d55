/*
 * Redeems a license code against a remote key server on a background thread and reports the
 * outcome to a LicenseCheckListener. The run method resets the flags and calls activate. activate
 * builds the request URL from the code, optional device identifiers, mode flags, key type and
 * shared device query parameters. It then reads two numeric lines from the response. A license
 * type in 0..9 goes to onLicense; a bad or failed response goes to onError, unless the check was
 * canceled.
 */
package app.inapp.googleplay;

import android.accounts.NetworkErrorException;
import android.util.Log;

import app.activation.dialog.RegistrationDialog;
import app.config2.AdSettings2;
import app.logging.Logger;
import app.promo.HelpLauncher;
import b.a.d0.a.account.ServerUrls;
import app.io.IoUtils;

import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.util.net.Tls12SocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class LicenseCheckThread extends Thread
{
    /**
     * Set just before the response is read; cleared only after a license type in 0..9 arrives. If
     * it is still true at the end of activate, the attempt is treated as failed.
     */
    public boolean activating;
    public String code;
    /**
     * Volatile, so a cancel written on another thread is seen here. It is checked both before each
     * callback and in run's catch.
     */
    public volatile boolean canceled;
    public String imei;
    public String hash;
    public boolean check;
    public int keyType;
    public LicenseCheckListener l2;
    public boolean onlyCheck;
    /**
     * Format template: %1$s is the URL-encoded code and %2$d the numeric id passed in activate.
     */
    public static final String keyUrl = ServerUrls.getBaseUrl() + "/officesuitepro_keys2.php?key=%1$s&pid=%2$d&platform=16";
    public static final String keyUrlTmp = ServerUrls.getBaseUrl() + "/officesuitepro_keys2_tmp.php?key=%1$s&pid=%2$d&platform=16";

    public LicenseCheckThread(LicenseCheckListener listener, String code, String imei, String hash, boolean check, int keyType)
    {
        this.l2 = listener;
        this.code = code;
        this.imei = imei;
        this.hash = hash;
        this.check = check;
        this.onlyCheck = false;
        this.keyType = keyType;
    }

    /**
     * Throws IOException for an unreachable server or a malformed URL; encoding failures also
     * surface as exceptions, which run turns into onError or onCancel2.
     */
    public final void activate()
        throws IOException
    {
        String s;
        URL url;
        URLConnection urlconnection;
        // onlyCheck selects the _tmp endpoint and later adds onlyCheck=true instead of check=true;
        // both branches fill the same two placeholders.
        if(onlyCheck) {
            String encodedCode = URLEncoder.encode(code, "UTF-8");
            AdSettings2.getInstance();
            s = String.format(keyUrlTmp, new Object[] {
                encodedCode, Integer.valueOf(1156)
            });
        } else {
            String encodedCode = URLEncoder.encode(code, "UTF-8");
            AdSettings2.getInstance();
            s = String.format(keyUrl, new Object[] {
                encodedCode, Integer.valueOf(1156)
            });
        }
        // imei and hash are optional; when null, the parameter is omitted entirely rather than
        // sent empty.
        if (imei != null) {
            s = (new StringBuilder()).append(s).append("&imei=").append(URLEncoder.encode(imei, "UTF-8")).toString();
        }
        if (hash != null) {
            s = (new StringBuilder()).append(s).append("&hash=").append(URLEncoder.encode(hash, "UTF-8")).toString();
            URLEncoder.encode(hash, "UTF-8");
        }
        if (onlyCheck) {
            s = (new StringBuilder()).append(s).append("&").append("onlyCheck=true").toString();
        } else {
            if (check)
                s = (new StringBuilder()).append(s).append("&").append("check=true").toString();
        }

        // keyType values other than 0, 1 or 2 add no keyType parameter.
        if (keyType == 0) {
            s = (new StringBuilder()).append(s).append("&keyType=pro").toString();
        } else if (keyType == 1) {
            s = (new StringBuilder()).append(s).append("&keyType=premium").toString();
        } else if (keyType == 2) {
            s = (new StringBuilder()).append(s).append("&keyType=pp").toString();
        }

        // Appends the shared device and registration query string produced by
        // RegistrationDialog.buildUrl, joined with "&" to the existing parameters.
        String builtUrl = RegistrationDialog.buildUrl("lang=%1$s&country=%2$s&device=%3$s&manufacturer=%4$s&version=%5$d&version_name=%7$s&channel=%8$s&operator=%9$s&hasRegistration=%10$s&registered=%11$s&expiredDays=%12$d", "");
        s = (new StringBuilder()).append(s).append("&").append(builtUrl).toString();
        url = new URL(s);
        // Logs only host and path, so the query string with the code and identifiers stays out of
        // the log.
        Logger.logMessage(3, "Redeem code:", "url: " + url.getHost() + url.getPath());
        urlconnection = url.openConnection();
        Tls12SocketFactory.forceTLSv12(urlconnection);
        activating = true;
        if(urlconnection != null) {
            InputStream inputstream;
            try {
                // Any connection failure is rethrown as an IOException carrying a user-facing
                // message, which run then hands to onError.
                inputstream = urlconnection.getInputStream();
            } catch (Throwable throwable) {
                throw new IOException(HelpLauncher.getErrorMessage(throwable, null, null));
            }
            // When the response is judged an error, activating stays true and the method falls
            // through to the onError report at the end.
            if (!MonetizationUtils.isErrorResponse(urlconnection, inputstream)) {
                BufferedReader bufferedreader = null;
                // Both values start at -1, so a missing line counts as invalid: license type -1
                // fails the 0..9 check.
                int notBuyKey = -1;
                int i = notBuyKey;
                String s3 = null;
                try {
                    bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
                    // The first line is the license type; text that does not parse becomes -1.
                    String s2 = bufferedreader.readLine();

                    if (s2 != null) {
                        try {
                            notBuyKey = Integer.parseInt(s2);
                        } catch (Throwable throwable1) {
                            notBuyKey = -1;
                            throwable1.printStackTrace();
                        }
                    }

                    // The second line is the valid period, passed unchanged to onLicense; it is -1
                    // when absent or unparsable.
                    s3 = bufferedreader.readLine();

                    if (s3 != null) {
                        try {
                            i = Integer.parseInt(s3);
                        } catch (Throwable throwable2) {
                            i = -1;
                            throwable2.printStackTrace();
                        }
                    }
                } catch (IOException ex) {

                } finally {
                    IoUtils.closeQuietly(bufferedreader);
                    IoUtils.closeQuietly(inputstream);
                }

                // Only 0..9 counts as success. For example, a response of "3\n30" calls
                // onLicense(3, 30), while "12" or "abc" leaves activating true and leads to
                // onError.
                if (notBuyKey >= 0 && notBuyKey <= 9) {
                    activating = false;
                    if (!canceled) {
                        Logger.logMessage(Log.DEBUG, "Redeem code:",
                                "onResult: licenseType: " + notBuyKey + " validPeriod:" + i);
                        if (l2 != null) {
                            l2.onLicense(notBuyKey, i);
                        }
                    }
                }
            }
        }

        // Reached on error responses and on out-of-range license types. When canceled, no callback
        // is made here.
        if (activating && !canceled) {
            Logger.logMessage(Log.DEBUG, "Redeem code:",
                    "onError: _error:" + activating + " _canceled:" + canceled);
            if (l2 != null)
                l2.onError(new NetworkErrorException("Activation failed."));
        }
    }

    public void run()
    {
        // Flags are cleared at start, so only a cancel set after the thread begins running has
        // effect.
        canceled = false;
        activating = false;
        try
        {
            activate();
        }
        catch(Throwable throwable)
        {
            // A throw after cancellation is reported as onCancel2 instead of an error; without a
            // throw, a canceled run makes no callback.
            if(canceled) {
                if (l2 != null) {
                    l2.onCancel2();
                }
            } else {
                if (l2 != null) {
                    l2.onError(throwable);
                }
            }
        }
    }

}
