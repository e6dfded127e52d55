/*
 * Extracts a zip archive into a folder by running the normal paste with the archive as its source.
 * runPaste adds the uri of each entry listed in the archive to the source uris and then hands over
 * to PasteTask.runPaste. A ZipException shows an unsupported-archive toast, and nothing is pasted.
 */
package app.paste;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.libfilemng.copypaste.PasteArgs;

import java.util.ArrayList;
import java.util.zip.ZipException;

public class ZipExtractTask extends PasteTask {

    public ZipExtractTask(Uri zipUri, Uri destFolderUri) {
        super(new PasteArgs(zipUri, new ArrayList<Uri>(), false, destFolderUri, false, false, null, 0, null, null));
    }

    @Override
    public void runPaste() throws Throwable {
        // include all
        try {
            FileEntry[] entries = UriOps.listEntries(pasteState.sourceUri, true, null);
            for (FileEntry e : entries) {
                pasteState.sourceUris.add(e.getUri());
            }
        } catch (ZipException ze) {
            AppContext.showToast(StringResources.unsupported_zip_archive);
            return;
        }

        super.runPaste();
    }
}
