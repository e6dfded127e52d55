/*
 * Carries one paste request: the uris to paste under a base uri, the destination folder, the isCut
 * flag and display and vault options. The object is Serializable, but progressCallback is
 * transient, so a deserialized copy has no progress listener. The three uri holders are final and
 * created with the object; only their contents are set.
 */
package com.fenlerel.libfilemng.copypaste;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.base.ui.listeners.StorageListener;

import com.fenlerel.android.UriArrHolder;
import com.fenlerel.android.UriHolder;

import java.io.Serializable;
import java.util.List;

/**
 * This class holds items to paste and destination folder. It can be serialized.
 */
public class PasteArgs implements Serializable {
    public boolean isCut;
    public final UriHolder base = new UriHolder();
    public final UriArrHolder filesToPaste = new UriArrHolder();
    public final UriHolder targetFolder = new UriHolder();
    public boolean hasDir;
    /**
     * forceDuplicate starts false with the no-argument constructor; the full constructor copies it
     * from its argument.
     */
    public boolean forceDuplicate = false;
    public @Nullable
    transient StorageListener.TaskListener progressCallback;
    public boolean vault;
    /**
     * showPdfFabDialog and vaultAddAnalyticsSource are set by neither constructor, so they start
     * false and null until assigned directly.
     */
    public boolean showPdfFabDialog;
    public @Nullable
    String vaultAddAnalyticsSource;

    public @Nullable
    String customTitle;

    /**
     * Stays 0 after the no-argument constructor; the full constructor stores the caller's value
     * unchanged.
     */
    public int customPrepareMsg;

    @Nullable
    public String shareAfterSaveAccess;

    public PasteArgs() {
    }

    /**
     * The vault and forceDuplicate arguments are stored in their fields. hasDir always starts false.
     */
    public PasteArgs(Uri baseUri, List<Uri> filesToPaste, boolean isCut, Uri target, boolean vault,
                     boolean forceDuplicate,
                     @Nullable String customTitle, int customPrepareMsg, @Nullable String shareAfterSaveAccess,
                     @Nullable StorageListener.TaskListener progressCallback) {
        this.base.uri = baseUri;
        this.filesToPaste.arr = filesToPaste;
        this.isCut = isCut;
        this.targetFolder.uri = target;
        this.vault = vault;
        this.forceDuplicate = forceDuplicate;
        this.customTitle = customTitle;
        this.shareAfterSaveAccess = shareAfterSaveAccess;
        this.progressCallback = progressCallback;
        this.customPrepareMsg = customPrepareMsg;
        this.hasDir = false;
    }
}
