// Stand-in for the Box Android content SDK (not served): the requests on files.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class BoxRequestsFile {
    public static class DeleteFile extends BoxRequest<BoxObject, DeleteFile> {
        public DeleteFile(String id, BoxSession session) {
            super("DELETE", "files/" + id, session, null);
        }
    }

    public static class GetFileInfo extends BoxRequest<BoxFile, GetFileInfo> {
        public GetFileInfo(String id, BoxSession session) {
            super("GET", "files/" + id, session, BoxFile::new);
        }
    }

    public static class UpdateFile extends BoxRequest<BoxFile, UpdateFile> {
        public UpdateFile(String id, BoxSession session) {
            super("PUT", "files/" + id, session, BoxFile::new);
        }

        public UpdateFile setName(String name) {
            return body("name", name);
        }
    }

    /** A download: the answer's body is written into the output. */
    abstract static class Download<R extends Download<R>> extends BoxRequest<BoxObject, R> {
        protected final OutputStream output;

        Download(String path, OutputStream output, BoxSession session) {
            super("GET", path, session, null);
            this.output = output;
        }

        @Override
        protected BoxObject readResult(HttpURLConnection connection) throws IOException {
            try (InputStream in = connection.getInputStream()) {
                copy(in, output);
            }
            // Always null here, whereas the SDK's download requests answer with a BoxDownload that
            // describes the finished transfer.
            return null;
        }
    }

    /** Writes the file's content into the output. */
    public static class DownloadFile extends Download<DownloadFile> {
        public DownloadFile(OutputStream output, String id, BoxSession session) {
            super("files/" + id + "/content", output, session);
        }
    }

    /** Writes the file's thumbnail (a PNG) into the output. */
    public static class DownloadThumbnail extends Download<DownloadThumbnail> {
        public DownloadThumbnail(OutputStream output, String id, BoxSession session) {
            super("files/" + id + "/thumbnail.png", output, session);
        }

        public DownloadThumbnail setMaxWidth(int width) {
            return param("max_width", width);
        }

        public DownloadThumbnail setMaxHeight(int height) {
            return param("max_height", height);
        }
    }

    /** An upload: a multipart body of the attributes (if any) and then the content; Box answers a list of the file. */
    abstract static class Upload<R extends Upload<R>> extends BoxRequest<BoxFile, R> {
        protected final InputStream content;
        private final String fileName;

        Upload(String path, InputStream content, String fileName, BoxSession session) {
            super("POST", path, session, json -> new BoxFile(json.getJSONArray("entries").getJSONObject(0)));
            this.content = content;
            this.fileName = fileName;
        }

        @Override
        protected String baseAddress() {
            return System.getProperty("box-upload-address", System.getProperty("box-api-address", "https://upload.box.com/api"));
        }

        @Override
        protected void writeBody(HttpURLConnection connection) throws IOException {
            String boundary = "BoxUpload" + System.nanoTime();
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            if (bodyMap.length() > 0)
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"attributes\"\r\n\r\n")
                        .append(bodyMap).append("\r\n");
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(fileName.replace("\"", "%22")).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                copy(content, out);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Uploads the content as a new file in the parent folder. */
    public static class UploadFile extends Upload<UploadFile> {
        public UploadFile(InputStream content, String name, String parentId, BoxSession session) {
            super("files/content", content, name, session);
            try {
                body("name", name).body("parent", new JSONObject().put("id", parentId));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Uploads the content as a new version of the file. */
    public static class UploadNewVersion extends Upload<UploadNewVersion> {
        public UploadNewVersion(InputStream content, String id, BoxSession session) {
            super("files/" + id + "/content", content, "file", session);
        }
    }
}
