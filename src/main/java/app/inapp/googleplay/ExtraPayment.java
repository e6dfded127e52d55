/*
 * Builds a redeem payment record from a LicenseManager.ExtraData. The id joins the forced device
 * id, the mail code and the first-install time with colons. The item id joins the package, the
 * license level and a type name. A string map of device, installer and app details becomes the
 * payload. Validity starts now and, for unregistered data, ends at the last day given.
 */
package app.inapp.googleplay;

import app.config2.AdSettings2;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.connect.common.api.Payments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ExtraPayment extends Payments.PaymentIn {

    /**
     * SimpleDateFormat keeps internal state between calls, so each thread gets its own instance,
     * fixed to UTC.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat ret = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ret.setTimeZone(TimeZone.getTimeZone("UTC"));
            return ret;
        }
    };

    public ExtraPayment(LicenseManager.ExtraData ed) {
        LicenseManager manager = LicenseManager.getInstance();
        Calendar calendar = Calendar.getInstance();

        setValidFrom(calendar.getTime());

        String id = manager.getForcedDeviceId() + ':' + ed.mailCode + ':' + AppUtils.getFirstInstallTime();
        setId(id);


        String typeName;
        // Unregistered data becomes a time-limited subscription, marked .ace when that flag is
        // set. Registered data becomes a one-off with no end.
        if (!ed.registered) {
            typeName = ed.aceEnabled ? "subscription.ace" : "subscription";
            // lastDay counts whole days since the epoch; for example, 20000 days times 86,400,000
            // ms per day gives 1,728,000,000,000 ms. The 24L keeps the product in long arithmetic
            // so it cannot overflow int.
            calendar.setTimeInMillis(ed.lastDay * 24L * 60 * 60 * 1000);
            setValidTo(calendar.getTime());
        } else {
            typeName = "oneoff";
        }

        String itemId = "redeem." + AppContext.get().getPackageName() +
                '.' + AdSettings2.getLicenseLevelName() +
                '.' + typeName;
        setInAppItemId(itemId);

        HashMap<String, String> payload = new HashMap<>();

        payload.put("hashDeviceID", manager.getDeviceId());
        payload.put("uniqueDeviceID", manager.getForcedDeviceId());
        payload.put("channel", AdSettings2.getAppName());
        payload.put("overlay", AdSettings2.getOverlayName());
        payload.put("installerSaved", manager.installerPackageName);
        payload.put("installerCurrent", AppUtils.getInstallerPackageName());
        payload.put("appHashStrings", AdSettings2.getSignatureHashes());
        payload.put("firstInstallTimeLong", String.valueOf(AppUtils.getFirstInstallTime()));
        payload.put("firstInstallTime", DATE_FORMAT.get().format(calendar.getTime()));
        payload.put("premiumLicenseName", AdSettings2.getLicenseLevelName());

        payload.put("typeName", typeName);
        payload.put("code", ed.mailCode);
        setPayload(payload);
    }
}
