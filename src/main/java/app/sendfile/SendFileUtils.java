package app.sendfile;

import android.net.Uri;

import app.files2.FileExtUtils;
import app.provider.StreamProvider;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import java.io.File;

public final class SendFileUtils extends StreamProvider {
    /**
     * Returns the new share URI, or null if any step throws. When path exists, the file is first
     * copied into the cache under that URI.
     */
    public static Uri shareFile(String path, String name) {
        try {
            if(SendFileCacheProvider.instance == null) {
                SendFileCacheProvider.instance = new SendFileCacheProvider();
            }
            SendFileCacheProvider cache = SendFileCacheProvider.instance;
            Uri uri = buildShareUri(name);
            File file = new File(path);
            if (!file.exists()) {
                // no local file: only look the uri up in the cache
                File cachedFile = (File) cache.getCachedFile(uri);
            } else {
                FileExtUtils.copy(file, cache.getCacheTarget(uri));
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
