/*
 * Receives target and source file ids, overwrite flag, session and stream-create response;
 * FileRequest holds matching fields.
 */
package app.login.files;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.StreamCreateResponse;

public interface StreamCallback {
    void onStreamUpdated(FileId targetId, FileId sourceId, boolean overwrite, String session, StreamCreateResponse response);
}
