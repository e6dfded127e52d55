package app.filemng.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ObbLoaderFactory implements ModelLoader<ObbDataKey, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull ObbDataKey model, int width, int height, @NonNull Options options) {
        // Width and height are ignored; the data is keyed by the URI.
        ObbDataFetcher fetcher = new ObbDataFetcher(model);
        return new LoadData<>(new ObjectKey(fetcher.getId()), fetcher);
    }

    @Override
    public boolean handles(@NonNull ObbDataKey model) {
        return true;
    }


    /**
     * Returns a new ObbLoaderFactory on each call to build(). The factory keeps no state.
     */
    public static class ObbLoaderRegistrar implements ModelLoaderFactory<ObbDataKey, InputStream> {
        @NonNull
        @Override
        public ModelLoader<ObbDataKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ObbLoaderFactory();
        }

        @Override
        public void teardown() {

        }
    }
}
