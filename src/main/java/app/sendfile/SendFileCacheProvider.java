package app.sendfile;

import android.net.Uri;

import com.fenlerel.cache.FileCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Cache named "send_file_cache" and keyed by the whole URI string. It cannot fetch content, so an
 * entry exists only after something writes it.
 */
public final class SendFileCacheProvider extends FileCache {
    public static SendFileCacheProvider instance;

    public SendFileCacheProvider() throws IOException {
        super("send_file_cache");
    }

    @Override
    public InputStream openStream(Uri fileUri) throws FileNotFoundException {
        throw new FileNotFoundException();
    }

    @Override
    public String keyFor(Uri uri) {
        return uri.toString();
    }

    @Override
    public long remoteLastModified(Uri uri) {
        return 0;
    }

    /** The cached file for the URI; throws FileNotFoundException when nothing was written. */
    public File getCachedFile(Uri uri) throws IOException {
        return getOrLoad(uri);
    }

    /** Where the file for the URI is kept in the cache. */
    public File getCacheTarget(Uri uri) {
        return toAddress(uri);
    }
}
