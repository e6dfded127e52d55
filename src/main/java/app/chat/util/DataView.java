/*
 * Contract for a component that loads content, exposes its view and releases it.
 */
package app.chat.util;

import android.view.View;

public interface DataView<Data> {
    void load();
    void release();
    View getView();
}
