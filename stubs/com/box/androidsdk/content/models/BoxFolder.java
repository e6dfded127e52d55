// Stand-in for the Box Android content SDK (not served): a folder.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxFolder extends BoxItem {
    public BoxFolder(JSONObject json) {
        super(json);
    }
}
