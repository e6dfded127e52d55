/*
 * Builds a serializable snapshot of one chat group from a GroupProfile once, in the constructor:
 * title, avatar source, unread count, mute state, last-event date and whether the last event was a
 * removal. Only description is transient. getDescription rebuilds it from the stored last event
 * when it is null, as after deserialization. _searchResults starts empty.
 */
package com.fenlerel.libfilemng.fragment.chats;

import android.text.TextUtils;

import app.chat.util.ChatUtils;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.office.chat.MessageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatItem implements Serializable {
    public static final long serialVersionUID = -5641995063424684401L;

    public final String _name;
    /**
     * Not serialized, so it is null after deserialization until getDescription recomputes it.
     */
    public transient String description;

    public final long _groupId;
    public int _unseenMsgNum;
    public final boolean _isPersonal;
    public final String _contactNativeId;
    public final String _photoUrl;
    public final GroupEventInfo _event;
    public final boolean _isLastEventRemove;
    public final Date _lastMessageDate;

    public final ArrayList<MessageItem> _searchResults;

    public final boolean _isJustYou;

    public boolean _isMuted;

    public ChatItem(GroupProfile profile) {
        List<AccountProfile> members = profile.getMembers();
        _event = profile.getLastEvent();
        _name = ChatUtils.chatTitle(profile);
        // True for exactly one member when the chat is personal or has no photo URL. For example,
        // a one-member group with a photo URL gives false, so that photo is loaded rather than the
        // default icon.
        _isJustYou = (profile.getTotalMembers() == 1 && (profile.isPersonal() || TextUtils.isEmpty(profile.getPhotoUrl())));
        _isPersonal = profile.isPersonal();

        // No members gives empty strings. A personal chat whose member list is empty although the
        // total is above zero gives nulls, which ChatsEntry's key concatenation turns into the
        // text "null".
        if (profile.getTotalMembers() == 0) {
            _contactNativeId = "";
            _photoUrl = "";
        } else {
            if (profile.isPersonal()) {
                if (members.isEmpty()) {
                    _contactNativeId = null;
                    _photoUrl = null;
                } else {
                    String myId = AppContext.getLogin().getRefreshToken();
                    // Picks the other party. If the first member's id matches the login's
                    // getRefreshToken value and a second member exists, the second is used;
                    // otherwise the first. For example, [me, bob] gives bob, [bob, me] gives bob,
                    // and [me] gives me.
                    AccountProfile userProfile = (myId == null || !myId.equals(members.get(0).getId()) || members.size() <= 1) ? members.get(0) : members.get(1);
                    _contactNativeId = userProfile.getContactNativeId();
                    _photoUrl = userProfile.getPhotoUrl();
                }
            } else {
                // Group chats show the group's own photo and carry no contact id.
                _photoUrl = profile.getPhotoUrl();
                _contactNativeId = "";
            }
        }

        if (_event != null) {
            description = ChatUtils.eventText(ChatUtils.toMessageItem(_event));
            // Removed files, a removed event, or a message with a non-null getRemoved all count as
            // a removal. ChatsEntry then draws the description in italics.
            _isLastEventRemove = GroupEventType.filesRemoved.equals(_event.getType()) ||
                    GroupEventType.eventRemoved.equals(_event.getType()) ||
                    (GroupEventType.message.equals(_event.getType()) && _event.getRemoved() != null);
        } else {
            description = "";
            _isLastEventRemove = false;
        }
        _groupId = profile.getId();
        _unseenMsgNum = profile.getNumNewEvents();
        _lastMessageDate = profile.getLastActive();
        _searchResults = new ArrayList<>();
        // Muted whenever getMuted is non-null, whatever that value holds.
        _isMuted = profile.getMuted() != null;
    }

    /**
     * Computes the description lazily and caches it back into the transient field.
     */
    public String getDescription() {
        if (description == null) {
            if (_event != null) {
                description = ChatUtils.eventText(ChatUtils.toMessageItem(_event));
            } else
                description = "";
        }
        return description;
    }
}
