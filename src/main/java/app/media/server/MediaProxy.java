/*
 * Streams media from content and file uris to local players over HTTP on the loopback interface.
 * The MediaProxy constructor finds a free port by probing upward from port and starts a
 * LocalServer there, and getInstance creates that object once. Callers turn a uri into a local
 * http address with buildUri, which also records the uri in handedOut. When a request arrives,
 * serve decodes the path back with parseUri, refuses any uri not recorded, and answers with the
 * whole content or a byte range. needsMediaProxy decides from the scheme, the device mode and the
 * MIME type whether a uri should take this route.
 */
package app.media.server;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.encoding.FileNameEncoder;
import app.fileitems.FileEntry;
import app.io.IoUtils;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.util.MimeUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.exceptions.Base64DecoderException;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaProxy {

    /**
     * Set by getInstance on first use; server is created inside that same constructor call.
     */
    public static MediaProxy instance;
    public static LocalServer server;
    /**
     * Starting point for the port probe; it is raised past each taken port and keeps the number
     * finally bound, which buildUri writes into every address.
     */
    public static int port = 51154;
    /** The uris that buildUri handed out; the server streams these alone. */
    private static final Set<Uri> handedOut = Collections.synchronizedSet(new HashSet<Uri>());

    public MediaProxy() {
        boolean isPortOpen = false;
        ServerSocket socket;
        // Probe ports upwards from the default one until a free one is found
        do {
            // Reset each pass so a failed attempt closes only the socket it created.
            socket = null;
            try {
                socket = new ServerSocket();
                socket.bind(new InetSocketAddress(port));
                isPortOpen = true;
            } catch (IOException e) {
                IoUtils.closeQuietly(socket);
            }

            // A failed bind leaves isPortOpen false, so the loop tries the next number.
            if (!isPortOpen) {
                port++;
            }
        } while (!isPortOpen);

        // The probe socket only tests the port; it is closed so LocalServer can bind the same
        // number.
        try {
            socket.close();
        } catch (IOException e) {
            Log.w("b", "Failed to close testing socket.");
        }

        try {
            server = new LocalServer("localhost", port);
            server.start();
        } catch (IOException e) {
            // A start failure is only printed, so the constructor still returns and instance is
            // still set.
            e.printStackTrace();
        }
    }

    /**
     * The first call binds a port and starts the server; later calls return the same object.
     */
    public static MediaProxy getInstance() {
        if (instance == null) {
            instance = new MediaProxy();
        }
        return instance;
    }

    public class LocalServer extends NanoHTTPD {

        public LocalServer(String host, int port) {
            super(host, port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            Set<String> headers = ((HTTPSession) session).getHeaders().keySet();
            String method = String.valueOf(((HTTPSession) session).getMethod());
            String uriString = ((HTTPSession) session).getUri();
            String INFO = "Request " + method + " " + uriString;
            String value = "";
            for (String head : headers) {
                value = ((HTTPSession) session).getHeaders().get(head);
            }
            Map<String, String> parms = ((HTTPSession) session).getParms();
            String values = "";
            for (String key : parms.keySet()) {
                values = ((HTTPSession) session).getHeaders().get(key);
            }
            InputStream mbeInputStream;
            Response response = null;
            Uri path = null;
            try {
                path = parseUri(((HTTPSession) session).getUri());
                // Uris not passed through buildUri get 403 with an empty body, before any stream
                // is opened.
                if (!handedOut.contains(path)) {
                    return NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "");
                }
                // end stays -1 unless the range gives an explicit last byte; the size stays -1
                // when it cannot be read.
                long end = -1;
                long mimeTypeLength = -1;
                String mimeType = null;
                // Content uris are read through the resolver, with the size taken from the
                // OpenableColumns.SIZE column of the first row; if that query fails, the size
                // falls back to -1 instead of failing the request.
                if (path.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    mbeInputStream = UriOps.openInputStream2(path);
                    mimeType = AppContext.get().getContentResolver().getType(path);

                    try (Cursor returnCursor = AppContext.get().getContentResolver().query(path, null, null, null, null)) {
                        returnCursor.moveToFirst();
                        mimeTypeLength = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
                    } catch (Exception e) {
                        mimeTypeLength = -1;
                        Debug.checkThrowable(e);
                    }
                } else {
                    // Other schemes go through a FileEntry, which supplies the stream, type and
                    // size.
                    FileEntry entry = UriOps.getEntry(path, null);
                    mbeInputStream = entry.getContentStream();
                    mimeType = entry.getMimeType();
                    mimeTypeLength = entry.getSize();
                }
                String rangeHeader = ((HTTPSession) session).getHeaders().get("range");
                long startByte = 0;
                // With size 1000, bytes=100-199 gives start 100 and end 199; bytes=100- sets start
                // 100, then parsing the empty end throws and end stays -1; bytes=-300 is a suffix
                // range giving start 700.
                if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                    rangeHeader = rangeHeader.substring("bytes=".length());
                    int hyphenPos = rangeHeader.indexOf('-');
                    if (hyphenPos > 0) {
                        try {
                            startByte = Long.parseLong(rangeHeader.substring(0, hyphenPos));
                            rangeHeader = rangeHeader.substring(hyphenPos + 1);
                            end = Long.parseLong(rangeHeader);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (hyphenPos == 0) {
                        try {
                            startByte = Math.max(0, mimeTypeLength - Long.parseLong(rangeHeader.substring(1)));
                        } catch (NumberFormatException ignore) {
                        }
                    } else {
                        // A range with no hyphen starts at byte 0.
                        startByte = 0;
                    }
                }

                // The whole stream goes out as 200 only when no range header came or the size is
                // unknown; any other range header, even one without the bytes= prefix, takes the
                // 206 branch, starting at 0 if nothing was parsed.
                if (rangeHeader == null || startByte < 0 || mimeTypeLength < 0) {
                    response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mimeType, mbeInputStream, mimeTypeLength);
                } else {
                    // A start beyond the size gets 416, and the opened stream is closed because
                    // this response does not carry it; a start equal to the size passes and yields
                    // an empty 206.
                    if (startByte > mimeTypeLength) {
                        response = NanoHTTPD.newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                        IoUtils.closeQuietly(mbeInputStream);
                        String contentRange = "bytes 0-0/" + mimeTypeLength;
                        response.addHeader("Content-Range", contentRange);
                    } else {
                        if (end < 0) {
                            // An open-ended range runs to the last byte: size 1000 with start 700
                            // gives end 999 and length 300.
                            end = mimeTypeLength - 1;
                        }
                        long newLen = end - startByte + 1;
                        // An end before the start would give a negative length, so the length is
                        // clamped to 0.
                        if (newLen < 0) {
                            newLen = 0;
                        }
                        long dataLen = newLen;
                        long counter = 0L;
                        long maxCounter = 0;
                        // Skip to the requested start, bounding the number of skip attempts
                        while (counter < startByte && maxCounter < startByte) {
                            // skip may move fewer bytes than asked, so it is repeated with the
                            // remainder until the start is reached.
                            counter += mbeInputStream.skip(startByte - counter);
                            maxCounter++;
                        }
                        // The stream already sits at startByte, so dataLen bytes are sent from
                        // there, and Content-Range reports start, end and full size, e.g. bytes
                        // 100-199/1000.
                        response = NanoHTTPD.newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, mbeInputStream, dataLen);
                        String contentRange = "bytes " + startByte + "-" + end + "/" + mimeTypeLength;
                        response.addHeader("Content-Range", contentRange);
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing file gives 404; any other Throwable is only logged, and the method
                // returns whatever response was set before it.
                response = NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "File not found");
                Log.e("b", "File not found", e);
            } catch (Throwable error) {
                Log.e("b", "Problem while forming response ", error);
            }
            String INFO2 = "response prepared " + path;
            return response;
        }

    }

    public static Uri buildUri(Uri uri, @Nullable String filename) {
        handedOut.add(uri);
        Uri.Builder builder = new Uri.Builder()
            .scheme("http")
            .encodedAuthority("127.0.0.1:" + port);
        builder.appendPath(FileNameEncoder.encode(uri.toString(), false))
               .appendPath(filename != null ? filename : UriOps.getFileName(uri));
        return builder.build();
    }

    @Nullable
    public static Uri parseUri(String stringUri) {
        if (!stringUri.startsWith("/")) {
            return null;
        }
        int pathDelimiter = stringUri.lastIndexOf('/');
        if (pathDelimiter == -1) {
            return null;
        }
        String encodedUri = stringUri.substring(1, pathDelimiter);
        try {
            byte[] encodedPath = encodedUri.getBytes();
            return Uri.parse(new String(FileNameEncoder.decode(encodedPath, 0, encodedPath.length, FileNameEncoder.flags)));
        } catch (Base64DecoderException e) {
            return null;
        }
    }

    /**
     * Returns false for file uris, and for content uris that map to a local file unless the device
     * is in TV mode; otherwise true when the given MIME type, e.g. video/mp4, mentions video or
     * audio.
     */
    public static boolean needsMediaProxy(@NonNull Uri uri, @NonNull String mimeType, @NonNull String name) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return false;
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && UriOps.getLocalFileFromUri(uri) != null && !DeviceUtils.isTvMode()) {
            return false;
        }
        if (Debug.check(!TextUtils.isEmpty(mimeType))) {
            if (mimeType.contains("video") || mimeType.contains("audio")) {
                return true;
            }
        }

        // Reached when the given type is empty or names neither video nor audio; the type is then
        // looked up from the file name.
        mimeType = MimeUtils.getMimeTypeOrDefault(name);
        return mimeType.contains("video") || mimeType.contains("audio");
    }
}
