/*
 * Bundles what an upload needs: a content type, the stream to send and its byte length, with -1
 * marking an unknown length. FilesIOUtil reads these through the getters and takes its chunked
 * path for -1 and a single fixed-length request otherwise. WithLength keeps its own contentLength
 * field, separate from length.
 */
package com.fenlerel.connect.common.files.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class UploadEntry {

    public String contentType;
    public InputStream inputStream;
    public long length;

    public static UploadEntry text(String text) {
        // The text is encoded with the platform default charset, and the length stays -1, so it is
        // uploaded in chunks.
        return new UploadEntry("text/plain", new ByteArrayInputStream(text.getBytes()));
    }

    public static class WithLength extends UploadEntry {

        public long contentLength;

        public WithLength() {
        }

        public WithLength(String contentType, InputStream inputStream, long contentLength) {
            // The two-argument super call leaves length at -1; only contentLength receives the
            // size, so getLength still reports -1.
            super(contentType, inputStream);
            this.contentLength = contentLength;
        }

        public long getContentLength() {
            return contentLength;
        }

        /**
         * This takes a boxed Long; passing null throws NullPointerException when it is unboxed
         * into the long field.
         */
        public void setContentLength(Long contentLength) {
            this.contentLength = contentLength;
        }
    }

    public UploadEntry() {
    }

    public UploadEntry(String contentType, InputStream inputStream) {
        // Length defaults to -1, the unknown-length marker.
        this(contentType, inputStream, -1L);
    }

    public UploadEntry(String contentType, InputStream inputStream, long length) {
        this.contentType = contentType;
        this.inputStream = inputStream;
        this.length = length;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
