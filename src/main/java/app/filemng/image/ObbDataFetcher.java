/*
 * Glide data fetcher that opens an input stream for an ObbDataKey's URI through
 * UriOps.openInputStream2, passes it to Glide and closes it in cleanup.
 */
package app.filemng.image;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import app.resources2.UriOps;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public class ObbDataFetcher implements DataFetcher<InputStream> {
    public final Uri uri;
    /**
     * Set by loadData and read by cleanup; null until a load has opened it.
     */
    public InputStream stream;

    public ObbDataFetcher(ObbDataKey key) {
        this.uri = key.uri;
    }

    /**
     * Cancellation does nothing; an open stream is released only by cleanup.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                // Failures while closing are logged as warnings and not rethrown.
                stream.close();
            }
        } catch (IOException e) {
            Log.w("OBBDataFetcher", "Cannot clean up after stream", e);
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // The stream is kept so that cleanup() can close it.
        try {
            stream = UriOps.openInputStream2(uri);
            callback.onDataReady(stream);
        } catch (Exception e) {
            // Any failure opening the stream is reported to Glide through onLoadFailed instead of
            // being thrown.
            callback.onLoadFailed(e);
        }
    }

    public String getId() {
        // The URI string identifies the data; ObbLoaderFactory uses it as the cache key.
        return uri.toString();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
