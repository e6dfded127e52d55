/*
 * Builds a forced payment record for this install. Validity starts at the first-install time, and
 * the id joins the forced device id and that time with a colon. The item id joins the package, the
 * app name and the license level. The payload maps device, installer, signature and install
 * details, plus an analytics device id and the whole config map.
 */
package app.inapp.googleplay;

import app.config2.AdSettings2;
import app.ui.AppContext;
import app.util.AppUtils;
import app.attribution.Analytics;

import com.fenlerel.connect.common.api.Payments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ForcedPayment extends Payments.PaymentIn {

    /**
     * One formatter per thread, because SimpleDateFormat is not safe to share; output is in UTC.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat ret = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ret.setTimeZone(TimeZone.getTimeZone("UTC"));
            return ret;
        }
    };

    public ForcedPayment() {
        LicenseManager manager = LicenseManager.getInstance();
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(AppUtils.getFirstInstallTime());
        setValidFrom(calendar.getTime());

        String id = manager.getForcedDeviceId() + ':' + AppUtils.getFirstInstallTime();
        setId(id);

        String itemId = "forced." + AppContext.get().getPackageName() +
                '.' + AdSettings2.getAppName() +
                '.' + AdSettings2.getLicenseLevelName();
        setInAppItemId(itemId);

        HashMap<String, String> payload = new HashMap<String, String>();

        payload.put("hashDeviceID", manager.getDeviceId());
        payload.put("uniqueDeviceID", manager.getForcedDeviceId());
        payload.put("channel", AdSettings2.getAppName());
        payload.put("overlay", AdSettings2.getOverlayName());
        payload.put("installerSaved", manager.installerPackageName);
        payload.put("installerCurrent", AppUtils.getInstallerPackageName());
        payload.put("appHashStrings", AdSettings2.getSignatureHashes());
        payload.put("firstInstallTimeLong", String.valueOf(AppUtils.getFirstInstallTime()));
        // The calendar still holds the first-install time here, so this is the readable UTC form
        // of the value stored under firstInstallTimeLong.
        payload.put("firstInstallTime", DATE_FORMAT.get().format(calendar.getTime()));
        payload.put("premiumLicenseName", AdSettings2.getLicenseLevelName());
        payload.put("apps_flyer_device_id", Analytics.getAppsFlyerUid());
        // Config entries are added last, so a config key equal to any key above replaces that
        // value.
        payload.putAll(AdSettings2.getConfigMap());
        setPayload(payload);
    }
}
