/*
 * Resolves the dialog's fileUri to a FileEntry in the background, then fills the dialog from it.
 * When no entry comes back, a content URI falls back to showLocalFile; any other URI just hides
 * the loading views.
 */
package app.chat.util;

import app.async.AsyncTaskBase;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

public class ResolveUriTask extends AsyncTaskBase<FileEntry> {

    public final FilePropertiesDialog dialog;

    public ResolveUriTask(FilePropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public FileEntry compute() throws Throwable {
        return UriOps.getEntry(dialog.fileUri, null);
    }

    @Override
    public void onPostExecute(FileEntry entry) {
        if (entry != null) {
            dialog.fileItem = entry;
            dialog.populateFields(entry, null);
        } else if ("content".equals(dialog.fileUri.getScheme())) {
            FilePropertiesDialog.showLocalFile(dialog, dialog.fileUri, null);
        } else {
            dialog.hideLoadingViews(null);
        }
    }
}
