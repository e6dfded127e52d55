package app.menu.tworow;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A menu view laid out in rows: an item can have a view in the top row and one in the bottom row.
 */
public interface Condition2 {

    int getRows();

    @Nullable
    View getTopRowView(int item);

    @Nullable
    View getBottomRowView(int item);
}
