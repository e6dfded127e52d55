/*
 * Provides the SMB feature through one shared instance, INST, chosen when the class loads.
 * loadImpl reads the public static INST field of com.fenlerel.networking.SmbImpl by reflection. If
 * the class, the field or the cast fails, it falls back to this base class, whose methods do
 * nothing and return null.
 */
package app.smb.network;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Default no-op SMB implementation, used when com.fenlerel.networking.SmbImpl cannot be loaded.
 */
public class SmbProvider {
    /**
     * INST is initialised once at class load, so when the fallback is in use, each method that
     * returns a value gives null.
     */
    public static final SmbProvider INST = loadImpl();

    public DirFragment getServerFragment() {
        return null;
    }

    public DirFragment getDirFragment() {
        return null;
    }

    public FileEntry getEntryByUri(Uri uri, int options) {
        return null;
    }

    public FileEntry[] enumFolder(Uri uri) {
        return null;
    }

    public List<LocationInfo> getLocationInfo(Uri uri) {
        return null;
    }

    public void addServer(Fragment activity) {
        //do nothing
    }

    public FileEntry createFolder(Uri parentUri) {
        return null;
    }

    /**
     * Upload data to the server
     */
    public void uploadStream(String path, final InputStream in) {
        //do nothing
    }

    public InputStream openFile(Uri uri) throws IOException {
        return null;
    }

    public FileEntry uploadFile(Uri uri, String name, InputStream fallback) throws IOException {
        return null;
    }

    public static SmbProvider loadImpl() {
        try {
            String className = "com.fenlerel.networking.SmbImpl";
            Class<?> cls = Class.forName(className);
            Field instance = cls.getField("INST");
            // get(null) reads a static field. The value must be an SmbProvider subclass; otherwise
            // the ClassCastException is caught below and the fallback is used.
            return (SmbProvider)instance.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SmbProvider();
    }
}
