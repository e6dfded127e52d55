package com.fenlerel.libfilemng.fragment.ftp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import app.resources2.UriOps;
import com.fenlerel.networking.FtpImpl;
import app.about.HiddenFilesSettings;
import com.fenlerel.office.exceptions.RemoteFileNotFoundException;
import com.fenlerel.office.exceptions.ServerErrorException;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Loads one remote folder. Each entry keeps the client, folder uri and server it came from.
 */
public final class FtpDirLoader extends EntryListLoader
{
    private Uri uri;
    FtpServer server;
    
    public FtpDirLoader(Uri uri,FtpServer server)
    {
        this.uri = uri;
        this.server = server;
    }

    @Override
    protected ListResult<FileEntry> loadData2() throws Exception
    {
        new StringBuilder("Loading data for: ").append(uri.toString());
		FTPFile[] files;
        
     	String folder = uri.getPath();
    	// An empty path means the server root.
    	if (TextUtils.isEmpty(folder)) {
    		folder = "/";
    	}
    	boolean cwdRet = false;
    	FTPClient ftpClient = null;
    	// Counts attempts. retries goes 1, 2, 3, 4 across failures, so CWD is tried at most three
    	// times.
    	int retries = 1;
    	do {
	    	// Each pass asks for a client again, so a retry after a drop gets a fresh one.
	    	ftpClient = FtpImpl.INST.getFtpClient(uri,server);
    		try {
    			cwdRet = FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCmd.CWD, folder));
    			// only a dropped connection is retried, a refused CWD is final
                break;
    		} catch(FTPConnectionClosedException e) {
    			// After a dropped connection or socket error the client is handled here before
    			// retrying. Errors from that step are ignored.
    			if (ftpClient.isConnected()) {
    				try {
						ftpClient.disconnect();
					} catch (Exception e2) {
						new StringBuilder("While disconnecting: ").append(e2);
					}
    			}
    			retries++;
    			new StringBuilder("Retry: ").append(retries).append(" - ").append(e);
    		} catch (SocketException e) {
    			if (ftpClient.isConnected()) {
    				try {
    					ftpClient.disconnect();
					} catch (Exception e2) {
						new StringBuilder("While disconnecting: ").append(e2);
					}
    			}
    			retries++;
    			new StringBuilder("Retry: ").append(retries).append(" - ").append(e);
    		}
    	} while (!cwdRet && retries <= 3);
		// Reached after a refused CWD or three failed attempts. Both surface as not found.
		if (!cwdRet) 
			throw new RemoteFileNotFoundException("Directory not found.");

		List<FileEntry> entries = null;
        try {
    		files = ftpClient.listFiles();
    		entries = toEntries(files,ftpClient);    
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new ServerErrorException(e.getMessage(), e) ;
        }

        new StringBuilder("Got list of files:0");
        return new ListResult<FileEntry>(entries);
    }
    
    private List<FileEntry> toEntries(FTPFile[] files,FTPClient ftpClient)
    {
        List<FileEntry> result = new ArrayList<FileEntry>();

	    // A null listing gives an empty result, and null items are skipped.
	    if(files!=null)
	    for (FTPFile f: files) {
	    	if (f == null)
	    		continue;
	    	// skip entries without user read permission
	    	if(!f.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION)) {
	    		continue;
	    	}
	    	FtpEntry next = null;
		   	if (SecureFileSession.isSecureEnabled()) {
				// In secure mode, the marker folder is never listed itself. Its contents are
				// enumerated and merged into this level.
				if (f.isDirectory() && f.getName().equalsIgnoreCase(".file_commander_files_do_not_delete")) {
					// replacing the .do_not_delete file with its contents
				    try {
			            next = new FtpEntry(f);

						next._ftpClient = ftpClient;
				        next._path = uri.toString();
				        next._server = server; 
			            
				        result.addAll(Arrays.asList(UriOps.enumFolder(
				        		next.getUri(), 
				        		HiddenFilesSettings.isEnabled(), 
				        		null, 
				        		null)));
					} catch (Throwable e) {
						new StringBuilder("getFiles ").append(Log.getStackTraceString(e));
					}
			    	continue;
				}
			}
			// Names hidden by VisibilityChecker are left out.
			if (!VisibilityChecker.isListableName(f.getName(), f.isDirectory()))
				continue;
            next = new FtpEntry(f);

			next._ftpClient = ftpClient;
	        next._path = uri.toString();
	        next._server = server; 

	        result.add(next);
        }

        return result;
    }
}
