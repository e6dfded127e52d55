/*
 * Storage-access operation on one folder URI: its status check asks for read access, and running
 * it opens that folder in the file browser with the back stack cleared.
 */
package com.fenlerel.libfilemng;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import app.resources2.PendingOpActivity;
import app.storage.saf.SafHelper;
import app.serial.util.StringUtils;

import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;

public class StorageRootConvertOp extends FolderAndEntriesSafOp {
    public static final long serialVersionUID = 1;
    /**
     * Not serialized, so an op restored from a stream has a null browser and execute2 then does
     * nothing.
     */
    public transient FileBrowserActivity activity;

    public StorageRootConvertOp(Uri uri, FileBrowserActivity activity) {
        this.folder.uri = uri;
        this.activity = activity;
    }

    @Override
    public SafStatus checkSafStatus(Activity activity) {
        return SafHelper.checkReadSafStatus(this.folder.uri);
    }

    /**
     * Navigates with the stored browser, not the activity passed in.
     */
    @Override
    public void execute2(PendingOpActivity activity) {
        if (this.activity != null) {
            Bundle args = StringUtils.singleBooleanBundle("clearBackStack", true);
            this.activity.navigateTo(this.folder.uri, null, args);
        }
    }
}
