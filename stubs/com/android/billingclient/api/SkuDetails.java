// Stand-in for the Play billing client: a product as the store describes it in JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject object;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        this.object = new JSONObject(json);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSku() {
        return object.optString("productId");
    }

    public String getType() {
        return object.optString("type");
    }

    public String getPrice() {
        return object.optString("price");
    }

    public long getPriceAmountMicros() {
        return object.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return object.optString("price_currency_code");
    }
}
