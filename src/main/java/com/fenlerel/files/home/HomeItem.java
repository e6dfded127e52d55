package com.fenlerel.files.home;

import android.net.Uri;
import android.os.Bundle;

/**
 * One tile of the home screen: where it leads, and the texts and icon it shows. Subclasses say
 * whether it is a remote (account) location or a network server entry.
 */
public class HomeItem {
    public Uri uri;
    public String title;
    public String label;
    public String description;
    public int iconResId;
    /** The name the tile is logged under. */
    public String key;
    /** Extras handed on when the tile is opened. */
    public Bundle extra;
    /** Set on a tool the add-items dialog lists with its locked row (see AddHomeItemsDialog). */
    public boolean enabled;

    /** A location in an online account (such tiles can be selected and deleted). */
    public boolean isRemote() {
        return false;
    }

    public boolean isAccountBacked() {
        return false;
    }

    /** A server on the network (SMB, FTP) the user added; it can be edited. */
    public boolean isNetworkEntry() {
        return false;
    }
}
