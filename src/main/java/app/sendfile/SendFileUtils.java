/*
 * Shares files through a send-file cache. shareFile copies a local file into the cache under a new
 * content URI and returns that URI. When a client opens the URI, openStream and getSize read the
 * cached file for that same URI, while getType and getDisplayName come from the name at its end.
 * Both sides use one lazily created SendFileCacheProvider.
 */
package app.sendfile;

import android.net.Uri;

import app.files2.FileExtUtils;
import app.provider.StreamProvider;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.util.MimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SendFileUtils extends StreamProvider {
    /* The provider side: serves the files shareFile put in the send-file cache. */

    public static SendFileCacheProvider getCache() throws IOException {
        // Created on first use and then reused; shareFile creates the same instance when it is
        // missing.
        if (SendFileCacheProvider.instance == null)
            SendFileCacheProvider.instance = new SendFileCacheProvider();
        return SendFileCacheProvider.instance;
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException {
        return new FileInputStream(getCache().getCachedFile(uri));
    }

    /** The name shareFile put last in the URI. */
    @Override
    public String getDisplayName(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public String getType(Uri uri) {
        return MimeUtils.getMimeTypeFromFileName(uri.getLastPathSegment());
    }

    @Override
    public long getSize(Uri uri) throws IOException {
        return getCache().getCachedFile(uri).length();
    }

    public static Uri shareFile(String path, String name) {
        try {
            if(SendFileCacheProvider.instance == null) {
                SendFileCacheProvider.instance = new SendFileCacheProvider();
            }
            SendFileCacheProvider cache = SendFileCacheProvider.instance;
            // The URI contains the current time, so sharing the same name twice gives different
            // URIs and so different cache keys.
            Uri uri = buildShareUri(name);
            File file = new File(path);
            if (!file.exists()) {
                // no local file: only look the uri up in the cache
                File cachedFile = cache.getCachedFile(uri);
            } else {
                FileExtUtils.copyFile(file, cache.getCacheTarget(uri));
            }
            return uri;
        } catch (Throwable t) {
            return null;
        }
    }

    public static Uri buildShareUri(String name) {
        return Uri.parse(StringUtils.newBuilderFrom("content://").
                append(AppContext.get().getPackageName()).
                append(".provider.sendfile/").
                append(System.currentTimeMillis()).
                append("/").
                append(name).
                toString());
    }
}
