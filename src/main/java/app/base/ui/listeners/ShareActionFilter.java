package app.base.ui.listeners;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.fileitems.FileEntry;

public interface ShareActionFilter {

    /**
     * Returns true when the action applies. Neither argument is ever null.
     */
    public boolean accept(@NonNull Activity activity, @NonNull FileEntry path);
}
