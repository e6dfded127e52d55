// Stand-in for the Box Android content SDK (not served): an error that Box's server sends.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxError extends BoxJsonObject {
    public BoxError(JSONObject json) {
        super(json);
    }

    public String getError() {
        return json().optString("error", null);
    }
}
