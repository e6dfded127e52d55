/*
 * Shares a file as a cloud link. It reads a ChatBundle from its intent; when the file is not
 * already in the cloud, it copies local temp files into the user's offline folder, uploads them
 * through ChatUtils.saveFileOffline, and shares the cloud uri or any returned message text.
 * Signed-out users get an account dialog tagged "share_file_as_link", and loginListener resumes
 * the flow when it sees that tag. Access errors open a dialog whose button runs
 * cutItemsWithOptions toward the user's root. onShareFinished always resets chatBundle with
 * pendingUri before the base class finishes.
 */
package app.ui.common;

import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import app.files.DirPair;
import app.files.DirPairFactory;
import app.promo.HelpLauncher;
import app.files2.FileExtUtils;
import app.ui.dialog.DeviceSerialProvider;
import app.progress.StorageLocations;
import app.resources2.ColorResources;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.TaskHost;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.vault.VaultManager;
import app.login.LicenseEvents;
import app.login.LoginPrefs;
import app.chat.util.ChatFileUtils;
import app.chat.util.ChatUtils;
import app.chat.util.FilePropertiesDialog;
import app.chat.util.MainThreadStreamListener;
import app.chat.util.TransferCallback;
import app.chat.conversation.ChatTaskHost;
import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.offline.KeyBuilder;
import app.offline.OfflineFiles;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.async.BackgroundTask;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.base.ui.listeners.StorageListener;
import app.base.ui.listeners.TaskCallbacks;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.AvatarView;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;
import com.fenlerel.office.exceptions.NotEnoughStorageException;
import app.core.share.BaseShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as its own chat and task host, so the task manager and upload callbacks report straight
 * back into this activity.
 */
public class ShareLinkActivity extends BaseShareActivity implements ChatTaskHost, TaskHost {

    /**
     * Intent extra key: onCreate reads the bundle from it and cleanIntent removes it from the
     * outgoing share intent.
     */
    public static final String CHAT_BUNDLE = "chatBundle";

    /**
     * Read from the intent in onCreate; getShareItem returns null while it is null.
     */
    public ChatBundle chatBundle;

    /**
     * Created lazily by getTaskManager and unbound and cleared in onDestroy.
     */
    public PrivoViaManager taskManager;

    /**
     * Registered in onCreate and unregistered in onDestroy; inside these methods, this is the
     * listener itself, not the activity.
     */
    public ILogin.LoginListener loginListener = new ILogin.LoginListener() {
        @Override
        public void onNameUpdated(@Nullable String name) {
            LicenseEvents.setDialogMessage(this, name);
        }

        @Override
        public void onCancel() {
            onShareFinished(null);
        }

        @Override
        public void onOfflineChanged(boolean offlineMode) {
            LicenseEvents.setDialogCancelable(this, offlineMode);
        }

        @Override
        public void onEmailChanged(@Nullable String email) {

            // Only the tag that shareFileAsLink and onUploadError pass to createAccountDialog
            // resumes sharing; any other value is ignored.
            if (!"share_file_as_link".equals(email)) {
                return;
            }
            // Prefers the remote account form of the bundle's uri when UriOps can derive one, and
            // otherwise keeps the original.
            Uri uri = chatBundle.getFileUri();
            if (uri != null) {
                Uri accountUri = UriOps.getRemoteFilesAccountUri(uri, true);
                if (accountUri != null) {
                    uri = accountUri;
                }
            }

            // Content uris go to the copy-to-drive dialog, cloud uris are shared directly, and
            // every other uri goes through the upload in shareFileAsLink.
            if (uri != null && "content".equals(uri.getScheme())) {
                showShareLinkDialog(chatBundle, false);
            } else if (UriOps.isCloudUri(uri)) {
                shareUri(uri);
            } else {
                shareFileAsLink();
            }
        }

        @Override
        public void onLogout() {
            LicenseEvents.unregisterDialog(this);
        }

        @Override
        public void onPermissionsChanged(Set<String> uris) {
            LicenseEvents.registerDialog(this, uris);
        }

        @Override
        public void onRetry() {
            LicenseEvents.showDialog(this);
        }
    };

    /**
     * The bundle's uri before any temp copy, kept so that onShareFinished can point the bundle
     * back at it.
     */
    @Nullable
    public Uri pendingUri = null;

    /**
     * Returns one of two fixed values, chosen by whether the base class's selectedTarget is set.
     */
    @Override
    public int getPendingCount() {
        return selectedTarget == null ? 9001 : 9000;
    }

    @Override
    public Object getRetainedObject() {
        return getTaskManager();
    }

    /**
     * Lazy creation lets onCreate, getRetainedObject and the upload paths share one manager until
     * onDestroy clears it.
     */
    @Override
    public PrivoViaManager getTaskManager() {
        if (taskManager == null)
            taskManager = new PrivoViaManager(this, this, null);
        return taskManager;
    }


    @Override
    public void cleanIntent() {
        super.cleanIntent();
        // Drops the chat bundle from the outgoing share intent together with the base extras.
        shareIntent.removeExtra(CHAT_BUNDLE);
    }

    /**
     * Turns a bundle into a share-as-link upload into the signed-in user's root under the bundle's
     * own file name, failing on duplicates and granting read access.
     */
    public static void prepareShareBundle(@NonNull ChatBundle cb, @Nullable Uri uri) {
        cb._chatIds = 100;
        // Example: for a file named report.pdf, the destination is the user's root path uri with
        // report.pdf appended.
        cb._destinationUri = FileIdUtils.fromPath(AppContext.getILogin().getUserId()).buildUpon().appendPath(cb._fileName).build().toString();
        cb._strategy = Files.DeduplicateStrategy.fail;
        cb._publicShareAccess = FilePropertiesDialog.READ_ACCESS;
        cb._operation = 4;
        cb._showDialogs = true;
        cb._shouldUploadFile = true;
        cb._shouldBlockUploadServiceWhileUploading = false;
        cb._isShareAsLinkOperation = true;
        // Each call draws a new random session id, including the reset done by onShareFinished.
        cb._sessionId = UUID.randomUUID().toString();

        // A null uri leaves the bundle's existing file uri in place.
        if (uri != null) {
            cb.setFileUri(uri);
        }
        cb._shouldBlockUploadServiceWhileUploading = true;
    }

    /**
     * Runs the bundle's file through the task manager toward the user's root, and shares the
     * resulting entry or reports the outcome.
     */
    public final void uploadBundle(ChatBundle cb, boolean forceToUseOriginalUri) {
        final Uri mcUri = FileIdUtils.fromPath(AppContext.getILogin().getUserId());
        Uri contentUri = null;
        if (cb.originalContentUri != null) {
            contentUri = Uri.parse(cb.originalContentUri);
        }
        // The original content uri is used only when the caller forces it and the bundle has one;
        // in every other case the bundle's current file uri is used.
        if (!forceToUseOriginalUri || contentUri == null || cb.originalContentUri == null) {
            contentUri = cb.getFileUri();
        } else if (contentUri != null) {
            contentUri = Uri.parse(cb.originalContentUri);
        }

        // The source parent is derived from the chosen uri; the target is the same user root that
        // prepareShareBundle uses.
        getTaskManager().cutItemsWithOptions(new Uri[]{contentUri},
                UriOps.getParentPathUri(contentUri),
                mcUri, false,
                null,
                null,
                FilePropertiesDialog.READ_ACCESS,
                new StorageListener.TaskListener() {

                    @Override
                    public void onFileReady(FileEntry entry) {
                        // Drops results that arrive after the activity has started finishing.
                        if (isFinishing()) {
                            return;
                        }

                        shareUri(entry.getUri());

                    }

                    @Override
                    public void onPrompt() {
                        DeviceSerialProvider.showNoNetworkDialog(ShareLinkActivity.this, null);
                    }

                    @Override
                    public void onDismiss() {
                        TaskCallbacks.notifyCancelled(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onShareFinished can consume the error; otherwise a known message goes to
                        // a long snackbar, and a null message shows nothing.
                        if (onShareFinished(e)) {
                            return;
                        }
                        String error = HelpLauncher.getErrorMessage(e, null, null);
                        if (error == null)
                            return;
                        Snackbar.make(popupContainer, error, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(@Nullable String message) {
                        // A null message is flagged through Debug.checkFalse and ignored; any
                        // other message is shared as text.
                        if (Debug.checkFalse(message == null)) {
                            return;
                        }
                        forwardMessage(ShareLinkActivity.this, message);

                    }


                }, cb.isDir);
    }

    /**
     * Returns true when an access error has been turned into a dialog or a sign-in prompt, and
     * false to leave the error to the caller.
     */
    @Override
    public boolean onUploadError(@NonNull Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).getApiErrorCode() == ApiErrorCode.faeNoAccessGranted) {
            showShareLinkDialog(chatBundle, false);
            return true;
        } else if (e instanceof ApiException && ((ApiException) e).getApiErrorCode() == ApiErrorCode.faeNoReadAccess) {
            // For a missing read access, signed-out users are sent to sign in first, and signed-in
            // users get the dialog forcing the original content uri.
            if (!AppContext.getILogin().isSignedIn()) {
                AppContext.getILogin().createAccountDialog(false, LoginPrefs.isLoginMandatory(), "share_file_as_link", 8, false);
            } else {
                showShareLinkDialog(chatBundle, true);
            }
            return true;
        }
        return false;
    }

    /**
     * For non-cloud uris the argument is not used: shareFileAsLink re-reads the uri from
     * chatBundle.
     */
    @Override
    public void shareUri(@NonNull Uri uri) {
        if (!UriOps.isCloudUri(uri)) {
            shareFileAsLink();
        } else {
            super.shareUri(uri);
        }
    }

    /**
     * Asks before copying the file to the user's drive; the link icon is drawn at the avatar size
     * with a smaller inner glyph.
     */
    public final void showShareLinkDialog(ChatBundle cb, boolean forceToUseOriginalUri) {
        int avatarSize = getResources().getDimensionPixelSize(Dimens.file_properties_avatar_size);
        int avatarInAvatarSize = getResources().getDimensionPixelSize(Dimens.share_link_in_avatar_size);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(LayoutRes.share_as_link_alert_dialog_layout, null);

        AvatarView av = view.findViewById(ViewIds.share_as_link);
        av.setImageBitmap(AppUtils.createIconBitmap(this,
                getResources().getColor(ColorResources.fb_colorAccent), avatarSize, avatarSize,
                avatarInAvatarSize, avatarInAvatarSize,
                DrawableIds.ic_link, Color.WHITE));

        builder.setView(view);
        // Checks the network when the button is pressed, not when the dialog is built, so a
        // connection lost meanwhile shows the no-network dialog.
        builder.setPositiveButton(StringResources.btn_share_link_copy_to_my_drive_v2,
                (di, i) -> {
                    if (AppHooks.isAnyNetworkConnected()) {
                        uploadBundle(cb, forceToUseOriginalUri);
                    } else {
                        DeviceSerialProvider.showNoNetworkDialog(ShareLinkActivity.this, null);
                    }
                });
        builder.setNegativeButton(StringResources.cancel, null);
        DialogUtils.showDialog(builder.create());
    }

    /**
     * Window theme, dim and listener setup, and reading chatBundle, all happen before
     * super.onCreate, so they are in place when the base class's creation runs.
     */
    @Override
    public void onCreate(Bundle state) {
        ThemeUtils.setTranslucentTheme(this);
        // Picks one of two fixed status bar colours by light or dark theme; setStatusBarColor
        // exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = ThemeUtils.isLightTheme(this) ? 1934550 : 1907997;
            getWindow().setStatusBarColor(statusBarColor);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);

        AppContext.getILogin().addLogoutListener(loginListener);

        // Left null if the intent carries no bundle.
        chatBundle = (ChatBundle) getIntent().getSerializableExtra(CHAT_BUNDLE);
        getTaskManager();

        super.onCreate(state);
        PendingEventsIntentService.register(this);
    }

    /**
     * Undoes each registration made in onCreate; clearing taskManager means a later getTaskManager
     * builds a fresh one.
     */
    @Override
    public void onDestroy() {
        PendingEventsIntentService.unregister(this);
        AppContext.getILogin().unregisterListener(loginListener);

        if (taskManager != null) {
            taskManager.unbind();
            taskManager = null;
        }
        super.onDestroy();
    }

    /**
     * Both helpers share the message as plain text through the base class.
     */
    public static void forwardMessage(ShareLinkActivity saf, String message) {
        saf.shareText(message);
    }

    public static void showMessage(ShareLinkActivity saf, String message) {
        saf.shareText(message);
    }

    /**
     * Uploads the bundle's file and shares the resulting link; it returns early for sign-in, no
     * network, too little space or a failed copy.
     */
    public final void shareFileAsLink() {
        // Cancels the pending delayedRunnable while the user signs in; loginListener calls back
        // here once the tagged dialog reports.
        if (!AppContext.getILogin().isSignedIn()) {
            AppContext.handler.removeCallbacks(delayedRunnable);
            AppContext.getILogin().createAccountDialog(false, LoginPrefs.isLoginMandatory(), "share_file_as_link", 8, false);
            return;
        }

        // Without a network it shows the dialog and ends the share at once with no error.
        if (!AppHooks.isAnyNetworkConnected()) {
            DeviceSerialProvider.showNoNetworkDialog(ShareLinkActivity.this, null);
            onShareFinished(null);
            return;
        }

        Uri uri = chatBundle.getFileUri();

        // Set before the temp copy replaces uri, so onShareFinished can restore the uri the bundle
        // arrived with.
        pendingUri = uri;

        final File sourceFile = new File(uri.getPath());
        // Only plain file uris outside the vault are copied; other schemes and vault files are
        // uploaded from where they are.
        boolean isTmpFile = "file".equals(uri.getScheme()) && !VaultManager.isVaultUri(uri);

        if (isTmpFile) {
            String newName;
            String dirPath = KeyBuilder.buildFilesPath(AppContext.getILogin().getUserId(), "offline_docs_");
            DirPair dirPair = DirPairFactory.openFolder(dirPath);

            long freeSpace = StorageLocations.getSpaceInfo(dirPath).freeSpace;

            // The copy goes ahead only when the file is strictly smaller than the free space;
            // otherwise the error dialog finishes the activity when dismissed.
            if (sourceFile.length() < freeSpace) {
                final String filename = FileExtUtils.getNameWithoutExtension(chatBundle._fileName);
                final String extension = FileExtUtils.getExtensionWithDot(chatBundle._fileName);
                // Example: notes.txt at millisecond 12345 becomes notes_12345.txt, so repeated
                // shares of one name don't collide.
                newName = filename + "_" + System.currentTimeMillis() + extension;
            } else {
                AppContext.handler.removeCallbacks(delayedRunnable);
                HelpLauncher.showErrorDialog(this, new NotEnoughStorageException(""), di -> {
                    finish();
                });
                return;
            }

            // The copy lands in the root of the user's offline_docs_ folder, and the upload then
            // uses the copy's file uri.
            File finalFile = new File(dirPair.root, newName);
            try {
                FileExtUtils.copyFile(sourceFile, finalFile);
                uri = Uri.fromFile(finalFile);
            } catch (IOException exc) {
                HelpLauncher.showErrorDialog(this, exc, di -> {
                    finish();
                });
                return;
            }
        }

        // The bundle is prepared with the final local uri before the offline record is written, so
        // the record's destination and the bundle match.
        prepareShareBundle(chatBundle, uri);
        // Records the upload keyed by the destination uri, with the local uri, size and current
        // time; saveStreamResponse later updates this row by its local uri.
        OfflineFiles.getInstance().upsertRecord(
                Uri.parse(chatBundle._destinationUri),
                uri,
                chatBundle._fileSize,
                System.currentTimeMillis(),
                -1,
                null,
                chatBundle._strategy,
                chatBundle._mimeType
        );
        // Receives the upload's progress and results; its error and finish paths end or schedule
        // the share.
        TransferCallback tcb = new TransferCallback() {

            @Override
            @WorkerThread
            public void onFileReady(int operation, Uri saveAsOfflineUri, String message) {
                ChatFileUtils.sendFile(this, operation, saveAsOfflineUri, message);
            }

            @Override
            public void onProgress(int progress) {
            }

            // Always false, so nothing here cancels the transfer.
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onStreamUpdated(FileId sourceFileId, FileId destFileId, boolean useOriginalUri, String message, StreamCreateResponse streamResponse) {
                if (isFinishing()) {
                    return;
                }

                // The stream response is stored on a background thread, so the database write does
                // not block this callback.
                new BackgroundTask(() -> saveStreamResponse(streamResponse)).start();

                // A non-empty server message is shared as text instead of a link.
                if (!TextUtils.isEmpty(message)) {
                    ShareLinkActivity.showMessage(ShareLinkActivity.this, message);
                    return;
                }

                // A destination without a name or parent gets a parent at the account root and a
                // fixed placeholder name before it is turned into a uri.
                if (destFileId.getName() == null || destFileId.getParent() == null) {
                    destFileId.setParent(new FileId(destFileId.getAccount(), null));
                    destFileId.setName("MSC1329");
                }

                final Uri msUri = FileIdUtils.toUri(destFileId);

                shareUri(msUri);
            }

            // Writes the response as JSON into the offline_files row whose local_uri equals the
            // bundle's current file uri, which is the uri recorded by upsertRecord.
            public void saveStreamResponse(StreamCreateResponse streamResponse) {
                OfflineFiles offlineFiles = OfflineFiles.getInstance();
                Uri localUri = chatBundle.getFileUri();
                ContentValues values = new ContentValues(1);
                values.put("stream_create_response", new Gson().toJson(streamResponse));
                // Fills the shared static OfflineFiles.selectionArgs slot just before the update
                // that reads it.
                OfflineFiles.selectionArgs[0] = localUri.toString();
                offlineFiles.dbHelper.getWritableDatabase().update("offline_files", values, "local_uri = ?", OfflineFiles.selectionArgs);
            }

            @Override
            public void onFinished(boolean hasMessage) {
                // Without a message, the base class's delayedRunnable is scheduled 2500 ms later;
                // with a message, any pending run is cancelled.
                if (!hasMessage) {
                    AppContext.handler.postDelayed(delayedRunnable, 2500);
                } else {
                    AppContext.handler.removeCallbacks(delayedRunnable);
                }
            }

            @Override
            public void onError(int operation, Throwable e) {
                if (onShareFinished(e))
                    return;
                DialogUtils.reportError(e);
                AppContext.showErrorToast(StringResources.default_error_msg);
                finish();
            }
        };

        // The callback is wrapped in MainThreadStreamListener before the upload starts; the task
        // id is then stored against the local uri.
        ChatUtils.saveFileOffline(chatBundle, null, new MainThreadStreamListener(tcb));
        int requestId = ChatUtils.bundleRequestId(chatBundle);
        OfflineFiles.getInstance().setTaskId(requestId, uri);
    }

    @Override
    public BaseShareActivity.ShareItem getShareItem() {
        // Resolves the bundle's uri to an entry uri and pairs it with the bundle's mime type.
        if (chatBundle != null) {
            return new BaseShareActivity.ShareItem(UriOps.resolveEntryUri(chatBundle.getFileUri(), null), chatBundle._mimeType);
        }
        return null;
    }

    /**
     * The bundle is handled here only when it asks for a file upload.
     */
    @Override
    public boolean handle(ChatBundle cb) {
        return cb._shouldUploadFile;
    }

    /**
     * Before the base class finishes, the bundle is re-prepared with pendingUri; a null pendingUri
     * keeps the file uri it has.
     */
    @Override
    public boolean onShareFinished(@Nullable Throwable error) {
        prepareShareBundle(chatBundle, pendingUri);
        return super.onShareFinished(error);
    }
}
