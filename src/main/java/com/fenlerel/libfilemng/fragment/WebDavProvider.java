/*
 * Exposes one shared WebDAV provider, INST, chosen when the class loads. It looks up an
 * implementation class by name through reflection and reads that class's static INST field. If any
 * step fails, it falls back to an instance of this base class. In the base class, the query
 * methods return null and addServer does nothing. The stream, delete and upload methods throw
 * UnsupportedOperationException, so callers must handle both outcomes.
 */
package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.WebDavServer;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WebDavProvider {

    /**
     * Set once during class initialization, so every caller shares the same provider for the life
     * of the process.
     */
    public static final WebDavProvider INST = loadImpl();

    private static WebDavProvider loadImpl() {
        Class<?> cls;
        try {
            cls = Class.forName("com.fenlerel.networking.WebDavImpl");
            // get(null) reads a static field. A missing class, a missing field, or a value that is
            // not a WebDavProvider all raise exceptions that the catch below handles.
            return (WebDavProvider) cls.getField("INST").get(null);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback base instance gives null from the lookup methods rather than failing.
            return new WebDavProvider();
        }
    }

    public List<LocationInfo> getLocationInfo(Uri uri) {
        return null;
    }

    public FileEntry getEntry(Uri uri) {
        return null;
    }

    public List<FileEntry> enumFolder(Uri uri, WebDavServer webDavServer) throws IOException {
        return null;
    }

    public FileEntry createFolder(Uri uri, String name, WebDavServer webDavServer) {
        return null;
    }

    public com.fenlerel.libfilemng.fragment.base.DirFragment getServerFragment() {
        return null;
    }

    public com.fenlerel.libfilemng.fragment.base.DirFragment getFragment() {
        return null;
    }

    public void addServer(Fragment fragment) { }

    public Uri getExtUri(Uri uri, WebDavServer webDavServer) {
        return null;
    }

    /**
     * Protected, so only this class's reflective fallback and subclasses can create instances.
     */
    protected WebDavProvider() { }

    public InputStream openFile(Uri uri) throws IOException {
        // Unchecked, so it is not covered by the declared IOException and callers catching only
        // IOException will not handle it.
        throw new UnsupportedOperationException();
    }

    public void delete(Uri uri, WebDavServer webDavServer) throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the stream as the file named name in the folder and gives its entry.
     */
    public FileEntry uploadFile(Uri folder, String name, InputStream in) throws IOException {
        throw new UnsupportedOperationException();
    }
}
