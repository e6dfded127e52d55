/*
 * Lists SMB servers: the ones saved in ServerStore plus hosts found by a background scan.
 * startScan makes one HostScanTask per address from SmbImpl.getLocalAddresses and runs them on a
 * 20-thread pool from a separate thread. Each host a task reaches goes into the shared concurrent
 * servers map, and onContentChanged is posted on the main handler so loadData2 rebuilds the list.
 * onStopLoading shuts the pool down and onStartLoading replaces it.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.net.Uri;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.jcifs.smb.SmbException;
import app.jcifs.SmbFileProxy;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.SmbServer;
import com.fenlerel.libfilemng.entry.SmbServerListEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.filemng.support.ServerStore;
import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.networking.SmbImpl;
import com.fenlerel.office.exceptions.Message;
import app.fileitems.FileEntry;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class SmbNetworkFragment extends EntryListLoader {
    private String[] localAddresses;
    ExecutorService executor = Executors.newFixedThreadPool(20);
    /**
     * Stops scans from overlapping; startScan sets it under the object lock and onScanFinished
     * clears it from the scan thread, hence volatile.
     */
    volatile boolean scanning = false;
    /**
     * When true, loadData2 throws a Message after building the list, so the caller gets that error
     * instead of the entries.
     */
    private boolean noLocalAddress = false;

    /**
     * Keyed by the smb URI whose authority is the address, so a repeated address replaces its
     * entry; concurrent because pool threads write while loadData2 reads.
     */
    private Map<Uri, SmbServer> servers = new ConcurrentHashMap<>();

    final class HostScanTask implements Callable<Void> {
        String address;


        @Override
        public Void call() {

            return scanAddress();
        }

        public HostScanTask(String address) {

            this.address = address;
        }

        private Void scanAddress() {
            try {
                SmbFileProxy smbFile = new SmbFileProxy(FileEntry.SMB_URI.buildUpon().authority(address).build());

                // A host that answers and can be listed is added as not needing authentication.
                if (smbFile.exists() && smbFile.list() != null) {
                    addServer(address, false);
                }
            } catch (SmbException e) {

                // An SmbException is treated as a host that is present but refused access, so it
                // is added with needsAuth true; any other failure drops the address.
                addServer(address, true);
            } catch (Exception e) {

            }

            return null;
        }

    }


    @Override
    public final ListResult<FileEntry> loadData2()
            throws Message {
        ArrayList entries = new ArrayList();

        entries.addAll(listKnownServers());

        // Scanned servers follow saved ones and carry false where listKnownServers passes true.
        for (SmbServer s : servers.values())
            entries.add(new SmbServerListEntry(s, false));

        if (noLocalAddress)
            throw new Message(getContext().getString(ResourceIds.StringIds.network_exception), true);


        return new ListResult(entries);
    }


    public static List<FileEntry> listKnownServers() {
        List entries = new ArrayList();
        for (SmbServer server : ServerStore.getInstance().<SmbServer>getServersByType(NetworkServer.Type.SMB)) {
            try {
                String host = server.getHost();
                // If the lookup fails the saved server is still listed, only without a refreshed
                // IP.
                InetAddress inetAddress = InetAddress.getByName(host);
                String address = inetAddress.getHostAddress();
                server.setIp(address);
            } catch (Exception e) {

                e.printStackTrace();
            }

            entries.add(new SmbServerListEntry(server, true));
        }

        return entries;
    }

    @Override
    public final void onStartLoading() {
        // invokeAll on a shut-down pool throws RejectedExecutionException, which the scan thread
        // swallows, so a fresh pool is needed here.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(20);
        }
        super.onStartLoading();
    }


    @Override
    public final void onStopLoading() {
        super.onStopLoading();
        executor.shutdownNow();
    }

    public final void addServer(String address, boolean needsAuth) {
        try {
            InetAddress inetAddress = InetAddress.getByName(address);
            String hostName = inetAddress.getHostName();
            SmbServer s = new SmbServer(null, hostName, null, null, !needsAuth, hostName);


            s.setIp(address);

            servers.put(FileEntry.SMB_URI.buildUpon().authority(address).build(), s);


            TrackingApplication.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    onContentChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onScanFinished() {
        scanning = false;
        TrackingApplication.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                onContentChanged();
            }
        });
    }


    /**
     * If a scan is already running, this only refreshes localAddresses and noLocalAddress and
     * starts no tasks.
     */
    public final synchronized void startScan() {
        startLoading();

        localAddresses = SmbImpl.getLocalAddresses();

        if (localAddresses.length == 0) {
            noLocalAddress = true;
            return;
        }
        noLocalAddress = false;
        final List<HostScanTask> tasks = new ArrayList();
        if (!scanning) {
            scanning = true;
            servers.clear();

            for (String address : localAddresses) {
                tasks.add(new HostScanTask(address));
            }

            new Thread(new Runnable() {


                @Override
                public final void run() {
                    try {
                        // Blocks only the helper thread until every task ends; onScanFinished
                        // still runs after an interrupt or rejection, so scanning is cleared.
                        executor.invokeAll(tasks);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    } catch (RejectedExecutionException e) {

                    }


                    onScanFinished();
                }
            }).start();
        }
    }
}
