/*
 * Inflates a layout and delivers the view through a callback, which implementations may call
 * synchronously or later.
 */
package app.ui.widget.inflate;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public interface ItemFactory {
    void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, @NonNull AsyncLayoutInflater.OnInflateFinishedListener callback);
}
