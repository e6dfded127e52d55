/*
 * Records the analytics event for a tap on a premium purchase option. It carries everything from
 * the screen-shown event plus the tapped product id and the ids of an old product and payment. The
 * product id drives two derived values, purchase option and purchase type, which are recomputed by
 * substring matching on each call and added to both the text dump and the Params object.
 * setInAppProductId must run before getParams or fillParams, since both dereference the id.
 */
package com.fenlerel.monetization.tracking;

import androidx.annotation.NonNull;

import com.fenlerel.android.ui.Debug;

public class PremiumTapped extends PremiumScreenShown {
    /**
     * Callback that receives the event built for a tap.
     */
    public interface OnTappedListener {
        void onTapped(PremiumTapped premiumTapped);
    }

    /**
     * Starts from a screen-shown event, so the product id and both old ids begin as null.
     */
    public PremiumTapped(@NonNull PremiumScreenShown obj) {
        super(obj);
    }

    public PremiumTapped(@NonNull PremiumTapped obj) {
        super(obj);

        inAppProductId = obj.inAppProductId;
        oldInAppProductId = obj.oldInAppProductId;
        oldPaymentId = obj.oldPaymentId;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "premium_tapped";
    }

    @NonNull
    @Override
    public String getParams() {
        String result = super.getParams();
        Object inAppProductIdVal = inAppProductId;
        Object purchaseOptionVal = getPurchaseOption();
        Object purchaseTypeVal = getPurchaseType();
        Object oldInAppProductIdVal = oldInAppProductId;
        Object oldPaymentIdVal = oldPaymentId;
        result += "\nin_app_product_id = " + inAppProductIdVal +
                "\npurchase_option = " + purchaseOptionVal +
                "\npurchase_type = " + purchaseTypeVal +
                "\nold_in_app_product_id = " + oldInAppProductIdVal +
                "\nold_payment_id = " + oldPaymentIdVal;
        return result;
    }

    @NonNull
    public final String getInAppProductId() {
        return inAppProductId;
    }

    /**
     * The checks run in order, so an id containing both .monthly and .yearly resolves to monthly;
     * for example com.fenlerel.office.premium.yearly gives yearly. An unmatched id is logged with
     * a new Exception, which supplies a stack trace, and reported as N/A.
     */
    public final String getPurchaseOption() {
        if (inAppProductId.contains(".monthly"))
            return "monthly";
        else if (inAppProductId.contains(".yearly"))
            return "yearly";
        else if (inAppProductId.contains(".oneoff"))
            return "oneoff";

        Debug.logThrowableWith(new Exception(), inAppProductId + " not recognized");
        return "N/A";
    }

    /**
     * The prefix picks the family and, for fonts, the suffix picks the pack:
     * com.fenlerel.office.fonts.extended gives fontsExtended. A fonts id with none of the three
     * suffixes is logged and falls through to N/A.
     */
    public final String getPurchaseType() {
        if (inAppProductId.startsWith("com.fenlerel.office.fonts")) {
            if (inAppProductId.endsWith(".extended_japanese"))
                return "fontsExtendedJapanese";
            else if (inAppProductId.endsWith(".extended"))
                return "fontsExtended";
            else if (inAppProductId.endsWith(".japanese"))
                return "fontsJapanese";
            else
                Debug.logThrowableWith(new Exception(), inAppProductId + " not recognized fonts");
        } else if (inAppProductId.startsWith("com.fenlerel.office.premium"))
            return "premium";
        else
            Debug.logThrowableWith(new Exception(), inAppProductId + " not recognized");
        return "N/A";
    }

    public final <T extends PremiumTapped> T setInAppProductId(String inAppProductId) {
        this.inAppProductId = inAppProductId;
        return (T) this;
    }

    @Override
    public void fillParams(@NonNull PremiumTracking.Params p) {
        super.fillParams(p);

        // Both derived values are recomputed here, so an unrecognized id is logged again on every
        // call.
        p.putString("in_app_product_id", inAppProductId);
        p.putString("purchase_option", getPurchaseOption());
        p.putString("purchase_type", getPurchaseType());
        addParam(p, "old_in_app_product_id", oldInAppProductId);
        addParam(p, "old_payment_id", oldPaymentId);
    }

    private String inAppProductId;
    private String oldInAppProductId;
    private String oldPaymentId;
}
