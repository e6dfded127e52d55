/*
 * Gives the file manager FTP and FTPS access through Apache Commons Net: it logs clients in, lists
 * folders, reads file info, downloads, uploads, creates folders and deletes files, and wraps
 * listing records as file entries. Connection settings come from a saved server found for the URI
 * when there is one, otherwise from the URI's own port and user info. Listings and file-info
 * lookups share cached clients held in a static map. Folder creation, deletion, download and
 * upload each open their own client and shut it down afterwards; for a download, that happens when
 * the returned stream is closed.
 */
package com.fenlerel.networking;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.filemng.ftp.FtpBridge;
import app.filemng.ftp.FtpServerLoader;
import app.filemng.support.ServerStore;
import app.res.strings.StringIds;
import app.async.BackgroundTask;
import app.ui.AppContext;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.FtpServerDialog;
import com.fenlerel.libfilemng.fragment.ftp.FtpDirFragment;
import com.fenlerel.libfilemng.fragment.ftp.FtpServerFragment;
import com.fenlerel.office.exceptions.AccessDeniedException;
import com.fenlerel.office.exceptions.RemoteFileNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class FtpImpl extends FtpBridge {
    /**
     * Shared instance; the instance methods keep no fields of their own, so all state lives in the
     * static client map.
     */
    public static final FtpImpl INST = new FtpImpl();

    public static final String TAG = "FtpImpl";

    /**
     * Cached clients keyed by URI authority, or authority plus "/" plus the saved server's key;
     * every read or change of the map synchronizes on the map itself.
     */
    public static HashMap<String, FTPClient> ftpClients = new HashMap<>();

    /**
     * Sends QUIT and then disconnects, each in its own try, so a failed QUIT still closes the
     * socket; a null client is ignored and no exception escapes.
     */
    public static void shutdownQuietly(FTPClient client) {
        if (client == null) return;
        try {
            client.sendCommand(FTPCmd.QUIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DirFragment getFtpServerFragment() {
        return new FtpServerFragment();
    }

    @Override
    public DirFragment getFtpDirFragment() {
        return new FtpDirFragment();
    }

    @Override
    public List<LocationInfo> getLocationInfo(Uri uri) {
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return FtpServerFragment.buildLocationList();
        } else {
            return FtpDirFragment.buildLocationList(uri, null);
        }
    }

    @Override
    public void addServer(Fragment caller) {
        // Passing null opens the dialog for a new server rather than for an existing one.
        FtpServerDialog dlg = FtpServerDialog.newInstance(null);
        dlg.showFromFragment(caller);
    }

    //////////////////////// FTP methods ////////////////////////

    public static void connectClient(FTPClient ftpClient, Uri uri, FtpServer server) throws Exception {
        // An already connected client is returned untouched, so calling this again never logs in
        // twice.
        if (ftpClient.isConnected())
            return;

        String message = "Client not connected. Server: " + server;
        int port = 21;
        String username = "anonymous";

        if (server != null) {
            port = server.port;
        } else if (uri.getPort() != -1) {
            port = uri.getPort();
        }

        // Host lookup failures propagate as exceptions before any socket is opened.
        InetAddress server_addr = InetAddress.getByName(uri.getHost());
        // connect reads the server greeting into the reply code; a non-positive reply disconnects
        // before any credentials are sent.
        ftpClient.connect(server_addr, port);
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            ftpClient.disconnect();
            throw new RemoteFileNotFoundException("FTP server refused connection.");
        }

        String password = null;
        String userInfo = uri.getEncodedUserInfo();
        // When the URI carries user info, the password is taken after the last ':' and the user
        // name before it; a user info with no colon leaves the password null.
        if (userInfo != null) {
            // Splitting at the last colon keeps earlier colons in the user name: "bob:pa:ss" gives
            // user "bob:pa" and password "ss", both still in encoded form.
            if (userInfo.contains(":")) {
                int passIdx = userInfo.lastIndexOf(':');
                password = userInfo.substring(passIdx + 1);
                userInfo = userInfo.substring(0, passIdx);
            }
        } else {
            // No user info means an anonymous login whose password is built from the local host
            // name, the same as for a guest server.
            userInfo = "anonymous";
            password = "user.name@" + InetAddress.getLocalHost().getHostName();
        }

        // A saved server's credentials replace anything taken from the URI, and its guest flag
        // forces the anonymous login.
        if (server != null) {
            boolean anonymous = server.guest;
            if (!anonymous) {
                username = server.user;
                password = server.pass;
            } else {
                username = "anonymous";
                password = "user.name@" + InetAddress.getLocalHost().getHostName();
            }
        } else {
            // Without a server the user name part of the encoded user info is sent as the user
            // name.
            username = userInfo;
        }

        // PASS is sent only when USER gets an intermediate reply such as 331; a server that
        // answers USER with a completion reply such as 230 is logged in without a password.
        ftpClient.sendCommand(FTPCmd.USER.name(), username);
        int reply = ftpClient.getReplyCode();
        boolean result = FTPReply.isPositiveCompletion(reply);
        if (!result && FTPReply.isPositiveIntermediate(reply)) {
            result = FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.PASS.name(), password));
        }

        // Any other reply ends the session before the exception, so a failed login leaves no open
        // socket.
        if (!result) {
            shutdownQuietly(ftpClient);
            throw new RemoteFileNotFoundException("Login failed");
        }

        // Without a saved server neither mode is chosen, so the client keeps the library's default
        // local active mode.
        if (server != null) {
            if (server.conn == FtpServer.ConnectionMode.Active) {
                ftpClient.enterLocalActiveMode();
            } else {
                // passive local data connection mode
                ftpClient.enterLocalPassiveMode();
            }
        }

        // Limits how long reads on a data connection may block, in milliseconds.
        ftpClient.setDataTimeout(120000);
    }

    /**
     * Always builds a new client that is never put in the cache; callers that get one must shut it
     * down themselves.
     */
    public static FTPClient openClientToHost(Uri uri, FtpServer server) throws Exception {
        FTPClient client;
        // FTPS servers get a TLS client, implicit when the server asks for implicit encryption and
        // explicit otherwise.
        if (server != null && server.type == NetworkServer.Type.FTPS) {
            client = new FTPSClient(server.crypt == FtpServer.EncryptionMode.Implicit);
        } else {
            client = new FTPClient();
        }

        // 30 second connect timeout
        client.setConnectTimeout(30000);
        // An empty encoding on the saved server, or no server at all, falls back to UTF-8 for the
        // control channel.
        if (server != null && !server.encoding.equalsIgnoreCase("")) {
            client.setControlEncoding(server.encoding);
        } else {
            client.setControlEncoding("UTF-8");
        }

        connectClient(client, uri, server);
        return client;
    }

    @Override
    public FileEntry getFtpEntryByUri(Uri uri) {
        // Builds the entry from the URI string alone; no connection is made here.
        return new FtpEntry(uri.toString());
    }

    public FtpEntry createEntryFromDetails(
            FTPFile file, FTPClient client, FtpServer server, String path) {
        // The entry keeps the client, server and parent path so that later actions on it can reach
        // the server without another lookup.
        FtpEntry fileEntry = new FtpEntry(file);
        fileEntry._ftpClient = client;
        fileEntry._server = server;
        fileEntry._path = path;
        return fileEntry;
    }

    /**
     * Reuses one cached client per address (with its user and port) and saved server, so servers
     * on one host with other ports or users each get their own. A disconnected cached client is
     * replaced with a freshly opened one. Entries created from listings keep a reference to this
     * shared client.
     */
    public FTPClient getFtpClient(Uri uri, FtpServer server) throws Exception {
        FTPClient ftpClient;
        // For authority "host:21" and server key "k" the map key is "host:21/k"; without a server
        // it is just "host:21".
        String host = server != null ? uri.getAuthority() + "/" + server.getKey() : uri.getAuthority();
        // The lock is held while a new client connects, so a slow connect also delays other
        // lookups and the close methods.
        synchronized (ftpClients) {
            if (ftpClients.containsKey(host)) {
                ftpClient = ftpClients.get(host);

                // Check if it still open:
                if (!ftpClient.isConnected()) {
                    ftpClients.remove(host);
                    ftpClient = openClientToHost(uri, server);
                    ftpClients.put(host, ftpClient);
                }
            } else {
                ftpClient = openClientToHost(uri, server);
                ftpClients.put(host, ftpClient);
            }
        }

        return ftpClient;
    }

    /**
     * Shutdown runs on a background task so network I/O stays off the calling thread; the map lock
     * is held while the entries are closed and removed. The uri names no saved server, so the
     * clients of every saved server at that address are closed with the address's own.
     */
    public void closeFtpClient(Uri uri) {
        // Keys match when they equal the authority or start with it plus "/": for "host:21" that
        // closes "host:21" and "host:21/k" but not "host:2121".
        final String host = uri.getAuthority();
        String message = "Closing connection to: " + uri;
        new BackgroundTask(() -> {
            synchronized (ftpClients) {
                Iterator<Map.Entry<String, FTPClient>> iterator = ftpClients.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, FTPClient> entry = iterator.next();
                    if (entry.getKey().equals(host) || entry.getKey().startsWith(host + "/")) {
                        shutdownQuietly(entry.getValue());
                        iterator.remove();
                    }
                }
            }
        }).start();
    }

    /**
     * Closes and removes every cached client on a background task, under the same map lock as the
     * other map users.
     */
    public void closeAll() {
        new BackgroundTask(() -> {
            synchronized (ftpClients) {
                Iterator<Map.Entry<String, FTPClient>> iterator = ftpClients.entrySet().iterator();
                while (iterator.hasNext()) {
                    shutdownQuietly(iterator.next().getValue());
                    iterator.remove();
                }
            }
        }).start();
    }

    @Override
    public synchronized FtpEntry createFolder(FtpServer server, Uri parent, String name) {
        FtpEntry entry = null;
        FTPClient ftpClient = null;
        try {
            // Without a given server it is looked up from the URI, and the server parameters are
            // stripped so the remaining path is the real remote path.
            if (server == null) {
                server = (FtpServer) ServerStore.instance.findServerFromUri(parent);
                parent = ServerStore.stripServerParams(parent);
            }

            ftpClient = openClientToHost(parent, server);
            // The target is the parent path plus the name, so parent "/pub" and name "docs" give
            // "/pub/docs".
            String fullPath = parent.getPath();
            fullPath += "/" + name;
            // A reply outside the 2xx range throws, the catch prints it, and the method then
            // returns null; null is also the result for any other failure.
            if (!FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.MKD.name(), fullPath)))
                throw new IOException("Folder creation refused: " + fullPath);
            // The folder's details are read back through the same client before the finally block
            // shuts it down.
            FTPFile ftpFile = getFtpFileInfo(server, Uri.withAppendedPath(parent, name), ftpClient);
            entry = createEntryFromDetails(ftpFile, ftpClient, server, parent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            shutdownQuietly(ftpClient);
        }
        return entry;
    }

    /**
     * Uses a client of its own and sends RMD for folders and DELE for files; a failed connect is
     * rethrown as is.
     */
    public boolean deleteFile(FtpServer server, Uri uri, boolean isDir) throws Exception {
        boolean ret = false;
        FTPClient ftpClient = null;
        try {
            ftpClient = openClientToHost(uri, server);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        try {
            uri.getPath();
            if (isDir) {
                ret = FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.RMD.name(),
                        uri.getPath()));
            } else {
                ret = FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.DELE.name(),
                        uri.getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shutdownQuietly(ftpClient);
        // A failed command or a non-2xx reply both become an access-denied error carrying the
        // path, thrown only after the client is shut down.
        if (!ret) {
            throw new AccessDeniedException(uri.getPath());
        }
        return ret;
    }

    /**
     * Falls back to the cached client for the URI when none is passed; any failure is printed and
     * null is returned.
     */
    public FTPFile getFtpFileInfo(FtpServer server, Uri uri, FTPClient ftpClient) {
        FTPFile file = null;
        if (ftpClient == null) {
            try {
                ftpClient = getFtpClient(uri, server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            file = ftpClient.mlistFile(uri.getPath());
            // MLST can yield null, for example when the server rejects it; the fallback then lists
            // the client's current working directory and matches the URI's last segment by exact
            // name.
            if (file == null) {
                FTPFile[] files = ftpClient.listFiles();
                // retrieve file's info failed
                String fileName = uri.getLastPathSegment();
                for (FTPFile f : files) {
                    if (f.getName().equals(fileName)) {
                        file = f;
                        break;
                    }
                }
            }

            if (file != null) {
                // The name is set to the last path segment so the entry shows the bare file name
                // whichever lookup found it.
                file.setName(uri.getLastPathSegment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    public FileEntry[] enumFolder(Uri uri) {
        // With no authority the saved servers themselves are the listing.
        if (TextUtils.isEmpty(uri.getAuthority())) {
            List<FileEntry> entries = FtpServerLoader.listServers();
            return FtpServerLoader.listServers().toArray(new FileEntry[entries.size()]);
        }

        List<FileEntry> fileList = new ArrayList<FileEntry>();

        FtpServer server = null;
        try {
            // A failed server lookup leaves the server null, and the URI is then used unchanged
            // with the URI-based connection settings.
            server = (FtpServer) ServerStore.instance.findServerFromUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (server != null) {
            try {
                uri = ServerStore.stripServerParams(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Taken after stripping, so listed entries record a parent path without server parameters.
        final String parent = uri.toString();

        FTPClient client = null;
        try {
            // The cached client is used, and every listed entry keeps a reference to it.
            client = getFtpClient(uri, server);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (client != null) {
            FTPFile[] ftpFiles = new FTPFile[0];
            try {
                // A failed listing leaves the empty array, so the result is then an empty array;
                // null records in the listing are skipped.
                ftpFiles = client.listFiles(uri.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (FTPFile ftpFile : ftpFiles) {
                if (ftpFile == null) continue;
                fileList.add(createEntryFromDetails(ftpFile, client, server, parent));
            }
        }

        return fileList.toArray(new FileEntry[fileList.size()]);
    }

    @Override
    public InputStream getFtpInputStream(FtpServer server, Uri uri) {
        InputStream instream = null;
        if (server == null) {
            server = (FtpServer) ServerStore.instance.findServerFromUri(uri);
        }

        FTPClient ftpClient = null;
        try {
            ftpClient = openClientToHost(uri, server);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // binary file type
            ftpClient.setFileType(2);
            // The stream is null when the transfer cannot start; the client is then shut down and
            // null is returned.
            final InputStream src = ftpClient.retrieveFileStream(uri.getPath());
            if (src != null) {
                // The wrapper takes over the client, so closing the returned stream is what ends
                // the transfer and the connection.
                instream = new ProgressInputStream(src, 1000L, "");
                ((ProgressInputStream) instream).ftpClient = ftpClient;
            } else {
                shutdownQuietly(ftpClient);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shutdownQuietly(ftpClient);
        }

        return instream;
    }

    @Override
    public FtpEntry uploadFile(Uri parent, final String newChild, InputStream instream) throws Exception {
        FtpServer server = null;
        try {
            server = (FtpServer) ServerStore.instance.findServerFromUri(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (server != null) {
            try {
                parent = ServerStore.stripServerParams(parent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FTPClient ftpClient = null;
        Uri uploadedUri = parent;
        try {
            ftpClient = openClientToHost(parent, server);

            boolean res = true;
            // binary file type
            ftpClient.setFileType(2);
            // The transfer buffer is 1000 * 1024 = 1,024,000 bytes.
            ftpClient.setBufferSize(1000 * 1024);
            // A failed store throws; with no child name the parent URI itself is the target.
            if (newChild != null) {
                uploadedUri = Uri.withAppendedPath(parent, newChild);
                // For parent "/pub" and child "a.txt" the file is stored at "/pub/a.txt" and the
                // returned entry describes that URI.
                res = ftpClient.storeFile(parent.getPath() + "/" + newChild, instream);
            } else {
                res = ftpClient.storeFile(uploadedUri.getPath(), instream);
            }
            // storeFile returns false when the server does not confirm the transfer; that becomes
            // an IOException with the localized upload-failed text.
            if (!res)
                throw new IOException(AppContext.get().getString(StringIds.box_net_err_upload_failed));
            ftpClient.sendNoOp();
        } finally {
            // The upload client is shut down even when the store throws, so nothing after this
            // point uses it.
            shutdownQuietly(ftpClient);
        }
        // File info is fetched through the cached client because the upload client is already
        // closed, and the new entry keeps the cached one.
        FTPClient client = getFtpClient(parent, server);
        FTPFile file = getFtpFileInfo(server, uploadedUri, client);
        return createEntryFromDetails(file, client, server, parent.toString());
    }

    /**
     * Wraps a download stream, counting bytes read and tracking progress in steps of ten percent;
     * closing it also ends the FTP transfer and its connection.
     */
    public static class ProgressInputStream extends InputStream {
        public InputStream wrappedStream;
        public long totalSize;
        public Object tag;
        public long bytesRead;
        public long lastPercent;
        public FTPClient ftpClient;

        public ProgressInputStream(InputStream src, long size, Object tag) {
            this.wrappedStream = src;
            totalSize = size;
            this.tag = tag;
        }

        @Override
        public int available() throws IOException {
            return wrappedStream.available();
        }

        public final void updateProgress() {
            // Percent is bytes read times 100 over the total size: 250 bytes of a 1000 total gives
            // 25, and lastPercent moves only once the new value is at least 10 above it.
            long percent = (int) (100 * bytesRead / totalSize);
            if (percent - lastPercent >= 10) {
                lastPercent = percent;
            }
        }

        @Override
        public void close() throws IOException {
            InputStream in = wrappedStream;
            if (in != null)
                in.close();
            final FTPClient client = ftpClient;
            if (client != null) {
                try {
                    client.abort();
                } catch (Exception e) {}
                shutdownQuietly(ftpClient);
            }
        }

        @Override
        public void mark(int readLimit) {
            wrappedStream.mark(readLimit);
        }

        @Override
        public boolean markSupported() {
            return wrappedStream.markSupported();
        }

        @Override
        public int read() throws IOException {
            if (wrappedStream == null) {
                throw new IOException("Trying to read null stream");
            }
            // The single-byte read counts the byte before reading it, then delegates.
            bytesRead++;
            updateProgress();
            return wrappedStream.read();
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            if (wrappedStream == null) {
                throw new IOException("Trying to read null stream");
            }
            int read = wrappedStream.read(buffer);
            // The count goes up by whatever the wrapped read returns, before the progress update.
            bytesRead += read;
            updateProgress();
            return read;
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            if (wrappedStream == null) {
                throw new IOException("Trying to read null stream");
            }
            int read = wrappedStream.read(buffer, byteOffset, byteCount);
            bytesRead += read;
            updateProgress();
            return read;
        }

        @Override
        public synchronized void reset() throws IOException {
            wrappedStream.reset();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return wrappedStream.skip(byteCount);
        }
    }
}
