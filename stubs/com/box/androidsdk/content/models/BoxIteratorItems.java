// Stand-in for the Box Android content SDK (not served): a page of files and folders.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxIteratorItems extends BoxIterator<BoxItem> {
    public BoxIteratorItems(JSONObject json) {
        super(json);
    }

    @Override
    protected BoxItem createEntry(JSONObject json) {
        return BoxItem.create(json);
    }
}
