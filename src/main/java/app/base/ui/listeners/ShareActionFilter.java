package app.base.ui.listeners;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.fileitems.FileEntry;

public interface ShareActionFilter {

    /**
     * Returns true when the hook shared the file itself; by default it does not, and the caller
     * shares. Neither argument is ever null.
     */
    default boolean handleShare(@NonNull Activity activity, @NonNull FileEntry path) {
        return false;
    }
}
