package com.fenlerel.libfilemng.entry.badge;

import app.ui.common.DeviceUtils;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.resources2.DrawableIds;
import app.browser.grid.EntryViewHolder;
import app.ui.badge.BadgeHelper;
import app.ui.AppContext;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

/**
 * A special entry whose icon carries an unread-count badge, either for chats or for the message
 * center.
 */
public class BadgeEntry extends SpecialEntry {
    /**
     * -1 means no count has been captured yet; isSameContent then reads the live count instead.
     */
    public int _countOnDraw = -1;

    public BadgeEntry(String name, int iconResId, Uri uri, CharSequence description, int layout) {
        super(name, iconResId, uri, null, layout);
    }

    @Override
    public void bindViewHolder(EntryViewHolder vh) {
        // The count is captured before super.bindViewHolder, so the badge that getIconDrawable
        // draws uses this snapshot.
        _countOnDraw = getUnreadCount();
        super.bindViewHolder(vh);
    }

    @Override
    public Drawable getIconDrawable() {
        boolean isTablet = DeviceUtils.isTablet();
        if (this.uri.equals(FileEntry.chatsUri)) {
            return BadgeHelper.addBadge(AppContext.get(), _countOnDraw, DialogUtils.getDrawable(DrawableIds.ic_message_black_24dp), "chats", isTablet);
        } else {
            return BadgeHelper.addBadge(AppContext.get(), _countOnDraw, DialogUtils.getDrawable(DrawableIds.ic_messages), "messageCenter", isTablet);
        }
    }

    @Override
    public boolean isSameAs(FileEntry other) {
        if (!super.isSameAs(other)) {
            return false;
        }
        int count1 = _countOnDraw == -1 ? getUnreadCount() : _countOnDraw;
        // Casts other to BadgeEntry, so any other entry type that passes super.isSameContent
        // throws ClassCastException.
        BadgeEntry badgeEntry = (BadgeEntry) other;
        int count2 = badgeEntry._countOnDraw == -1 ? badgeEntry.getUnreadCount() : badgeEntry._countOnDraw;
        return count1 == count2;
    }

    public final int getUnreadCount() {
        int count;
        if (this.uri.equals(FileEntry.chatsUri)) {
            // For chats the count is BadgeHelper.sVersion; for all other uris it comes from the
            // message center.
            count = BadgeHelper.sVersion;
        } else {
            count = MessageCenterController.getInstance().getUnreadMessagesCount();
        }
        return count;
    }
}
