/*
 * Holds general file helpers plus one process-wide Jackson ObjectMapper. deleteRecursively removes
 * a tree depth first. getCacheDirectory prefers external cache storage and falls back to internal
 * storage. getObjectMapper lazily creates the shared mapper.
 */
package app.files2;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.ui.AppContext;

import java.io.File;

public class FileUtils {

    /**
     * listFiles() returns null for a plain file, so a file is deleted directly. Once one child
     * fails, && short-circuits and the remaining siblings are not attempted. Any Throwable yields
     * false.
     */
    public static boolean deleteRecursively(File file) {
        boolean result = false;
        try {
            boolean deleteChildren = true;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children)
                    deleteChildren = deleteChildren && deleteRecursively(child);
            }
            if (deleteChildren && file.delete()) {
                result = true;
            }
        } catch (Throwable e) {
        }

        return result;
    }

    public static File getCacheDirectory() {
        File result = null;
        try {
            result = AppContext.get().getExternalCacheDir();
        } catch (Throwable t) {

        }

        // Falls back when the external cache is unavailable (null) or is not a directory, for
        // example when external storage is absent.
        if (result == null || !result.isDirectory()) {
            result = AppContext.get().getCacheDir();
        }

        return result;
    }
    public static ObjectMapper objectMapper;

    @NonNull
    public static synchronized ObjectMapper getObjectMapper() {
        if (objectMapper != null) {
            return objectMapper;
        }
        objectMapper = new ObjectMapper();
        return objectMapper;
    }


}
