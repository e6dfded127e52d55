package com.fenlerel.office;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.about.StoreFactory;
import app.async.BackgroundTask2;
import app.core.AppPackageLists;
import app.fileitems.FileEntry;
import app.resources2.PendingOpActivity;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.libfilemng.fragment.chooser.ChooserArgs;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The screen that picks a folder or file for another screen or app, saves content there, or
 * shows a file's versions: it hosts a DirectoryChooserFragment set up from its intent (extras
 * "mode", a ChooserMode, and "path", the folder to start in) and returns the chosen uri as its
 * result.
 */
public class FileSaver extends PendingOpActivity implements DirectoryChooserFragment.ChooserCallbacks {

    private static final String PREFS_LOCATIONS = "PREFS_DIRECTORY_CHOOSER_APPS_OPENED_LOCATIONS";

    /** The folder the last OpenFile chooser was left in. */
    public static String lastOpenFolder;

    public FileSaverArgs saverArgs;

    /** A dialog shown over the saver at start; it calls onDialogDone() once dismissed. */
    public interface DialogJob {
        void show(FileSaver host);
    }

    public final Queue<DialogJob> dialogJobs = new ArrayDeque<>();
    public boolean dialogShowing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saverArgs = new FileSaverArgs(getIntent());
        if (savedInstanceState == null) {
            String caller = getCallingActivity() != null ? getCallingActivity().getPackageName() : "null";
            DirectoryChooserFragment chooser = DirectoryChooserFragment.newInstance(createChooserArgs(getIntent(), caller));
            chooser.show(getSupportFragmentManager(), chooser.getFragmentTag());
        }
        showStartupPrompts();
    }

    /**
     * The chooser set up as the intent asks: its mode (a ChooserMode or its ordinal), and the
     * folder to start in (else where the caller's last chooser was left).
     */
    public static ChooserArgs createChooserArgs(Intent intent, String callerKey) {
        ChooserMode chooserMode = getChooserMode(intent);
        Object path = intent.getExtras() != null ? intent.getExtras().get("path") : null;
        Uri start = path instanceof Uri ? (Uri) path : path instanceof String ? Uri.parse((String) path) : getInitialUri(callerKey);
        ChooserArgs args = DirectoryChooserFragment.createArgs(chooserMode, start, false, null, null);
        args.onlyLocal = intent.getBooleanExtra("onlyLocalFiles", args.onlyLocal);
        return args;
    }

    /** The mode the intent asks for: a ChooserMode or its ordinal, else a pick for GET_CONTENT and Save as for the rest. */
    public static ChooserMode getChooserMode(Intent intent) {
        Serializable mode = intent.getSerializableExtra("mode");
        return mode instanceof ChooserMode ? (ChooserMode) mode
                : mode instanceof Integer ? ChooserMode.values()[(Integer) mode]
                : Intent.ACTION_GET_CONTENT.equals(intent.getAction()) ? ChooserMode.PickFile : ChooserMode.SaveAs;
    }

    /** Shows the queued start dialogs one after another; subclasses queue theirs first. */
    public void showStartupPrompts() {
        if (!dialogShowing)
            showNextDialog();
    }

    public void showNextDialog() {
        DialogJob job = dialogJobs.poll();
        dialogShowing = job != null;
        if (job != null)
            job.show(this);
    }

    public void onDialogDone() {
        showNextDialog();
    }

    /*
     **********************************
     * CHOOSER CALLBACKS
     **********************************
     */

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onDirectoryChosen(Uri uri) {
        return onUriChosen(uri);
    }

    /** Returns the picked entries: the first as the data, all of them as clip data. */
    @Override
    public boolean onEntriesChosen(FileEntry[] entries) {
        if (entries.length == 0)
            return false;
        Intent data = new Intent();
        data.setData(entries[0].getUri());
        ClipData clip = ClipData.newRawUri(null, entries[0].getUri());
        for (int i = 1; i < entries.length; i++)
            clip.addItem(new ClipData.Item(entries[i].getUri()));
        data.setClipData(clip);
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public void setPickerActive(boolean active) {
        if (!active && !isFinishing())
            finish();
    }

    @Override
    public boolean onSaveRequested(Uri folderUri, Uri intentUri, @Nullable FileEntry entry, String mimeType, String ext, String name) {
        // a pick reports the picked file itself: that is the answer, not a copy to make over it
        if (getChooserMode(getIntent()) != ChooserMode.SaveAs)
            return onUriChosen(intentUri);
        String fileName = ext == null || ext.isEmpty() || name.endsWith(ext) ? name : name + (ext.startsWith(".") ? "" : ".") + ext;
        return saveFile(intentUri != null ? intentUri : getIntent().getData(), folderUri, entry, fileName,
                intentUri != null ? intentUri.toString() : null, name);
    }

    /** Returns the chosen uri to the caller and closes. */
    public boolean onUriChosen(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }

    /**
     * Copies the content at srcUri into the folder dstUri as dstFileName (over dstFileEntry when
     * that is the file chosen), in the background; the saved file's uri becomes the result.
     */
    public boolean saveFile(final Uri srcUri, final Uri dstUri, @Nullable final FileEntry dstFileEntry, final String dstFileName,
                            @Nullable String uriFromOriginalIntentToEdit, @Nullable String realNameFromUri) {
        if (srcUri == null)
            return onUriChosen(dstUri);
        new BackgroundTask2() {
            FileEntry saved;

            @Override
            public void doInBackground() {
                try (InputStream is = UriOps.openInputStream2(srcUri)) {
                    saved = UriOps.uploadFile(dstUri, dstFileName, is, null, null, dstFileEntry);
                } catch (Exception e) {
                    saved = null;
                }
            }

            @Override
            public void onPostExecute() {
                if (saved != null) {
                    onUriChosen(saved.getUri());
                } else {
                    Toast.makeText(AppContext.get(), StringResources.dropbox_stderr, Toast.LENGTH_LONG).show();
                    onCancel();
                }
            }
        }.start();
        return true;
    }

    /*
     **********************************
     * HELPERS FOR OTHER SCREENS
     **********************************
     */

    /** An intent for the saver: a request to pick or save that names its mode. */
    public static boolean isSaveIntent(@Nullable Intent intent) {
        return intent != null && intent.getSerializableExtra("mode") instanceof ChooserMode;
    }

    /** Where a chooser for that caller ("null" for none) starts: where it was left last time. */
    public static Uri getInitialUri(String callerKey) {
        String last = AppContext.get().getSharedPreferences(PREFS_LOCATIONS, Context.MODE_PRIVATE).getString(callerKey, null);
        return last != null ? Uri.parse(last) : FileEntry.INTERNAL_STORAGE_URI;
    }

    public static Uri getStartFolderUri(String callerKey) {
        return getInitialUri(callerKey);
    }

    /**
     * Opens the folder in the file manager (its package if installed, else this app), scrolled to
     * the entry when one is given; flags are added to the intent.
     */
    public static void openInFileManager(Uri folderUri, @Nullable Uri entryUri, Activity activity, int flags) {
        Intent intent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
        intent.setClassName(AppUtils.resolvePackageName(AppPackageLists.getFileManagerPackages()), "com.fenlerel.files.FileBrowser");
        intent.setData(folderUri);
        if (entryUri != null) {
            intent.putExtra("scrollToUri", entryUri);
            intent.putExtra("highlightWhenScrolledTo", true);
        }
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    public static void openInFc(Uri folderUri, @Nullable Uri entryUri, Activity activity, int flags) {
        openInFileManager(folderUri, entryUri, activity, flags);
    }

    public static void screenReader(Uri folderUri, @Nullable Uri entryUri, Activity activity, int flags) {
        openInFileManager(folderUri, entryUri, activity, flags);
    }

    public static void showSavedFile(Uri folderUri, @Nullable Uri entryUri, Activity activity, int flags) {
        openInFileManager(folderUri, entryUri, activity, flags);
    }

    public static void prepareSave(Uri folderUri, @Nullable Uri entryUri, Activity activity, int flags) {
        openInFileManager(folderUri, entryUri, activity, flags);
    }

    /**
     * Asks to update the file manager, whose installed version can't do what was asked; the
     * button opens its store page. A negative button id of -1 shows none.
     */
    public static void showUpdateDialog(FragmentActivity activity, int titleId, int messageId, int buttonId, int negativeButtonId) {
        String pkg = AppUtils.resolvePackageName(AppPackageLists.getFileManagerPackages());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(buttonId, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, StoreFactory.getStore().getDetailsUri(pkg))));
        if (negativeButtonId != -1)
            builder.setNegativeButton(negativeButtonId, null);
        builder.show();
    }

    public static void showUpdatePrompt(FragmentActivity activity, int titleId, int messageId, int buttonId, int negativeButtonId) {
        showUpdateDialog(activity, titleId, messageId, buttonId, negativeButtonId);
    }
}
