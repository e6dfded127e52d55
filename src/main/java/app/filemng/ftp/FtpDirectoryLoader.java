/*
 * Lists one FTP directory for the file browser. loadData sends CWD, retrying on dropped
 * connections, then lists through the same client, and parseEntries filters the listing into
 * FtpEntry objects tied to that client, the directory URI and the server.
 */
package app.filemng.ftp;

import android.net.Uri;
import android.text.TextUtils;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.FileFilters;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.networking.FtpImpl;
import com.fenlerel.office.exceptions.RemoteFileNotFoundException;
import com.fenlerel.office.exceptions.ServerErrorException;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;


public class FtpDirectoryLoader extends BaseLibraryLoader {

    public Uri uri;
    public FtpServer server;

    public FtpDirectoryLoader(Uri uri, FtpServer server) {
        this.uri = uri;
        this.server = server;
    }

    /**
     * A null array gives an empty list; null elements, entries without user read permission and
     * entries rejected by FileFilters.isAccessible(entry, false) are skipped.
     */
    public final List<FileEntry> parseEntries(FTPFile[] entries, FTPClient _ftpClient) {
        List<FileEntry> res = new ArrayList<>();
        if (entries == null) {
            return res;
        }
        for (FTPFile entry : entries) {
            if (entry == null) {
                continue;
            }
            if (!entry.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION)) {
                continue;
            }

            FtpEntry ftpEntry = new FtpEntry(entry);
            if (FileFilters.isAccessible(ftpEntry, false)) {
                // Each kept entry shares the client that listed it, and _path holds the
                // directory's URI, not the entry's own path.
                ftpEntry._ftpClient = _ftpClient;
                ftpEntry._path = uri.toString();
                ftpEntry._server = server;
                res.add(ftpEntry);
            }
        }
        return res;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        FTPFile[] entries;
        List<FileEntry> res;

        String fullUri = uri.toString();
        String ftpPath = uri.getPath();
        String message;

        // An empty or null URI path is treated as the server root.
        if (TextUtils.isEmpty(ftpPath)) {
            ftpPath = "/"; // fix root dir
        }
        FTPClient ftpClient;
        boolean retOK = false;
        // count starts at 1 and rises after each connection failure, so the loop makes at most
        // three attempts: failures move count to 2, 3, then 4, and the loop exits.
        int count = 1;
        do {
            // retry, in case of exception
            ftpClient = FtpImpl.INST.getFtpClient(uri, server);
            try {
                retOK = FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.CWD.name(), ftpPath));
                // A negative reply to CWD ends the loop at once with retOK still false.
                if (!retOK) {
                    // the server refused the directory, retrying will not change that
                    break;
                }
            } catch (FTPConnectionClosedException e) {
                // Only closed-connection and socket errors are retried; any other exception from
                // sendCommand leaves loadData. Errors while disconnecting are caught so the retry
                // still happens.
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (Exception ex) {

                        message = "While disconnecting: " + ex;
                    }
                }
                count++;
                message = "Retry: " + count + " - " + e;
            } catch (SocketException e) {
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (Exception ex) {

                        message = "While disconnecting: " + ex;
                    }
                }
                count++;
                message = "Retry: " + count + " - " + e;
            }
        } while (!retOK && count <= 3);


        // Reached both when the server refused the path and when all three attempts failed on
        // connection errors.
        if (!retOK) {
            throw new RemoteFileNotFoundException("Directory not found.");
        }

        try {
            // A null path lists the working directory that CWD just set.
            entries = ftpClient.listFiles((String) null);
            res = parseEntries(entries, ftpClient);
        } catch (Exception e) {
            e.printStackTrace();
            // Any listing or parsing failure is rethrown as ServerErrorException, with the
            // original exception as its cause.
            throw new ServerErrorException(e.getMessage(), e);
        }
        return new DirLoadResult(res);
    }
}
