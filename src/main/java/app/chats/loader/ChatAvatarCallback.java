/*
 * Applies a loaded chat photo to a list row's avatar view.
 */
package app.chats.loader;

import android.graphics.Bitmap;

import app.browser.grid.EntryViewHolder;
import app.contacts.ui.SyncManager;
import app.resources2.DrawableIds;

import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;

public class ChatAvatarCallback extends SyncManager.PhotoCallback {

    public final ChatsEntry entry;
    public final EntryViewHolder view;

    public ChatAvatarCallback(ChatsEntry chatsEntry, EntryViewHolder viewHolder) {
        this.entry = chatsEntry;
        this.view = viewHolder;
    }

    @Override
    public void onResult(Bitmap bm) {
        // A group chat with no bitmap shows the group icon. A personal chat passes even a null
        // bitmap to setAvatarBitmap.
        if (!entry._chatItem._isPersonal && bm == null) {
            view.getAvatar().setImageResource(DrawableIds.ic_group);
        } else {
            view.getAvatar().setAvatarBitmap(bm);
        }
        // A null result still records its key in the shared loadedPhotoKeys: the contact's native
        // id concatenated with the photo url.
        if (bm == null) {
            ChatsEntry.loadedPhotoKeys.add(entry._chatItem._contactNativeId + entry._chatItem._photoUrl);
        }
    }
}
