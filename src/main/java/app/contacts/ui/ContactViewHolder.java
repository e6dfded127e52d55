/*
 * Contact row holder that looks up its avatar, name, description, invite label, capability badges
 * and logo by view id, once, at construction. Only the invite label gets a click handler here, and
 * only when the layout contains it. The other views are left for the binding code to fill.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contacts.info.ContactInfo;
import app.resources2.ViewIds;

import com.fenlerel.office.chat.AvatarView;
import com.fenlerel.office.chat.fragment.ContactSearchFragment;

public class ContactViewHolder extends BaseContactViewHolder {

    public AvatarView avatar;
    public View rowView;
    public TextView nameView;
    public TextView descriptionView;
    public SyncManager.PhotoCallback avatarCallback;
    public TextView inviteView;
    public ImageView officeBadge;
    public ImageView commanderBadge;
    public ImageView logoView;

    public ContactViewHolder(Context context, View itemView) {
        super(context, itemView);

        this.rowView = itemView;

        avatar = itemView.findViewById(ViewIds.avatar);

        nameView = itemView.findViewById(ViewIds.name);
        descriptionView = itemView.findViewById(ViewIds.description);
        inviteView = itemView.findViewById(ViewIds.invite_text_view);
        officeBadge = itemView.findViewById(ViewIds.has_office_suite);
        commanderBadge = itemView.findViewById(ViewIds.has_file_commander);
        logoView = itemView.findViewById(ViewIds.avatar_logo);

        if (inviteView != null) {
            inviteView.setOnClickListener(view -> {
                if (listener2 != null) {
                    // data is read at click time, so the contact currently bound to the row is
                    // sent. listener2 must be a ContactSearchFragment.ContactItemListener, or the
                    // cast throws ClassCastException.
                    ContactInfo contactInfo = data;
                    ((ContactSearchFragment.ContactItemListener) listener2).onInviteClicked(contactInfo);
                }
            });
        }
    }
}
