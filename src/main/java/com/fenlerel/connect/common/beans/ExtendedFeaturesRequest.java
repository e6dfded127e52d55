package com.fenlerel.connect.common.beans;

import java.util.List;

/**
 * The product, in-app items and keys to load extended features for.
 */
public class ExtendedFeaturesRequest {
    public String product;
    public List<String> inapps;
    public List<String> keys;

    public ExtendedFeaturesRequest() {
    }

    public ExtendedFeaturesRequest(String product, List<String> inapps, List<String> keys) {
        this.product = product;
        this.inapps = inapps;
        this.keys = keys;
    }
}
