/*
 * Final step of ApkDownloadTimeout's fetch: runs once UriOps has resolved the entry's uri, opens
 * the file and then reports success. Selectable entries go to the viewer component through an
 * ACTION_VIEW intent. All other entries go through OpenFileUtils, using a media proxy uri when one
 * is needed. The not-found, selectable and quota-exceeded paths return without calling the
 * request's callback.
 */
package app.resources2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;
import app.media.server.MediaProxy;
import app.promo.HelpLauncher;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.libfilemng.OpenFileUtils;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;

public class FileDetailsCallback implements UriOps.UriCallback {

    public final FileEntry fileInfo;
    public final Uri uri;
    public final ApkDownloadTimeout.FileDetailsRequest request;

    public FileDetailsCallback(ApkDownloadTimeout.FileDetailsRequest request, FileEntry fileInfo, Uri uri) {
        this.request = request;
        this.fileInfo = fileInfo;
        this.uri = uri;
    }

    @Override
    public void onUriResolved(@Nullable Uri resolvedContentUri) {

        if (resolvedContentUri == null) {
            HelpLauncher.showMessage(request.activity, String.format(AppContext.get().getString(StringResources.file_not_found), fileInfo.getFileName()));
            return;
        }

        // The revision comes from the request-side uri (uriString when set), not from the resolved
        // content uri.
        String fileId = FileIdUtils.getRevision(uri);
        fileInfo.setRevision(fileId);
        Bundle extras = StringUtils.singleBooleanBundle("is_image_from_chat", true);
        extras.putBoolean("IS_CALLED_FROM_OFFICE_SUITE", request.isCalledFromOffice);
        // A non-empty displayName on the request overrides the entry's file name.
        String name = !TextUtils.isEmpty(request.displayName) ? request.displayName : this.fileInfo.getFileName();
        Uri proxyUri = null;

        // This branch opens the entry's own uri and returns before request.callback is called.
        if (BaseEntry.isSelectable(fileInfo, null))
        {
            Intent intent = new Intent();
            intent.setData(fileInfo.getUri());
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(AppUtils.getViewerComponent());

            IntentUtils.startActivitySafely(request.activity, intent);
            return;
        }

        // The proxy uri replaces the content uri only when it is non-null; it is also passed as
        // originalUri, which is null when no proxy was used.
        if (MediaProxy.needsMediaProxy(fileInfo.getUri(), fileInfo.getMimeType(), fileInfo.getPath())) {
            try {
                proxyUri = fileInfo.resolveErrorUri(null);
            } catch (DownloadQuotaExceededException e) {
                HelpLauncher.showDownloadFailedNotification(e);
                return;
            }

            if (proxyUri != null)
                resolvedContentUri = proxyUri;
        }

        FileOpenParams params = new FileOpenParams(resolvedContentUri);
        params.mimeType = fileInfo.getMimeType();
        params.path = fileInfo.getPath();
        params.name = name;
        // resolvedUri receives the request-side uri, while the resolved content uri is the
        // constructor argument.
        params.resolvedUri = uri;
        params.entry = fileInfo;
        params.activity = request.activity;
        params.title = request.sourceTag;
        params.extras = extras;
        params.fragment = request.fragment;
        params.showProgress = true;
        params.originalUri = proxyUri;
        OpenFileUtils.openFile(params);
        // Success is reported after openFile returns; whatever openFile then does in the
        // background is not awaited.
        if (request.callback != null) {
            request.callback.onSuccess(request);
        }
    }
}
