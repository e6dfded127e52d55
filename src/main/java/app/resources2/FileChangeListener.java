/*
 * Callback for file changes: one method takes a path string and the others take a FileId that is
 * marked non-null.
 */
package app.resources2;

import androidx.annotation.NonNull;

import com.fenlerel.connect.common.files.FileId;

public interface FileChangeListener {
    public void invalidateSpaceCache(String path);

    public void updateAvailableOffline(@NonNull FileId fileId);

    public void deleteAvailableOffline(@NonNull FileId fileId);

    public void reloadDir(@NonNull FileId parentDir);
    public void removeDir(@NonNull FileId parentDirId);
}
