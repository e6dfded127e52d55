// Stand-in for the Box Android content SDK (not served): the requests on files.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFile;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each request is built from just its arguments and the session, whereas the Box SDK's BoxApiFile
 * also hands every request its endpoint URL, derived from the session.
 */
public class BoxApiFile {
    private final BoxSession session;

    public BoxApiFile(BoxSession session) {
        this.session = session;
    }

    public BoxRequestsFile.DeleteFile getDeleteRequest(String id) {
        return new BoxRequestsFile.DeleteFile(id, session);
    }

    public BoxRequestsFile.DownloadFile getDownloadRequest(OutputStream output, String id) {
        return new BoxRequestsFile.DownloadFile(output, id, session);
    }

    public BoxRequestsFile.DownloadThumbnail getDownloadThumbnailRequest(OutputStream output, String id) {
        return new BoxRequestsFile.DownloadThumbnail(output, id, session);
    }

    public BoxRequestsFile.GetFileInfo getInfoRequest(String id) {
        return new BoxRequestsFile.GetFileInfo(id, session);
    }

    public BoxRequestsFile.UpdateFile getUpdateRequest(String id) {
        return new BoxRequestsFile.UpdateFile(id, session);
    }

    public BoxRequestsFile.UploadFile getUploadRequest(InputStream content, String name, String parentId) {
        return new BoxRequestsFile.UploadFile(content, name, parentId, session);
    }

    public BoxRequestsFile.UploadNewVersion getUploadNewVersionRequest(InputStream content, String id) {
        return new BoxRequestsFile.UploadNewVersion(content, id, session);
    }
}
