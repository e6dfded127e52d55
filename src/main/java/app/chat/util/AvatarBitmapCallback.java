package app.chat.util;

import android.graphics.Bitmap;

import app.contacts.ui.SyncManager;

/**
 * Puts a loaded sender photo into the row's avatar; the adapter flags it cancelled when the row is
 * recycled, so a late photo never lands on another message.
 */
public class AvatarBitmapCallback extends SyncManager.PhotoCallback {
    public final MessageViewHolder holder;

    public AvatarBitmapCallback(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarBitmap(bitmap);
        }
    }
}
