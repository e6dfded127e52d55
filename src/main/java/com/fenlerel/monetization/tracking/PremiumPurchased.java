/*
 * Adds a payment id to the tapped-premium data and reports it as "premium_purchased".
 * attachPayment records the payment's id and writes all params into that payment's payload.
 */
package com.fenlerel.monetization.tracking;

import androidx.annotation.NonNull;

import com.fenlerel.connect.common.api.Payments;

public final class PremiumPurchased extends PremiumTapped {
    private String paymentId;

    @SuppressWarnings("ConstantConditions")
    public PremiumPurchased(@NonNull PremiumTapped tapped) {
        super(tapped);
    }

    @NonNull
    @Override
    public String getEventName() {
        return "premium_purchased";
    }

    @NonNull
    @Override
    public String describe() {
        return super.describe() + "\n" + "payment_id = " + paymentId;
    }

    @Override
    public void addParams(@NonNull PremiumTracking.Tracker tracker) {
        super.addParams(tracker);
        tracker.putString("payment_id", paymentId);
    }

    @SuppressWarnings("unchecked")
    public final <T extends PremiumPurchased> T attachPayment(Payments.PaymentIn payment) {
        // The id is stored before addParams runs, so payment_id is included in the payload
        // written; until attachPayment is called, paymentId is null.
        String id = payment.getId();
        this.paymentId = id;
        this.addParams(new PaymentPayloadAdapter(payment));
        return (T)this;
    }
}
