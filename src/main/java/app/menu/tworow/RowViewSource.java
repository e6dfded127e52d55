/*
 * Supplies row and header views by position, either possibly null, plus a row count.
 */
package app.menu.tworow;

import android.view.View;

import androidx.annotation.Nullable;

public interface RowViewSource {

    @Nullable
    View getViewAt(int position);

    @Nullable
    View getHeaderViewAt(int position);

    int getRows();

}
