/*
 * Inflates layouts off the main thread with AsyncLayoutInflater, which delivers each view to the
 * callback on the main thread.
 */
package app.ui.widget.inflate;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public class PlainItemFactory implements ItemFactory {

    public final AsyncLayoutInflater asyncInflater;

    public PlainItemFactory(Context context) {
        asyncInflater = new AsyncLayoutInflater(context);
    }

    @Override
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, @NonNull AsyncLayoutInflater.OnInflateFinishedListener callback) {
        // Returns at once and the callback runs later, so callers must not expect the view on
        // return.
        asyncInflater.inflate(resId, parent, callback);
    }
}
