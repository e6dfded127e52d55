// Stand-in for the Play billing client: a purchase as the store describes it in JSON. The stand-in
// store never makes one; the app reads them back from the JSON it kept.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject object;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.object = new JSONObject(json);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return object.optString("productId");
    }

    public String getPurchaseToken() {
        return object.optString("purchaseToken", object.optString("token"));
    }

    /**
     * A JSON purchaseState of 0 gives 1 (purchased), and any other value or none gives 2
     * (pending); the Play client gives pending only for 4.
     */
    public int getPurchaseState() {
        return object.optInt("purchaseState", 1) == 0 ? 1 : 2;
    }

    public boolean isAcknowledged() {
        return object.optBoolean("acknowledged", true);
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
