/*
 * Shows a file's thumbnail in a chat. setData puts up the file type icon, and load asks
 * SyncManager for the cloud thumbnail and swaps it in when it arrives. release flags that pending
 * request as cancelled. The view is itself the DataView that a message row holds.
 */
package com.fenlerel.office.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.chat.util.DataView;
import app.contacts.ui.SyncManager;
import chat.cache.ImageCache;

import com.fenlerel.connect.common.files.FileInfo;

/**
 * The thumbnail of a file sent in a chat. It shows the file type icon until load brings the
 * cloud thumbnail; release drops a thumbnail that has not arrived yet.
 */
public class FilePreview extends FrameLayout implements DataView<FilePreview.Data> {
    public final ImageView thumbnail;
    public Data data;
    public ActionListener listener;
    public SyncManager.PhotoCallback thumbnailRequest;

    /** Carries the row of the preview's actions. */
    public interface ActionListener {
    }

    public static class Data {
        public final FileInfo fileInfo;
        public final int iconRes;

        public Data(FileInfo fileInfo, int iconRes) {
            this.fileInfo = fileInfo;
            this.iconRes = iconRes;
        }
    }

    public FilePreview(Context context) {
        this(context, null);
    }

    public FilePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width fills the frame; because adjustViewBounds is on, the height follows the image's
        // proportions.
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Data data) {
        this.data = data;
        // An iconRes of 0 leaves the image the view already shows.
        if (data.iconRes != 0) {
            thumbnail.setImageResource(data.iconRes);
        }
    }

    public void setListener(ActionListener l) {
        listener = l;
    }

    @Override
    public void load() {
        // Without data or a file there is nothing to request, and thumbnailRequest keeps its
        // earlier value.
        if (data == null || data.fileInfo == null) {
            return;
        }
        final FileInfo fileId = data.fileInfo;
        // The key joins account, file key and a fixed "/thumb" suffix. It names the request to
        // startTaskOnce and is also passed to the thumbnail task itself.
        final String key = fileId.account + "/" + fileId.key + "/thumb";
        // Kept in a field so that release can flag this same callback object.
        thumbnailRequest = new SyncManager.PhotoCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    thumbnail.setImageBitmap(bitmap);
                }
            }
        };
        final SyncManager manager = SyncManager.getInstance();
        // A factory is passed instead of a ready task. SyncManager builds the task through it,
        // handing in the callback the task reports to.
        manager.startTaskOnce(key, new SyncManager.PhotoTaskFactory() {
            @Override
            public SyncManager.BasePhotoTask create(SyncManager.PhotoCallback callback) {
                return manager.createThumbnailTask(key, fileId, null, ImageCache.ImageRequest2.NONE, callback);
            }
        }, thumbnailRequest);
    }

    @Override
    public void release() {
        if (thumbnailRequest != null) {
            // This only sets the callback's flag; a thumbnail that is already shown stays.
            thumbnailRequest.cancelled = true;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
