/*
 * Builds a tree of weight nodes over the files to copy. Each entry weighs 1, plus its size in
 * whole KiB for a file. The list constructor makes a root that sums its children without adding 1
 * for itself. The entry constructor recurses through directories and checks the task before each
 * entry, throwing CanceledException once it is cancelled. Example: a folder with files of 5000 and
 * 500 bytes weighs 1 + (1 + 4) + (1 + 0) = 7.
 */
package app.paste;

import android.net.Uri;
import android.os.AsyncTask;

import app.fileitems.FileEntry;
import app.resources2.UriOps;
import app.vault.VaultManager;

import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.CanceledException;

import java.util.ArrayList;
import java.util.List;

public class CopySizeNode {
    public long size;
    public Uri uri;
    public FileEntry file;
    public boolean isDirectory;
    public ArrayList<CopySizeNode> children;

    /**
     * The root keeps srcUri but has no file, and isDirectory stays false.
     */
    public CopySizeNode(AsyncTask task, Uri srcUri, List<FileEntry> srcFiles) throws Throwable {
        uri = srcUri;
        size = 0;
        children = new ArrayList<>(srcFiles.size());
        for (FileEntry src : srcFiles) {
            CopySizeNode child = new CopySizeNode(task, src);
            size += child.size;
            children.add(child);
        }
    }

    public CopySizeNode(AsyncTask task, FileEntry file) throws Throwable {
        if (task.isCancelled()) {
            throw new CanceledException();
        }
        size = 1;
        this.file = file;
        uri = file.getUri();
        isDirectory = file.isDirectory();
        if (isDirectory) {
            // list all children
            FileEntry[] a = UriOps.listEntries(file.getUri(), true, null);
            // An empty or null listing leaves children null, so a directory node may have no child
            // list.
            if ((a != null) && (a.length != 0)) {
                boolean isVault = VaultManager.isVaultUri(file.getUri());
                children = new ArrayList<>(a.length);
                for (FileEntry fchild : a) {
                    // for vault we want only encrypted files
                    if (isVault && !Vault.isEncryptedName(fchild.getFileName())) {
                        continue;
                    }
                    CopySizeNode child = new CopySizeNode(task, fchild);
                    size += child.size;
                    children.add(child);
                }
            }
        } else {
            // A file adds its size in KiB; setup loads the size of entries that read it lazily.
            file.setup();
            long bytes = file.getSize();
            if (bytes > 0)
                size += (bytes / 1024);
        }
    }
}
