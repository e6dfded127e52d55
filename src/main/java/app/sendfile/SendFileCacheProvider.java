package app.sendfile;

import android.net.Uri;

import com.fenlerel.cache.FileCache;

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
    public InputStream openStream(Uri fileUri) throws IOException {
        throw new FileNotFoundException();
    }

    @Override
    public String keyName(Uri uri) {
        return uri.toString();
    }

    @Override
    public long remoteTimestamp(Uri uri) {
        return 0;
    }
}
