// Stand-in for the Box Android content SDK (not served): the requests on files.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

import java.io.InputStream;
import java.io.OutputStream;

public class BoxRequestsFile {
    public static class DeleteFile extends BoxRequest<BoxObject, DeleteFile> {
        public DeleteFile(String id, BoxSession session) {
            super("DELETE files/" + id, session);
        }
    }

    public static class GetFileInfo extends BoxRequest<BoxFile, GetFileInfo> {
        public GetFileInfo(String id, BoxSession session) {
            super("GET files/" + id, session);
        }
    }

    public static class UpdateFile extends BoxRequest<BoxFile, UpdateFile> {
        public UpdateFile(String id, BoxSession session) {
            super("PUT files/" + id, session);
        }

        public UpdateFile setName(String name) {
            return param("name", name);
        }
    }

    /** Writes the file's content into the output. */
    public static class DownloadFile extends BoxRequest<BoxObject, DownloadFile> {
        protected final OutputStream output;

        public DownloadFile(OutputStream output, String id, BoxSession session) {
            super("GET files/" + id + "/content", session);
            this.output = output;
        }
    }

    public static class DownloadThumbnail extends BoxRequest<BoxObject, DownloadThumbnail> {
        protected final OutputStream output;

        public DownloadThumbnail(OutputStream output, String id, BoxSession session) {
            super("GET files/" + id + "/thumbnail.png", session);
            this.output = output;
        }

        public DownloadThumbnail setMaxWidth(int width) {
            return param("max_width", width);
        }

        public DownloadThumbnail setMaxHeight(int height) {
            return param("max_height", height);
        }
    }

    /** Uploads the content as a new file in the parent folder. */
    public static class UploadFile extends BoxRequest<BoxFile, UploadFile> {
        protected final InputStream content;

        public UploadFile(InputStream content, String name, String parentId, BoxSession session) {
            super("POST files/content", session);
            this.content = content;
            param("name", name).param("parent_id", parentId);
        }
    }

    /** Uploads the content as a new version of the file. */
    public static class UploadNewVersion extends BoxRequest<BoxFile, UploadNewVersion> {
        protected final InputStream content;

        public UploadNewVersion(InputStream content, String id, BoxSession session) {
            super("POST files/" + id + "/content", session);
            this.content = content;
        }
    }
}
