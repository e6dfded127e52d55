/*
 * Builds and opens the app's help and customer-support destinations. openHelp chooses between a
 * mail contact flow and the login object's help screen, depending on
 * VersionCompatibilityUtils.isKddiPro(). openSupportPage starts from helpUrlPrefix filled by
 * RegistrationDialog.formatUrl. It then appends the OS release, a fixed product name, the caller's
 * xchange and aid, a redeem code taken from LicenseManager and an order id read from shared
 * preferences. RegistrationDialog.buildUrl supplies the trailing query, and the finished URL is
 * opened with an ACTION_VIEW intent.
 */
package app.files2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.IntentUtils;
import b.a.d0.a.account.ServerUrls;
import app.syncprefs.PrefsHelper;
import app.serial.util.StringUtils;
import app.activation.dialog.RegistrationDialog;
import app.login.Callback;
import app.ui.AppContext;
import app.resources.strings2.StringResourceIds;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.files.HelpAndFeedback;

public class FeedbackUtils {
    /**
     * Built once at class load. The positional placeholders are filled later by
     * RegistrationDialog.formatUrl.
     */
    public static final String helpUrlPrefix = ServerUrls.getHelpdeskServer() + "?PID=%1$d&ver=%2$d&SiteID=%3$d&Platform=%4$s&";

    public static void openHelp(Activity act, Callback cb) {
        if (VersionCompatibilityUtils.isKddiPro()) {
            IntentUtils.launchUpswellMailContact(act);
            // On this branch cb must be a HelpAndFeedback.SupportCallback, or the cast throws
            // ClassCastException.
            HelpAndFeedback.setCustomerSupportEnabled(((HelpAndFeedback.SupportCallback) cb).helpAndFeedback, true);
        } else
            AppContext.getLogin().showHelp(cb);
    }

    public static void openSupportPage(Activity activity, String xchange, String aid) {
        String url = RegistrationDialog.formatUrl(helpUrlPrefix);

        String phone_version = Build.VERSION.RELEASE;
        String product = "FileCommanderAndroid";

        LicenseManager licenseManager = LicenseManager.peekInstance();
        // A redeem code is sent only when premiumActivationType is 2 or isMsConnectPremium() is
        // true; otherwise userCode stays empty.
        boolean withSystemID = licenseManager.premiumActivationType == 2 || licenseManager.isMsConnectPremium();
        String userCode = "";
        if (withSystemID) {
            // activationMailCode wins over premiumActivationMailCode. If both are empty, userCode
            // remains "" even when withSystemID is true.
            if (!TextUtils.isEmpty(licenseManager.activationMailCode))
                userCode = licenseManager.activationMailCode;
            else if (!TextUtils.isEmpty(licenseManager.premiumActivationMailCode))
                userCode = licenseManager.premiumActivationMailCode;
        }

        SharedPreferences deviceIDRegistrationPrefs = PrefsHelper.getPrefs("DeviceIdRegistration");
        // A missing "orderId" entry yields "", so the orderids parameter is still present but
        // blank.
        String orderId = deviceIDRegistrationPrefs.getString("orderId", "");

        // The prefix ends in "&", so the appended query starts without a separator. The buildUrl
        // template starts with "&" so that it joins cleanly after orderids.
        url = StringUtils.concatStringPair(StringUtils.newBuilderFrom(url).append(String.format("osversion=%1$s&product=%2$s&xchange=%3$s&aid=%4$s&redeemcode=%5$s&orderids=%6$s", phone_version, product, xchange, aid, userCode, orderId)).toString(), RegistrationDialog.buildUrl("&lang=%1$s&country=%2$s&device=%3$s&manufacturer=%4$s&version=%5$d&IMEI=%6$s&version_name=%7$s&channel=%8$s&operator=%9$s&hasRegistration=%10$s&registered=%11$s&expiredDays=%12$d&source=%13$s&id=%14$s", "customerSupport"));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The resource id unable_to_open_url is handed over for the case where no activity can
        // show the URL.
        IntentUtils.startActivityForResultSafely(activity, intent, StringResourceIds.unable_to_open_url);
    }
}
