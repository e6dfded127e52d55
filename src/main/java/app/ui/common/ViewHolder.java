/*
 * Wraps one view so it can be passed where a ViewProvider is expected.
 */
package app.ui.common;

import android.view.View;

public class ViewHolder implements ViewProviders.ViewProvider {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
