// Stand-in for the Box Android content SDK (not served): a file.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxFile extends BoxItem {
    public BoxFile(JSONObject json) {
        super(json);
    }
}
