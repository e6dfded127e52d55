package com.fenlerel.connect.common.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to validate-key: whether the key is valid for the target app, and which of the asked
 * features it grants there.
 */
public class KeyValidationResponse {
    public boolean valid;
    public Map<String, String> features = new HashMap<>();

    public KeyValidationResponse() {
    }

    public boolean isValid() {
        return valid;
    }

    public Map<String, String> getFeatures() {
        return features;
    }
}
