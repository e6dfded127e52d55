package app.promo;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Adapts GaldeRelCallback to a Kotlin function, passing the loaded list through unchanged.
 */
public final class ListResultCallback implements GaldeRel.GaldeRelCallback {
    public final Function1 callback;

    public ListResultCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        callback.invoke(list);
    }
}
