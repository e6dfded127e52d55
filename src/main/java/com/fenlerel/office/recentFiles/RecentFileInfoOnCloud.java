package com.fenlerel.office.recentFiles;

import com.fenlerel.util.FileUtils;

/**
 * One recent file of a cloud account as the data provider hands it to the other apps (serialized
 * as JSON, so it keeps a no-argument constructor and bean getters).
 */
public class RecentFileInfoOnCloud {

    private String name;
    private String uri;
    private String accountType;
    private long timestamp;
    private int iconResId;
    private String location;
    private boolean syncEnabled;

    public RecentFileInfoOnCloud() {
    }

    public RecentFileInfoOnCloud(String name, String uri, String accountType, long timestamp,
                                 int iconResId, String location, boolean syncEnabled) {
        this.name = name;
        this.uri = uri;
        this.accountType = accountType;
        this.timestamp = timestamp;
        this.iconResId = iconResId;
        this.location = location;
        this.syncEnabled = syncEnabled;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLocation() {
        return location;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    /** The extension is not stored: it is taken from the name. */
    public String getExt() {
        return name == null ? null : FileUtils.getExtension(name);
    }
}
