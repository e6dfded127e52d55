/*
 * Declares the UI side of a paste task. Methods marked for worker threads take the task and return
 * or wait on a dialog outcome (overwrite choice, error buttons, premium notice, password), while
 * main-thread methods attach the connection, report progress, handle cancellation and deliver the
 * final results.
 */
package com.fenlerel.libfilemng.copypaste;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.filetasks.StatusPair;
import b.a.ui.privovia.TaskProgress;

import com.fenlerel.android.ui.modaltaskservice.PrivoViaUIConnection;
import app.fileitems.FileEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPasteTaskUi {
    @MainThread
    void setMtc(@NonNull PrivoViaUIConnection mtc);

    /**
     * Runs off the main thread, so an implementation can wait for the user's answer; it must
     * return a non-null result.
     */
    @NonNull
    @WorkerThread
    StatusPair askForOverwriteUi(@NonNull PasteTask task, final boolean onlyUpdate, @NonNull String name, @NonNull String realDstPath);

    @WorkerThread
    int waitForDialogShowError(@NonNull PasteTask task, @NonNull String message, boolean showRetry, @NonNull String button1, @NonNull String button2);

    @UiThread
    void uiResumedUi();

    @WorkerThread
    void waitForPremiumDialog(@NonNull PasteTask task, @NonNull String title, boolean isVersionSpecific, @NonNull String vName, @NonNull String customText);

    /**
     * Callers must handle a null result.
     */
    @Nullable
    @WorkerThread
    String waitForDialogAskForPassword(@NonNull PasteTask task);

    /**
     * Unlike the dialog methods above, progress arrives on the main thread.
     */
    @MainThread
    void mtcReportProgress(@NonNull TaskProgress tp);

    @MainThread
    void onCancelledUi();

    /**
     * Gets the entries both as a list and keyed by Uri, plus the set of destination Uris that
     * already exist; args may be null.
     */
    @MainThread
    void onFinished(boolean copyOnlyMode, @NonNull List<FileEntry> entries, @NonNull Map<Uri, FileEntry> entriesByUri, @NonNull Set<Uri> dstAlreadyExists, @Nullable PasteArgs args);
}
