/*
 * Carries the list of in-app item ids that a pricing-plan check asks about, as a plain bean with a
 * no-argument constructor and a setter.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CanOfferPricingPlansRequest {
    private List<String> inAppItems;

    public CanOfferPricingPlansRequest() {
        this.inAppItems = new ArrayList();
    }

    public CanOfferPricingPlansRequest(String value) {
        // The argument is never read: the list always holds the same three ids, and since it comes
        // from Arrays.asList it is fixed-size, so adding to or removing from it throws
        // UnsupportedOperationException.
        this.inAppItems = Arrays.asList(new String[]{"in.app.item.1", "in.app.item.2", "in.app.item.3"});
    }

    public CanOfferPricingPlansRequest(List<String> inAppItems) {
        this.inAppItems = inAppItems;
    }

    public List<String> getInAppItems() {
        return this.inAppItems;
    }

    public void setInAppItems(List<String> inAppItems) {
        this.inAppItems = inAppItems;
    }
}
