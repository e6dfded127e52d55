// Stand-in for the Box Android content SDK (not served): an object with an id.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxEntity extends BoxJsonObject {
    public BoxEntity(JSONObject json) {
        super(json);
    }

    public String getId() {
        return json().optString("id", null);
    }
}
