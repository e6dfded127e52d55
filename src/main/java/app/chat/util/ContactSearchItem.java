/*
 * Plugs into the shared list-joining helper to turn account profiles into display names. It leaves
 * out the profile whose id equals the owner's current user id, so a joined list names only the
 * other people.
 */
package app.chat.util;

import androidx.core.util.ObjectsCompat;

import app.util.StringUtils;

import com.fenlerel.connect.common.beans.AccountProfile;

public class ContactSearchItem extends StringUtils.ListJoiner {
    public final FileAccessAdapter owner;

    public ContactSearchItem(FileAccessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldSkip(Object value) {
        // The cast assumes every joined value is an account profile, and ObjectsCompat.equals also
        // counts two null ids as a match.
        AccountProfile contact = (AccountProfile) value;
        return ObjectsCompat.equals(owner.currentUserId, contact.getId());
    }

    @Override
    public String format(Object value) {
        AccountProfile contact = (AccountProfile) value;
        return ChatUtils.accountDisplayName(contact);
    }
}
