/*
 * Builds the FTP server list: each saved FTP or FTPS server from ServerStore becomes an FtpEntry
 * with the FTP icon, and loadData returns that list.
 */
package app.filemng.ftp;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;
import app.resources2.DrawableIds;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.entry.FtpEntry;

import java.util.ArrayList;
import java.util.List;

public class FtpServerLoader extends BaseLibraryLoader {
    public static List<FileEntry> listServers() {
        List<FileEntry> res = new ArrayList<FileEntry>();
        List<NetworkServer> servers = ServerStore.instance.getServersByType(NetworkServer.Type.FTP, NetworkServer.Type.FTPS);
        for (NetworkServer server : servers) {
            // The cast requires every FTP and FTPS server in the store to be an FtpServer.
            res.add(new FtpEntry((FtpServer) server, DrawableIds.ic_ftp));
        }
        return res;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) {
        // loadParams is ignored; the list is rebuilt from the store on each call.
        return new DirLoadResult(listServers());
    }
}
