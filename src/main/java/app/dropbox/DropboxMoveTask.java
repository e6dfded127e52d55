package app.dropbox;

import app.cloud.upload.ClientCallable;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.RelocationErrorException;
import com.fenlerel.dropbox.DropboxListEntry;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

public class DropboxMoveTask implements ClientCallable {
    public DropboxMoveTask(DropboxListEntry.RenameRequest req) {
        entry = req;
    }

    public final DropboxListEntry.RenameRequest entry;

    @Override
    public Object call(Object obj_) throws Throwable {
        // The argument must be a DbxClientV2, or the cast throws ClassCastException.
        DbxClientV2 client = (DbxClientV2) obj_;
        try {
            client.files().move(entry.owner.path,
                    DropboxListEntry.siblingPath(entry.owner, entry.newName));

            // Metadata is read from the destination path, so the caller gets the entry as it is
            // after the move.
            return client.files().getMetadata(
                    DropboxListEntry.siblingPath(entry.owner, entry.newName));
        } catch (RelocationErrorException ex) {
            // A conflict is recognised by the error text and becomes FileAlreadyExistsException
            // carrying the new name; other relocation errors are rethrown unchanged.
            if (ex.toString().contains("conflict")) {
                FileAlreadyExistsException ae =
                        new FileAlreadyExistsException(false, ex);
                ae._path = entry.newName;
                throw ae;
            } else {
                throw ex;
            }
        }
    }
}
