// Stand-in for the Box Android content SDK (not served): one page of a list and the list's full size.
package com.box.androidsdk.content.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public abstract class BoxIterator<E extends BoxJsonObject> extends BoxJsonObject {
    public BoxIterator(JSONObject json) {
        super(json);
    }

    protected abstract E createEntry(JSONObject json);

    public ArrayList<E> getEntries() {
        JSONArray entries = json().optJSONArray("entries");
        if (entries == null)
            return null;
        ArrayList<E> result = new ArrayList<>(entries.length());
        for (int i = 0; i < entries.length(); i++)
            result.add(createEntry(entries.optJSONObject(i)));
        return result;
    }

    /** The size of the whole list, or null when the server gave none. */
    public Long fullSize() {
        JSONObject json = json();
        return json.has("total_count") ? json.optLong("total_count") : null;
    }
}
