/*
 * Lists the FTP and FTPS servers kept in the shared server store as file entries, each shown with
 * the FTP folder thumbnail, and returns them as a loader result.
 */
package com.fenlerel.libfilemng.fragment.ftp;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.filemng.support.ServerStore;
import com.fenlerel.connect.client.ResourceIds;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

public final class FtpServerLoader extends EntryListLoader
{
    @Override
    public ListResult<FileEntry> loadData2()
    {
        List<FileEntry> result = new ArrayList<FileEntry>();
        ServerStore serverManager = ServerStore.getInstance();
        // Both types are requested, so secure servers appear in the same list; an empty store
        // gives an empty result.
        List<FtpServer> ftpServers = serverManager.getServersByType(NetworkServer.Type.FTP, NetworkServer.Type.FTPS);
        for(FtpServer server:ftpServers) {
        	result.add(new FtpEntry(server, ResourceIds.Drawable2.folder_ftp_thumb));
        }

    	 return new ListResult<FileEntry>(result);
    }
}
