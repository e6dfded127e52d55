// Stand-in for the Box Android content SDK (not served): an object that Box's server sends as JSON.
package com.box.androidsdk.content.models;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxJsonObject extends BoxObject {
    private final String json;

    public BoxJsonObject(JSONObject json) {
        this.json = json.toString();
    }

    protected JSONObject json() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
