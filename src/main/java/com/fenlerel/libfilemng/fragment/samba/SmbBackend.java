/*
 * Supplies one shared SMB backend, found by reflection so that a separate implementation class can
 * provide it. loadImpl reads the public static INST field of com.fenlerel.networking.SmbImpl. If
 * that lookup fails, it prints the stack trace and falls back to this base class, whose methods
 * return null or do nothing, so callers must handle null results.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.net.Uri;
import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class SmbBackend {

    /**
     * Protected so an implementation can subclass it, while other code goes through INST.
     */
    protected SmbBackend() {
    }
    private static SmbBackend loadImpl() {
        try {
            Class smbImplClass = Class.forName("com.fenlerel.networking.SmbImpl");

            Field inst = smbImplClass.getField("INST");

            // get(null) reads a static field; a value of another type fails the cast and is caught
            // by the same handler.
            return (SmbBackend) inst.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SmbBackend();
    }

    /**
     * Resolved once, when the class is initialised.
     */
    public static final SmbBackend INST = loadImpl();

    /**
     * Base behaviour: no locations, entries, streams or fragments are available without an
     * implementation.
     */
    public List<LocationInfo> getLocationInfo(Uri uri) {
        return null;
    }

    public FileEntry[] enumFolder(Uri folder) {
        return null;
    }

    public FileEntry uploadFile(Uri parentDirUri, String fileName, InputStream stream) throws IOException {
        return null;
    }

    public FileEntry createFolder(Uri parentDirUri) {
        return null;
    }

    public FileEntry getEntryByUri(Uri uri, int i) {
        return null;
    }


    public InputStream openFile(Uri uri) {
        return null;
    }


    public DirFragment getServerFragment()
    {
        return null;
    }

    public DirFragment getDirFragment()
    {
        return null;
    }

    public void addServer(Fragment f)
    {

    }

	public void uploadStream(String fullname, InputStream in) {

		
	}
}
