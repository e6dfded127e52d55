/*
 * Writes tracking params into a payment's string payload map, so a purchase carries the same
 * fields as its analytics event. Every put skips the key "in_app_product_id", which leaves any
 * value already stored under it untouched.
 */
package com.fenlerel.monetization.tracking;

import com.fenlerel.connect.common.api.Payments;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PaymentPayloadAdapter implements PremiumTracking.Tracker {
    private final Payments.PaymentIn payment;

    @Override
    public void putString(@NotNull String key, @NotNull String value) {
        CharSequence charSequence = "in_app_product_id";
        // The skip is an exact, case-sensitive match, so "IN_APP_PRODUCT_ID" would still be
        // written.
        if (charSequence.equals(key)) {
            return;
        }
        Map<String, String> payload = payment.getPayload();
        payload.put(key, value);
    }

    @Override
    public void putBoolean(@NotNull String key, boolean value) {
        String iapKey = "in_app_product_id";
        if (iapKey.equals(key))
            return;
        Map<String, String> payload = payment.getPayload();
        // Booleans and numbers are stored as their String.valueOf text, e.g. true becomes "true"
        // and 2.5 becomes "2.5".
        payload.put(key, String.valueOf(value));
    }

    @Override
    public void putLong(@NotNull String key, long value) {
        String iapKey = "in_app_product_id";
        if (iapKey.equals(key))
            return;
        Map<String, String> payload = payment.getPayload();
        payload.put(key, String.valueOf(value));
    }

    @Override
    public void putInt(@NotNull String key, int value) {
        String iapKey = "in_app_product_id";
        if (iapKey.equals(key))
            return;
        Map<String, String> payload = payment.getPayload();
        payload.put(key, String.valueOf(value));
    }

    @Override
    public void putDouble(@NotNull String key, double value) {
        String iapKey = "in_app_product_id";
        if (iapKey.equals(key))
            return;
        Map<String, String> payload = payment.getPayload();
        payload.put(key, String.valueOf(value));
    }

    /**
     * The payment must be non-null, because every put dereferences it without a check.
     */
    public PaymentPayloadAdapter(Payments.PaymentIn payment) {
        this.payment = payment;
    }
}
