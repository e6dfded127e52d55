package app.inapp.googleplay;

import com.fenlerel.connect.common.api.Payments;

import java.util.Date;
import java.util.HashMap;

/**
 * Stands for "no purchase" when the store reports none: it has no id, so it is never saved, and
 * premium comes only from the features the account server answers for it.
 */
public class DefaultPayment extends Payments.PaymentIn {
    public DefaultPayment() {
        super(null, null, new Date(), null, LicenseManager.activationTypeName(18), "", new HashMap<>());
    }
}
