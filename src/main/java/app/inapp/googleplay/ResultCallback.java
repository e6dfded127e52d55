/*
 * Receives the SubscriptionSku loaded by PurchaseTask, or null when loading failed or returned
 * another type.
 */
package app.inapp.googleplay;

public interface ResultCallback {
    void onResult(SubscriptionSku result);
}
