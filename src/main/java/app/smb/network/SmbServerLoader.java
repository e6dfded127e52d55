/*
 * Builds the list of SMB servers shown in the browser. Saved SMB servers from ServerStore come
 * first, then servers found by probing and kept in the static knownServers map, with duplicate
 * URIs dropped. Probing runs as ServerProbeTask callables on a 20-thread pool. Each responding
 * address is resolved to a NetBIOS name and stored, and resetAndNotify is then posted to the main
 * thread so the list is rebuilt. The pool is shut down when loading stops and recreated when it
 * starts again.
 */
package app.smb.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.filemng.support.ServerStore;
import app.jcifs.NbtAddressProxy;
import app.jcifs.SmbFileProxy;
import app.ui.AppContext;
import app.res.strings.StringIds;

import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.SmbServer;
import com.fenlerel.libfilemng.entry.SmbServerListEntry;
import com.fenlerel.office.exceptions.Message;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmbServerLoader extends BaseLibraryLoader {
    public String[] hosts;
    /**
     * A shut-down executor rejects new tasks, so onStartLoading replaces this pool after
     * onStopLoading's shutdownNow.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(20);
    /**
     * Volatile because ServerSearchTask clears it from the thread running that task.
     */
    public volatile boolean loading = false;

    public boolean noNetwork = false;

    /**
     * Static and concurrent: it is shared by all loader instances and written from probe threads.
     * It is keyed by the smb URI with the probed address as authority.
     */
    public static final Map<Uri, SmbServer> knownServers = new ConcurrentHashMap<>();

    @Override
    public void onStartLoading() {
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(20);
        }
        super.onStartLoading();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // shutdownNow interrupts running probes and makes later submissions fail; ServerSearchTask
        // catches both outcomes.
        executor.shutdownNow();
    }

    @Nullable
    @Override
    public DirLoadResult loadData(@NonNull LoadParams loadParams) throws Throwable {
        // When noNetwork is set, the load fails with the no-network Message and no servers are
        // listed, not even saved ones.
        if (noNetwork) {
            throw new Message(getContext().getString(StringIds.http_server_no_network), false, true);
        }

        // This lists saved servers and servers probed so far but starts no probes. Newly probed
        // servers appear when registerServer triggers resetAndNotify.
        List<FileEntry> entries = listServers(true, true);
        return new DirLoadResult(entries);
    }

    public class ServerProbeTask implements Callable {
        public String address;

        public ServerProbeTask(String address) {
            this.address = address;
        }

        @Override
        public Object call() throws Exception {
            try {
                SmbFileProxy smb = new SmbFileProxy(FileEntry.smbUri.buildUpon().authority(this.address).build());
                // A server that exists and lists without error is registered as open. An
                // SmbException whose message starts with the jcifs auth exception name registers
                // it as needing authentication. Every other outcome leaves the address
                // unregistered.
                if (smb.exists()) {
                    smb.list();
                    registerServer(SmbServerLoader.this, address, false);
                }
            } catch (SmbException e) {
                if (e.getMessage().startsWith("jcifs.smb.SmbAuthException")) {
                    registerServer(SmbServerLoader.this, address, true);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }
    }

    public static void registerServer(SmbServerLoader owner, String address, boolean requiresAuth) {
        try {
            String hostName = owner.resolveName(address);
            SmbServer server = new SmbServer(null, hostName, null, null, !requiresAuth, hostName);
            server.ip = address;
            // Because the key is built from the IP address, probing the same address again
            // replaces its entry instead of adding a second one.
            knownServers.put(FileEntry.smbUri.buildUpon().authority(address).build(), server);
            AppContext.mainHandler.post(owner::resetAndNotify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list adds saved servers and fqdn adds probed ones. The found set keeps only the first entry
     * per URI, so a saved server hides a probed server with the same URI.
     */
    public static List<FileEntry> listServers(boolean list, boolean fqdn) {
        ArrayList<FileEntry> result = new ArrayList<FileEntry>();
        Set<Uri> found = new HashSet<>();

        if (list) {
            final List<SmbServer> sri = (List<SmbServer>) (List<?>) ServerStore.instance.getServersByType(NetworkServer.Type.SMB);
            for (SmbServer s : sri) {
                try {
                    // The saved host is resolved to an IP on every call; a failed lookup leaves
                    // the server's previous ip value unchanged.
                    s.ip = InetAddress.getByName(s.host).getHostAddress();
                } catch (Exception e) { }
                SmbServerListEntry entry = new SmbServerListEntry(s, true);
                if (found.add(entry.getUri())) {
                    result.add(entry);
                }
            }
        }

        if (fqdn) {
            for (SmbServer server : knownServers.values()) {
                SmbServerListEntry entry = new SmbServerListEntry(server, false);
                if (found.add(entry.getUri())) {
                    result.add(entry);
                }
            }
        }

        return result;
    }

    public void refresh() {
        resetAndNotify();
    }

    /**
     * Returns the first NetBIOS name reported for the address. It falls back to the address itself
     * when no names come back or the lookup throws SmbException.
     */
    public final String resolveName(String ip) {
        try {
            NbtAddressProxy[] names = NbtAddressProxy.getAllByAddress(ip);
            if (names != null && names.length > 0) {
                return names[0].firstCalledName();
            }
        } catch (SmbException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
