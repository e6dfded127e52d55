package app.core.util.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.office.chat.ChatBundle;

import app.promo.HelpLauncher;
import app.ui.common.ShareLinkActivity;
import app.util.MimeUtils;

/**
 * Starts the share-as-link flow (ShareLinkActivity) for one file or folder.
 */
public final class ChatHelper {
    private ChatHelper() {
    }

    /**
     * ShareLinkActivity signs in if needed, uploads local files to the drive and shares the link.
     * mimeType null: taken from the extension. branding names the storage for the caller; the
     * activity shows its own texts.
     */
    public static void shareLink(Activity activity, Uri uri, int requestCode, String branding, @Nullable String extension,
            @Nullable String mimeType, boolean isDir, long size) {
        Intent intent = HelpLauncher.createShareLinkIntent(activity, uri);
        ChatBundle bundle = (ChatBundle) intent.getSerializableExtra(ShareLinkActivity.CHAT_BUNDLE);
        bundle._mimeType = mimeType != null || isDir ? mimeType : MimeUtils.getMimeTypeOrDefault(extension);
        bundle._fileSize = size;
        bundle.isDir = isDir;
        intent.putExtra(ShareLinkActivity.CHAT_BUNDLE, bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
