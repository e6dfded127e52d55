package app.filemng.image;

import android.net.Uri;
import android.util.Log;

import app.resources2.UriOps;

import b.e.a.l.g.c_2;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream for an ObbDataKey's URI.
 */
public class ObbDataFetcher implements c_2 {
    public final Uri uri;
    public InputStream stream;

    public ObbDataFetcher(ObbDataKey key) {
        this.uri = key.uri;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void a() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            Log.w("OBBDataFetcher", "Cannot clean up after stream", e);
        }
    }

    @Override
    public Object b(Priority priority) throws Exception {
        // The stream is kept so that a() can close it.
        stream = UriOps.openInputStream2(uri);
        return stream;
    }

    @Override
    public String getId() {
        return uri.toString();
    }
}
