/*
 * Callback for a directory change, given the directory's Uri and nullable favourite and shared
 * flags.
 */
package app.directory;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DirectoryUpdateListener
{
    void onDirectoryUpdated(@NonNull Uri uri, @Nullable Boolean fav, @Nullable Boolean shared);
}
