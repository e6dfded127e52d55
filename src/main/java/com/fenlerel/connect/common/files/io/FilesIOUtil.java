/*
 * Uploads file and thumbnail content over HTTP and reads stored files back, leaving the service
 * calls to subclasses through the abstract methods. An upload calls streamCreate to get a target
 * url, method and chunk size, sends the bytes through upload, then calls streamCommit with the id
 * and revision from the create response. upload sends a stream of known length as one fixed-length
 * request, and a stream of unknown length (-1) as a series of Content-Range requests. Reading goes
 * through urlAndRevision and CloudReadStream, which fetches the file one 1 MiB range at a time and
 * uses this object only for logging.
 */
package com.fenlerel.connect.common.files.io;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class FilesIOUtil {

    /**
     * These are two minutes (120000 ms) for reads and 20 seconds (20000 ms) for connecting,
     * applied to the connections built by sendBytes and createHttpURLConnection.
     */
    public static final int READ_TIMEOUT = (int) TimeUnit.MINUTES.toMillis(2);
    public static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);

    public FilesIOUtil() {
    }

    /**
     * This is the sink for progress and diagnostic messages; callers pass request and response
     * objects as well as strings.
     */
    public abstract void log(Object... args);

    /**
     * Reads an amount of bytes from the given inputStream. If we reach
     * end-of-stream, return the total length read, negated.
     * 
     * @return the number of bytes read, negated if end-of-stream was reached
     */
    private int readBytes(InputStream inputStream, byte[] array) throws IOException {
        // The loop fills the array across as many reads as needed, because one read may return
        // fewer bytes. With a 4-byte array and a 6-byte stream, the first call returns 4 and the
        // second returns -2. A stream already at its end returns 0, since -0 is 0.
        int totalRead = 0;
        while (true) {
            int read = inputStream.read(array, totalRead, array.length - totalRead);
            if (read == -1) {
                return -totalRead;
            }

            totalRead += read;
            if (totalRead >= array.length) {
                break;
            }
        }
        return totalRead;
    }

    private FileResult scFileOnly(FileId id, String md5, UploadEntry entry, Files.DeduplicateStrategy deduplicateStrategy, boolean allowIdxRename) throws Throwable {
        // This overload leaves publicShareAccess null and, through the six-argument overload,
        // ctime null as well.
        return scFileOnly(id, md5, entry, deduplicateStrategy, allowIdxRename, null);
    }

    private FileResult scFileOnly(FileId id, String md5, UploadEntry entry, Files.DeduplicateStrategy deduplicateStrategy, boolean allowIdxRename, String publicShareAccess, Date ctime)
            throws Throwable {

        log("building stream request");
        StreamCreateRequest scRequest = StreamCreateRequest.forFile(id, md5, entry.getContentType(), null, null, ctime);

        // The size is only sent when it is positive, so both the -1 of an unknown length and a
        // length of 0 leave it unset.
        if (entry.getLength() > 0) {
            scRequest.setFileSize(entry.getLength());
        }

        if (deduplicateStrategy != null) {
            scRequest.setStrategy(deduplicateStrategy);
        }

        scRequest.setAllowIdxRename(allowIdxRename);

        scRequest.setPublicShareAccess(publicShareAccess);

        log("stream request ready", scRequest);

        log("executing stream create");
        StreamCreateResponse scResponse = streamCreate(scRequest);
        log("stream create executed", scResponse);

        long started = System.currentTimeMillis();
        log("start upload file");
        // The response's chunk value becomes the chunk size only for an upload of unknown length;
        // a known length ignores it.
        upload(scResponse.getChunk(), scResponse.getUrl(), scResponse.getMethod(), entry.getInputStream(), entry.getLength());
        log("file upload over");
        log("SENDING BYTES TOOK", System.currentTimeMillis() - started);
        log("executing stream commit");
        // The commit uses the id and revision returned by streamCreate, not the id the caller
        // passed in.
        FileResult fileResult = streamCommit(scResponse.getId(), scResponse.getRevisionId(), DataType.file);
        log("stream commit executed", fileResult);

        return fileResult;
    }

    private int sendBytes(String url, String method, String header, byte[] array, int toWrite) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Range", header);
        return sendBytes(url, method, headers, array, toWrite);
    }

    /**
     * The HTTP status is returned unjudged, so the caller decides what counts as failure.
     */
    private int sendBytes(String url, String method, Map<String, String> headers, byte[] array, int toWrite) throws IOException {
        HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
        for (String header : headers.keySet()) {
            httpConn.setRequestProperty(header, headers.get(header));
        }
        httpConn.setRequestMethod(method);
        httpConn.setReadTimeout(READ_TIMEOUT);
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(CONNECT_TIMEOUT);

        httpConn.setDoOutput(true);

        // POST bodies are labelled application/octet-stream; other methods get no content type
        // here.
        if (method.equals("POST")) {
            httpConn.setRequestProperty("Content-Type", "application/octet-stream");
        }

        try {
            DataOutputStream request = new DataOutputStream(httpConn.getOutputStream());
            request.write(array, 0, toWrite);
            request.flush();
            request.close();
            // Reading the status sends the request and waits for the reply.
            return httpConn.getResponseCode();
        } finally {
            // The disconnect runs whether writing the body or reading the status fails.
            httpConn.disconnect();
        }
    }

    private void uploadKnownSize(String url, String method, InputStream inputStream, long contentLength) throws IOException {
        uploadKnownSize(url, method, inputStream, contentLength, new BytesListener() {
            @Override
            public void onBytesUploaded(Long entryUploaded, Long entryLength) {
            }
        });
    }

    /**
     * The entire stream goes out as one request fixed to contentLength bytes, so the stream must
     * yield exactly that many. Progress from StreamUtils.copy is forwarded with contentLength as
     * the entry length.
     */
    private void uploadKnownSize(String url, String method, InputStream inputStream, final long contentLength, final BytesListener listener) throws IOException {
        HttpURLConnection httpConn = createHttpURLConnection(url, method, contentLength);

        int status;
        try {
            DataOutputStream request = new DataOutputStream(httpConn.getOutputStream());
            StreamUtils.copy(inputStream, request, new StreamUtils.Listener() {

                @Override
                public void onProgress(long sent) {
                    listener.onBytesUploaded(sent, contentLength);
                }

            });
            request.flush();
            request.close();

            status = httpConn.getResponseCode();
        } finally {
            httpConn.disconnect();
        }

        // The status is checked after disconnecting. Any code other than 200, including other 2xx
        // codes, raises an IOException.
        if (status != 200) {
            log("error sending bytes");
            throw new IOException("Error uploading file: " + status);
        }
    }

    public HttpURLConnection createHttpURLConnection(String url, String method, long contentLength) throws IOException {
        HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
        // Fixed-length streaming sends the body as it is written instead of buffering it, and
        // requires exactly contentLength bytes.
        httpConn.setFixedLengthStreamingMode(contentLength);
        httpConn.setRequestMethod(method);
        httpConn.setReadTimeout(READ_TIMEOUT);
        httpConn.setUseCaches(false);
        httpConn.setConnectTimeout(CONNECT_TIMEOUT);

        httpConn.setDoOutput(true);
        return httpConn;
    }

    public abstract String url(FileId id, DataType dataType, String revision) throws Exception;

    public abstract StreamCreateResponse streamCreateVersion(StreamCreateRequest scRequest, String fileWithIdx) throws Exception;

    public abstract Files.UrlAndRevision urlAndRevision(FileId id, DataType dataType, String revision) throws Exception;

    public abstract StreamCreateResponse streamCreate(StreamCreateRequest scRequest) throws Exception;

    public abstract FileResult streamCommit(FileId id, String revision, DataType dataType) throws Exception;

    public InputStream openStream(FileId id, DataType dataType, String revision) throws Throwable {
        return openStream(id, dataType, revision, null);
    }

    /**
     * If headRevisionOutput is given, the head revision reported by urlAndRevision is appended to
     * it; nothing is appended when that revision is null. The returned stream fetches its first
     * chunk at once, so a failing url throws here rather than on the first read.
     */
    public InputStream openStream(FileId id, DataType dataType, String revision, StringBuilder headRevisionOutput) throws Throwable {
        Files.UrlAndRevision ur = urlAndRevision(id, dataType, revision);

        if (headRevisionOutput != null) {
            String headRevision = ur.getRevision();
            if (headRevision != null) {
                headRevisionOutput.append(headRevision);
            }
        }

        return new CloudReadStream(ur.getUrl(), this);
    }

    public FileResult scFileOnly(FileId id, String md5, UploadEntry entry) throws Throwable {
        // This resolves to allowIdxRename false with no deduplicate strategy, share access or
        // creation time.
        return scFileOnly(id, md5, entry, false);
    }

    public FileResult scFileOnly(FileId id, String md5, UploadEntry entry, Files.DeduplicateStrategy deduplicateStrategy, boolean allowIdxRename, String publicShareAccess)
            throws Throwable {
        return scFileOnly(id, md5, entry, deduplicateStrategy, allowIdxRename, publicShareAccess, null);
    }

    public FileResult scFileOnly(FileId id, String md5, UploadEntry entry, boolean allowIdxRename) throws Throwable {
        return scFileOnly(id, md5, entry, null, allowIdxRename);
    }

    public FileResult scFileOnly(FileId id, String md5, UploadEntry entry, boolean allowIdxRename, Date ctime) throws Throwable {
        return scFileOnly(id, md5, entry, null, allowIdxRename, null, ctime);
    }

    /**
     * This follows the same create, upload and commit sequence as scFileOnly. The request is built
     * for a thumbnail without file size, strategy or rename settings, and the commit uses
     * DataType.thumb.
     */
    public FileResult scThumbOnly(FileId id, String md5, UploadEntry entry) throws Throwable {
        log("building stream request");
        StreamCreateRequest scRequest = StreamCreateRequest.forThumb(id, md5, entry.getContentType());
        log("stream request ready", scRequest);

        log("executing stream create");
        StreamCreateResponse scResponse = streamCreate(scRequest);
        log("stream create executed", scResponse);

        log("scResponse.isHeadChanged()", scResponse.isHeadChanged());

        log("start upload file");
        upload(scResponse.getChunk(), scResponse.getUrl(), scResponse.getMethod(), entry.getInputStream(), entry.getLength());
        log("file upload over");
        log("executing stream commit");
        FileResult fileResult = streamCommit(scResponse.getId(), scResponse.getRevisionId(), DataType.thumb);
        log("stream commit executed", fileResult);

        return fileResult;
    }

    public FileResult scThumbOnly(FileResult file, UploadEntry entry) throws Throwable {
        return scThumbOnly(file, file.getHeadRevision(), entry);
    }

    public void upload(long maxChunkSize, String url, String method, InputStream inputStream, long fileSize) throws Exception {
        upload(maxChunkSize, url, method, inputStream, fileSize, new BytesListener() {
            @Override
            public void onBytesUploaded(Long entryUploaded, Long entryLength) {
            }
        });
    }

    /**
     * A fileSize of -1 marks unknown length. Any other value, even 0, takes the single-request
     * path and ignores maxChunkSize.
     */
    public void upload(long maxChunkSize, String url, String method, InputStream inputStream, long fileSize, BytesListener listener) throws Exception {
        if (fileSize != -1) {
            uploadKnownSize(url, method, inputStream, fileSize, listener);
            return;
        }

        // maxChunkSize is cast to int; it sets both the buffer size and the largest request body.
        byte[] array = new byte[(int) maxChunkSize];

        long written = 0;
        long total = 0;
        int toWrite;
        do {
            toWrite = readBytes(inputStream, array);
            String header;
            if (toWrite < 0) { // negative if end of stream reached
                header = "bytes " + written + "-" + (written - toWrite - 1) + "/" + (total - toWrite);
            } else if (toWrite > 0) {
                header = "bytes " + written + "-" + (written + toWrite - 1) + "/*";
            } else {
                header = "bytes */" + total;
            }

            int status = sendBytes(url, method, header, array, Math.abs(toWrite));
            // Any 4xx or 5xx status ends the upload; lower codes, including 3xx, count as
            // accepted.
            if (status >= 400) {
                log("error sending bytes");
                throw new IOException("Error uploading file: " + status);
            }

            written += Math.abs(toWrite);
            total += Math.abs(toWrite);
            // written and total grow together, so the listener receives the running byte count in
            // both arguments.
            listener.onBytesUploaded(written, total);
        } while (toWrite >= maxChunkSize);
    }

    public static interface BytesListener {
        void onBytesUploaded(Long entryUploaded, Long entryLength);
    }

    /**
     * buffer holds the file bytes from offset bufferIdx * chunk for bufferSize bytes. currentPos
     * is the absolute file offset of the next byte to return.
     */
    public static class CloudReadStream extends InputStream {
        /**
         * The chunk size is 1048576 bytes (1 MiB).
         */
        public static final long chunk = 1024 * 1024;
        public static final int HTTP_STATUS_REQUESTED_RANGE_NOT_SATISFIABLE = 416;

        public byte[] buffer = new byte[(int) chunk];
        public int bufferSize;
        public int bufferIdx = 0;
        public long currentPos = 0;

        /**
         * This is set once a fetched chunk comes back shorter than the buffer, or the server
         * answers 416; after that no further chunk is requested.
         */
        public boolean eos = false; // end of stream

        public final String url;
        public FilesIOUtil ioUtil;

        private CloudReadStream(String url, FilesIOUtil ioUtil) throws Throwable {
            this.url = url;
            this.ioUtil = ioUtil;

            ioUtil.log("stream create", url);
            readChunk(0);
            currentPos = 0;
        }

        /**
         * The Range header asks for start through end inclusive, but reading stops as soon as the
         * buffer holds chunk bytes. For idx 2 the header is bytes=2097152-3145728.
         */
        private void readChunk(int idx) throws IOException {
            long start = idx * chunk;
            long end = chunk + start;

            ioUtil.log("reading chunk", start, end, idx);

            URL chunkUrl = new URL(this.url);
            URLConnection conn = chunkUrl.openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            conn.setDoInput(true);
            try {
                InputStream chunkStream = conn.getInputStream();

                int readSize = 0;
                while (true) {
                    int read = chunkStream.read(buffer, readSize, buffer.length - readSize);
                    if (read == -1) {
                        break;
                    }
                    readSize += read;

                    if (readSize == buffer.length) {
                        break;
                    }
                }

                // A chunk shorter than the buffer is taken as the last one.
                if (readSize != buffer.length) {
                    eos = true;
                }

                bufferIdx = idx;
                bufferSize = readSize;

                chunkStream.close();
            } catch (IOException e) {
                // A 416 status means the range starts past the end of the file, so it becomes an
                // empty final chunk. Any other failure is rethrown wrapped in a new IOException.
                if (((HttpURLConnection) conn).getResponseCode() != HTTP_STATUS_REQUESTED_RANGE_NOT_SATISFIABLE) {
                    throw new IOException(e);
                }
                eos = true;
                bufferIdx = idx;
                bufferSize = 0;
            }
        }

        @Override
        public int available() throws IOException {
            // Only bytes left in the buffer are counted, not the rest of the file. With bufferIdx
            // 2, bufferSize 500 and currentPos 2097252, it returns 400.
            return (int) (bufferIdx * chunk + bufferSize - currentPos);
        }

        @Override
        public int read() throws IOException {
            byte[] temp = new byte[1];
            if (read(temp) == -1) {
                return -1;
            }
            // The byte is returned as an unsigned value from 0 to 255.
            return temp[0] & 0xFF;
        }

        @Override
        public int read(byte[] array, int offset, int len) throws IOException {
            int retSize;

            // Once currentPos reaches the end of the buffered chunk, the next chunk is loaded and
            // the read is retried. If that chunk is empty and ends the stream, the retry returns
            // -1.
            if (currentPos >= chunk * bufferIdx + bufferSize) {
                // we must read a new chunk, if we can
                if (eos) {
                    retSize = -1;
                } else {
                    // new chunk, try again
                    readChunk(bufferIdx + 1);
                    retSize = read(array, offset, len);
                }
            } else {
                // we have data needed

                // read to buffer end
                retSize = available();
                // A single call never crosses a chunk boundary, so it may return fewer than len
                // bytes.
                retSize = Math.min(retSize, len); // let's read less

                long bufferPos = currentPos - (bufferIdx * chunk);

                System.arraycopy(buffer, (int) bufferPos, array, offset, retSize);

                currentPos += retSize;
            }

            return retSize;
        }

        @Override
        public long skip(long n) throws IOException {
            long ret;
            if (n <= 0) {
                ret = 0;
            } else if (currentPos + n >= chunk * bufferIdx + bufferSize) {
                // bypass the current chunk

                if (eos) {
                    ret = 0;
                } else {
                    // The target chunk is the one holding the file offset currentPos + n.
                    int nextChunkIdx = (int) ((currentPos + n) / chunk);
                    // With currentPos 1000 and n 2000000, the target 2001000 lies in chunk 1. Once
                    // that chunk is loaded, the recursive call finds the target inside the buffer
                    // and advances by the full 2000000.
                    readChunk(nextChunkIdx);
                    ret = skip(n);
                }

            } else {
                // enough remaining data in buffer
                ret = Math.min(available(), n);
                currentPos += ret;
            }

            return ret;
        }
    }
}
