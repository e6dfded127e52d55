/*
 * Binds list rows that can show an image frame next to the title. Setting a drawable type resets
 * the frame's background, and so does clearing the drawable. When the title widget is a
 * CompactView, its compact state follows whether an image is shown. The frame is held weakly and
 * is optional, so rows whose layout lacks it still bind.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.office.filesList.CompactView;
import app.fileitems.FileEntry;

import java.lang.ref.WeakReference;

/**
 * Provides access to the underlying widgets of a list item entry view.
 */
final class ImageFrameEntryHolder extends EntryViewHolder {
    /**
     * Null when the layout has no image_frame view. Otherwise a weak reference, so the holder does
     * not keep the view reachable.
     */
    WeakReference<View> imageFrame;

    public ImageFrameEntryHolder(View v) {
        super(v);

        View imageFrame = v.findViewById(ResourceIds.id.image_frame);
        if (imageFrame != null) {
            this.imageFrame = new WeakReference<>(imageFrame);
        }
    }
    @Override
    public final void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);

        // Compact mode is switched on only for a non-null drawable. A null drawable leaves the
        // current state unchanged.
        if (drawable != null && titleView instanceof CompactView) {
            ((CompactView)titleView).setCompact(true);
        }
    }

    @Override
    public final void clearDrawable(Drawable placeholderDrawable) {
        // The frame may already have been collected, so get() can return null here.
        View frame = imageFrame != null ? imageFrame.get() : null;
        if (frame != null) {
            // Resource id 0 removes any background.
            frame.setBackgroundResource(0);
        }
        super.clearDrawable(placeholderDrawable);

        if (titleView instanceof CompactView) {
            ((CompactView)titleView).setCompact(false);
        }
    }

    @Override
    public final void setDrawableType(int type)
    {
        if (imageFrame != null) {
            imageFrame.get().setBackgroundResource(0);
        }
        super.setDrawableType(type);

        // Compact exactly when the type is the image drawable. Any other type restores the full
        // title.
        if (titleView instanceof CompactView) {
            ((CompactView)titleView).setCompact(type == ResourceIds.drawable.image);
        }
    }

    @Override
    protected final int getIconLevel() {
        return 1;
    }

    @Override
    public final void bindEntry(FileEntry fileEntry) {
        View root = rootView.get();
        // Binding is skipped entirely once the root view has been collected.
        if (root != null) {
            super.bindEntry(fileEntry);

            // The label icon is optional. When present, it shows the entry's own icon resource.
            ImageView iconView = (ImageView)root.findViewById(ResourceIds.id.label_icon);
            if (iconView != null) {
                iconView.setImageResource(fileEntry.getIconResId());
            }
        }
    }
}
