package app.filemng.image;

import android.content.Context;

import b.e.a.l.g.c_2;
import b.e.a.l.i.k_2;
import b.e.a.l.i.l_2;

import java.io.InputStream;

public class ObbLoaderFactory implements k_2 {

    @Override
    public c_2 a(
            Object model, int width, int height) {
        // The model must be an ObbDataKey or this throws ClassCastException. Width and height are
        // ignored.
        ObbDataKey key = (ObbDataKey) model;
        return new ObbDataFetcher(key);
    }


    /**
     * Returns a new ObbLoaderFactory on each call to b(). The factory keeps no state.
     */
    public static class ObbLoaderRegistrar implements l_2<ObbDataKey, InputStream> {
        @Override
        public k_2<ObbDataKey, InputStream> b(
                Context context, b.e.a.l.i.b_2 multiFactory) {
            return new ObbLoaderFactory();
        }

        @Override
        public void a() {

        }
    }
}
