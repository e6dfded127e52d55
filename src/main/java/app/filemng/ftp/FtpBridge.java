/*
 * Optional FTP support, resolved when the class loads: INST is the networking module's
 * implementation if that class is present, otherwise a base instance whose methods return null or
 * do nothing. Callers must therefore handle a null result from every method.
 */
package app.filemng.ftp;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class FtpBridge {
    public final static FtpBridge INST = loadImpl();

    /**
     * Looks up the public static INST field of the FtpImpl class by name; a missing class, a
     * missing field or a failed cast is caught, logged and replaced by a plain FtpBridge.
     */
    public static FtpBridge loadImpl() {
        try {
            Class<?> klass = Class.forName("com.fenlerel.networking.FtpImpl");
            Field inst = klass.getField("INST");
            return (FtpBridge) inst.get(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new FtpBridge(); // Return a dummy "do nothing" bridge
        }
    }

    public List<LocationInfo> getLocationInfo(Uri uri) {
        return null;
    }

    public FileEntry[] enumFolder(Uri uri) {
        return null;
    }

    public DirFragment getFtpDirFragment() {
        return null;
    }

    public DirFragment getFtpServerFragment() {
        return null;
    }

    public FileEntry getFtpEntryByUri(Uri uri) {
        return null;
    }

    public void addServer(Fragment fragment) {
        return;
    }

    public InputStream getFtpInputStream(FtpServer clientServer, Uri uri) {
        return null;
    }


    /**
     * The base version returns null without reading the stream.
     */
    public FileEntry uploadFile(Uri server, String toName, InputStream fis) throws Exception {
        return null;
    }

    public FileEntry createFolder(FtpServer server, Uri uri, String name) {
        return null;
    }
}
