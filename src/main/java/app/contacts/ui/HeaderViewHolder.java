/*
 * Section header row holder that keeps the header text view found by id and adds no click handling
 * of its own.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resources2.ViewIds;

public class HeaderViewHolder extends BaseContactViewHolder {

    public TextView headerView;

    public HeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
        headerView = itemView.findViewById(ViewIds.header_text);
    }
}
