/*
 * Groups the nested TaskListener, through which a storage task reports a ready file, a prompt, a
 * dismissal, an error or a success.
 */
package app.base.ui.listeners;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

public interface StorageListener {

    interface TaskListener {
        void onFileReady(FileEntry fileEntry);

        void onPrompt();

        void onDismiss();

        void onError(Throwable e);

        void onSuccess(@Nullable String message);
    }

}
