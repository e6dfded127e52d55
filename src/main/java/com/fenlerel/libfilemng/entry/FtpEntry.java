/*
 * Represents one item on an FTP server, or the server itself, as a browser entry. The constructors
 * fill the shared fields through setFile, which copies the type, size, timestamp and write flag
 * from an FTPFile; the URI constructor also looks up the matching server and gets an FTPClient for
 * it. getFullPath joins _path and the file name. The delete, thumbnail and stream methods parse
 * that path into a URI for FtpImpl. rename and deleteDirectory send raw FTP commands through
 * _ftpClient, which only the URI constructor sets, and only when it finds a server. A server entry
 * deletes by removing the server from ServerStore.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import app.filemng.support.ServerStore;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.resources2.DrawableIds;
import app.resources2.StringResources;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.networking.FtpImpl;
import com.fenlerel.office.exceptions.AccessDeniedException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An entry for one FTP item, or for a whole server when _isServer is set. _path is the parent
 * location and _file.getName() the last segment; getFullPath joins them.
 */
public class FtpEntry extends BaseLockableEntry {
    public long _lastModified;
    public long _size;
    public boolean _canWrite;
    public FTPFile _file;
    public FtpServer _server;
    public boolean _isServer;
    public boolean _isDirectory;
    public Uri _uri;
    public FTPClient _ftpClient;
    public String _path;

    /**
     * Builds the server root entry, whose file name is the server's FTP URI. Type 1 is FTPFile's
     * directory type, so setFile marks the entry as a directory and the unknown-mime icon is
     * replaced by the folder icon.
     */
    public FtpEntry(FtpServer ftpServer, int rootIcon) {
        FTPFile f = new FTPFile();
        f.setName(FileEntry.FTP_URI.buildUpon().authority(ftpServer.host).build().toString());
        f.setTimestamp(Calendar.getInstance());
        f.setType(1);
        setFile(f);
        _server = ftpServer;
        _icon = rootIcon;
        _isServer = true;
        if (_isDirectory && rootIcon == DrawableIds.ic_mime_unknown) {
            _icon = DrawableIds.ic_folder;
        }
    }

    /**
     * Parses a full FTP URI. The server parameters are stripped before the name and the parent
     * path are split off, so they never end up in _path.
     */
    public FtpEntry(String uriPath) {
        _uri = Uri.parse(uriPath);
        FtpServer ftpServer = null;
        try {
            ftpServer = (FtpServer) ServerStore.instance.findServerFromUri(_uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ftpServer != null) {
            _server = ftpServer;
            try {
                uriPath = ServerStore.stripServerParams(_uri).toString();
                _ftpClient = FtpImpl.INST.getFtpClient(_uri, ftpServer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Uri uri = Uri.parse(uriPath);
        String name = uri.getLastPathSegment();
        // If the server returns no information for the item, a fallback with type 0 (a plain file)
        // and the current time is used instead.
        FTPFile file = FtpImpl.INST.getFtpFileInfo(ftpServer, uri, null);
        if (file == null) {
            file = new FTPFile();
            file.setName(name);
            file.setTimestamp(Calendar.getInstance());
            file.setType(0);
        }
        int lastName = 0;
        if (name != null)
            lastName = name.length();
        _path = uriPath.substring(0, uriPath.length() - lastName - 1);

        setFile(file);
        String path = uri.getPath();
        // An empty path means the URI names only the host, so the entry is the server root. If the
        // lookup left it without a name, its name becomes the server URI.
        if (path.isEmpty()) {
            _isServer = true;
            _isDirectory = true;
            if (file.getName() == null && ftpServer != null) {
                file.setName(FileEntry.FTP_URI.buildUpon().authority(ftpServer.host).build().toString());
            }
        }
    }

    public FtpEntry(FTPFile file) {
        setFile(file);
    }

    @Override
    public boolean isDirectory() {
        return _isDirectory;
    }

    @Override
    public boolean isDeletable() {
        // can't delete root
        return !_isServer;
    }

    /**
     * Deletes the item. A server entry is removed from the stored server list, which is then
     * saved; a directory is emptied recursively through deleteDirectory; a file is passed to
     * FtpImpl.
     */
    @Override
    public void loadContent() {

        if(_isServer)
        {
            ServerStore.instance.deleteServer(_server);
            ServerStore.instance.persistServerList();
            return;
        }
        try {
            boolean isDirectory = _file.isDirectory();
            if(isDirectory)
                deleteDirectory(Uri.parse(getFullPath()).getPath(), "");
            else
                FtpImpl.INST.deleteFile(
                    _server, Uri.parse(getFullPath()), isDirectory);

        } catch (Exception t) {
            // Checked failures are wrapped so that they reach the caller as runtime exceptions.
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new RuntimeException(t);
        }
    }

    /**
     * Decodes in two passes: first only the bounds, to pick a sample size for max_w by max_h, then
     * the pixels. The stream is opened a second time because the first pass used it up. Any
     * failure, or an image with no readable size, returns null.
     */
    @Override
    public Bitmap createThumbnail(int max_w, int max_h) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Uri oUri = Uri.parse(getFullPath());

        try {
            InputStream is = FtpImpl.INST.getFtpInputStream(_server, oUri);
            if (is != null) {
                BitmapFactory.decodeStream(is, null, options);
                is.close();

                if (options.outWidth > 0 && options.outHeight > 0) {
                    // create real thumb
                    options.inSampleSize = FileListEntry.calculateSampleSize(max_w, max_h, options.outWidth, options.outHeight);
                    options.inJustDecodeBounds = false;
                    is = FtpImpl.INST.getFtpInputStream(_server, oUri);
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is, null, options);
                        is.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * The server root counts as writable even though isEditable rejects it.
     */
    @Override
    public boolean isWritable() {
        return _isServer || _canWrite;
    }

    /**
     * Returns the cached _uri as text when it has both a scheme and an authority. Otherwise it
     * rebuilds _uri from getFullPath and adds the server parameters. With no server, _uri is still
     * reset to the bare full path, but null is returned.
     */
    public String getAbsolutePath() {
        String uri = null;
        if (_uri == null || _uri.getScheme() == null || _uri.getAuthority() == null) {
            _uri = Uri.parse(getFullPath());

            try {
                if (_server != null) {
                    _uri = ServerStore.withServerParams(_uri, _server);
                    uri = _uri.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = _uri.toString();
        }
        return uri;
    }

    @Override
    public InputStream openInputStream() throws FileNotFoundException {
        if (_isDirectory) {
            return null;
        }

        return FtpImpl.INST.getFtpInputStream(_server, Uri.parse(getFullPath()));
    }

    /**
     * A server shows its user name, or the anonymous-server string when the user is empty. A
     * server entry with no server object shows an empty description.
     */
    @Override
    public CharSequence getDescription() {
        if (_isServer) {
            if (_server != null) {
                if (TextUtils.isEmpty(_server.user)) {
                    return AppContext.get().getString(StringResources.ftp_server_anon);
                } else {
                    return _server.user;
                }
            }
            return "";
        }

        return super.getDescription();
    }

    @Override
    public String getFileName() {
        if (_isServer && _server != null && !TextUtils.isEmpty(_server.displayName)) {
            return _server.displayName;
        }
        return _file.getName();
    }

    @Override
    public long getTimestamp() {
        return _lastModified;
    }

    /**
     * The first call fills _uri; the fallback parses again only if that left it null.
     */
    @Override
    public Uri getUri() {
        getAbsolutePath(); // caches _uri as a side effect
        if (_uri == null) {
            _uri = Uri.parse(getAbsolutePath());
        }
        return _uri;
    }

    /**
     * Server roots always use the FTP icon, whatever _icon holds.
     */
    public int getIconResource() {
        if (_isServer)
            return DrawableIds.ic_ftp;
        return getIcon();
    }

    @Override
    public boolean isMakeWhiteIcon() {
        return _isServer;
    }

    @Override
    public boolean isImage() {
        return getIcon() == DrawableIds.ic_mime_image;
    }

    /**
     * Renames on the server with RNFR and then RNTO, using names relative to the client's working
     * directory. A file keeps its extension: with extension "pdf", "report" becomes "report.pdf",
     * and "report.pdf" stays as it is. An unchanged name returns without contacting the server.
     */
    @Override
    public void rename(String newName) throws Exception {
        Debug.assrt(isEditable());

        if (!_isDirectory) {
            String ext = "." + getExtension();
            if (!newName.endsWith(ext))
                newName = newName + ext;
        }

        String oldName = getFileName();
        if (oldName.equals(newName)) {
            return;
        }

        try {
            String fileName = getFileName();
            // RNTO is sent only if RNFR gets a 3xx reply. If either reply is not positive, the
            // rename is treated as refused.
            if (FTPReply.isPositiveIntermediate(_ftpClient.sendCommand(FTPCmd.RNFR.name(), fileName))
                    && FTPReply.isPositiveCompletion(_ftpClient.sendCommand(FTPCmd.RNTO.name(), newName))) {
                // The file info is refreshed through MLST when the server returns it, and _uri is
                // cleared so that getUri rebuilds it with the new name.
                FTPFile inf = _ftpClient.mlistFile(newName);
                if (inf != null) {
                    _file = inf;
                }
                _uri = null;
                _lastModified = _file.getTimestamp() != null ? _file.getTimestamp().getTimeInMillis() : System.currentTimeMillis();
                clearCachedNames();
            } else {
                throw new AccessDeniedException(fileName);
            }
        } catch (Exception e) {
            // The error is logged and rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean isDescriptionAsTitle() {
        return _isServer;
    }

    @Override
    public long getSize() {
        return _size;
    }

    /**
     * Server root entries already carry a full FTP URI as their name and are returned unchanged.
     * Other entries join _path and the name with a slash, or return just the name when _path is
     * null.
     */
    public final String getFullPath() {
        String fileName = _file.getName();
        if (fileName != null && fileName.startsWith(FileEntry.FTP_URI.toString())) {
            return _file.getName();
        }
        fileName = _file.getName();
        if (_path != null)
            fileName = _path + "/" + _file.getName();

        return fileName;
    }

    @Override
    public boolean isEditable() {
        return !_isServer && _canWrite;
    }

    public boolean isRootServer() {
        return _isServer;
    }

    /**
     * Ignores null. A directory keeps its previous size, a missing timestamp falls back to the
     * current time, and every file is marked writable.
     */
    public final void setFile(FTPFile file) {
        if (file == null)
            return;
        _file = file;
        _isDirectory = file.isDirectory();
        if (!_isDirectory) {
            _size = file.getSize();
        }
        _lastModified = file.getTimestamp() != null ? file.getTimestamp().getTimeInMillis() : System.currentTimeMillis();
        _canWrite = true;
    }

    /**
     * Deletes dir/curDir depth first: files go with DELE, subdirectories by recursion, and the
     * directory itself with RMD once its children are gone. An empty or null listing removes the
     * directory at once. For dir "/a" and curDir "", "/a" is listed, file "x" is deleted as
     * "/a/x", and subdirectory "b" goes to a call with "/a" and "b", which lists "/a/b".
     */
    public final void deleteDirectory(String dir, String curDir) throws Exception {

        String dirToList = dir;
        if (!curDir.equals("")) {
            dirToList = dir + "/" + curDir;
        }

        FTPFile arr[] = _ftpClient.listFiles(dirToList);
        if (arr == null || arr.length == 0) {
            if (!FTPReply.isPositiveCompletion(_ftpClient.sendCommand(FTPCmd.RMD.name(), dirToList))) {
                throw new AccessDeniedException(dirToList);
            }
            return;
        }

        for (FTPFile anArr : arr) {
            String fileName = anArr.getName();
            // Skips the self and parent links, which would otherwise be walked again or deleted.
            if (fileName.equals(".") || fileName.equals("..")) {
                continue;
            }
            String filePath = dir + "/" + curDir + "/" + fileName;
            if (curDir.equals("")) {
                filePath = dir + "/" + fileName;
            }
            if (anArr.isDirectory()) {
                deleteDirectory(dirToList, fileName);
            } else {
                // Any refused command throws AccessDeniedException at once; items already removed
                // stay deleted.
                if (!FTPReply.isPositiveCompletion(_ftpClient.sendCommand(FTPCmd.DELE.name(), filePath))) {
                    throw new AccessDeniedException(filePath);
                }
            }
        }

        if (!FTPReply.isPositiveCompletion(_ftpClient.sendCommand(FTPCmd.RMD.name(), dirToList))) {
            throw new AccessDeniedException(dirToList);
        }
    }
}
