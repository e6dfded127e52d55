/*
 * Abstract clickable row holder bound to ContactInfo. Subclass click handlers read listener2 and
 * do nothing while it is null.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.View;

import app.chat.util.ClickableViewHolder;
import app.contacts.info.ContactInfo;

public abstract class BaseContactViewHolder extends ClickableViewHolder<ContactInfo> {

    public ContactClickListener listener2;

    public BaseContactViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
