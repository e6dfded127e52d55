// Stand-in for the Box Android content SDK (not served): a file or folder.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public class BoxItem extends BoxEntity {
    /**
     * Only these three permissions exist, so any others the server lists are dropped; the Box
     * SDK's enum has more, such as can_preview and can_upload.
     */
    public enum Permission {
        CAN_DOWNLOAD("can_download"), CAN_DELETE("can_delete"), CAN_RENAME("can_rename");

        private final String field;

        Permission(String field) {
            this.field = field;
        }
    }

    public BoxItem(JSONObject json) {
        super(json);
    }

    /** A file or folder by the JSON's "type". */
    public static BoxItem create(JSONObject json) {
        String type = json.optString("type");
        return "folder".equals(type) ? new BoxFolder(json) : "file".equals(type) ? new BoxFile(json) : new BoxItem(json);
    }

    public String getName() {
        return json().optString("name", null);
    }

    public Date getModifiedAt() {
        String date = json().optString("modified_at", null);
        try {
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public Long getSize() {
        JSONObject json = json();
        return json.has("size") ? json.optLong("size") : null;
    }

    public BoxFolder getParent() {
        JSONObject parent = json().optJSONObject("parent");
        return parent != null ? new BoxFolder(parent) : null;
    }

    /** The permissions the server listed, or null when it listed none. */
    public EnumSet<Permission> getPermissions() {
        JSONObject permissions = json().optJSONObject("permissions");
        if (permissions == null)
            return null;
        EnumSet<Permission> result = EnumSet.noneOf(Permission.class);
        for (Permission permission : Permission.values())
            if (permissions.optBoolean(permission.field))
                result.add(permission);
        return result;
    }
}
