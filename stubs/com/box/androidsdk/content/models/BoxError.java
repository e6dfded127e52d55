// Stand-in for the Box Android content SDK (not served): an error that Box's server sends.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxError extends BoxJsonObject {
    public BoxError(JSONObject json) {
        super(json);
    }

    /** The sign-in error, or else the API's error code (such as "item_name_in_use"). */
    public String getError() {
        JSONObject json = json();
        return json.optString("error", json.optString("code", null));
    }
}
