/*
 * Names a subscription by its in-app item id, a product store id and a store key id, as a plain
 * bean. The String constructor fills all three without reading its argument, and its store key
 * comes from UUID.randomUUID, so no two instances built that way share a key.
 */
package com.fenlerel.connect.common.beans;

import java.util.UUID;

public class MicrosoftSubscriptionId {
    private String inAppItemId;
    private String productStoreId;
    private String storeKeyId;

    public MicrosoftSubscriptionId() {
    }

    /**
     * The variant argument is not read; only storeKeyId differs between instances.
     */
    public MicrosoftSubscriptionId(String variant) {
        this.productStoreId = "1234";
        this.inAppItemId = "com.example.windows.inap";
        this.storeKeyId = UUID.randomUUID().toString();
    }

    public String getInAppItemId() {
        return this.inAppItemId;
    }

    public String getProductStoreId() {
        return this.productStoreId;
    }

    public String getStoreKeyId() {
        return this.storeKeyId;
    }

    public void setInAppItemId(String inAppItemId) {
        this.inAppItemId = inAppItemId;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public void setStoreKeyId(String storeKeyId) {
        this.storeKeyId = storeKeyId;
    }
}
