/*
 * Row holder for the contact-permissions prompt: a click hands the fragment of listener2 to
 * ContactSearchFragment.onContactPermissionsClicked. The layout must contain that view, since it
 * is used without a null check, and listener2 must be a ContactItemListener.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.View;

import app.resources2.ViewIds;

import com.fenlerel.office.chat.fragment.ContactSearchFragment;

public class PermissionsViewHolder extends BaseContactViewHolder {

    public PermissionsViewHolder(Context context, View itemView) {
        super(context, itemView);

        View permissionsView = itemView.findViewById(ViewIds.contact_permissions);

        permissionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    ContactSearchFragment.onContactPermissionsClicked(((ContactSearchFragment.ContactItemListener)listener2).fragment);
                }
            }
        });
    }
}
