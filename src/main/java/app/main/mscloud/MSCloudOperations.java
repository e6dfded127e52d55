package app.main.mscloud;

import android.net.Uri;
import android.util.Log;

import app.accounts.cache.FileIdUtils;
import app.logging.Logger;
import app.ui.AppContext;

import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.dorleria.DorleRiaListEntry;
import com.fenlerel.office.jalbeVex.accounts.DorleRiaAccount;

import java.io.IOException;
import java.io.InputStream;

/**
 * Remote operations on the files of a cloud drive account, run on the calling thread through the
 * signed-in user's files API.
 */
public class MSCloudOperations {
    public final DorleRiaAccount account;

    public MSCloudOperations(DorleRiaAccount account) {
        this.account = account;
    }

    /** Renames the entry on the server; returns the renamed file. */
    public FileResult rename(DorleRiaListEntry entry, String name) {
        return AppContext.getLogin().getAccountInfo().fileRenameWithResult(entry.getFileId(), name).await();
    }

    /** The content of the file at uri, of the given revision (null: the head); the revision read goes to usedRevision. */
    public InputStream openStream(Uri uri, String revision, StringBuilder usedRevision) throws IOException {
        FileId fileId = FileIdUtils.getFileId(uri);
        try {
            return AppContext.getLogin().getAccountInfo().downloadFile(fileId, DataType.file, revision, usedRevision);
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            throw new IOException(t);
        }
    }

    public static void logError(String what, Throwable e) {
        Logger.log(Log.ERROR, "MSCloudOperations", "error " + what + ": " + e);
    }
}
