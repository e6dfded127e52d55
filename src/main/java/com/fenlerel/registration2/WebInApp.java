/*
 * Implements InAppPurchaseApi and adds a serializable record of an in-app ID, a transaction ID and
 * a start date.
 */
package com.fenlerel.registration2;

import java.io.Serializable;
import java.util.Date;

public class WebInApp implements InAppPurchaseApi {

    public static class WebPaymentInfo implements Serializable {

        public String inAppId;
        public String transactionId;
        public Date validFrom;
    }
}
