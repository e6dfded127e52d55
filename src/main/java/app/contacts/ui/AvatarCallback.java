/*
 * Photo callback that puts a loaded bitmap, which may be null, into a holder's avatar; by default
 * delivery is posted to the main thread.
 */
package app.contacts.ui;

import android.graphics.Bitmap;

public class AvatarCallback extends SyncManager.PhotoCallback {

    public final ContactViewHolder holder;

    public AvatarCallback(ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Bitmap result) {
        holder.avatar.setAvatarBitmap(result);
    }
}
