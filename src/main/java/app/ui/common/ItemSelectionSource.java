/*
 * Lets callers hand an item-selected listener to whatever implements this.
 */
package app.ui.common;

import android.widget.AdapterView;

public interface ItemSelectionSource {

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener);

}
