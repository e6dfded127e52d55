/*
 * Drawer entry with no intent that uses the top header sign-in item as its layout.
 */
package com.fenlerel.connect.client.common;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.libfilemng.entry.NoIntentEntry;

public class ConnectLoginNavEntry extends NoIntentEntry {

    public ConnectLoginNavEntry(String name) {
        super(name, 0);
        this._layoutResId = ResourceIds.LayoutIds.drawer_top_header_item_login;
    }
}
