/*
 * Inflates a layout synchronously on the calling thread and hands the view to the callback before
 * inflate returns.
 */
package app.ui.widget.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public class CheckableItemFactory implements ItemFactory {

    public final LayoutInflater inflater;

    public CheckableItemFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, @NonNull AsyncLayoutInflater.OnInflateFinishedListener callback) {
        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        callback.onInflateFinished(inflater.inflate(resId, parent, false), resId, parent);
    }
}
