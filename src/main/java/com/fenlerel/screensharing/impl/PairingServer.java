/*
 * Runs one process-wide peer server: create stops any earlier one, then start opens a socket on a
 * free port in a background thread, announces it over NSD and starts discovery. Found services are
 * resolved one at a time, their ports kept per address and reported to the listener, which calls
 * queueConnect to dial one. Accepted and dialled sockets both go through adopt, which keeps one
 * Link per address and starts a reader thread that posts messages to the main thread. Connects,
 * sends and the final close run in order on one sender thread, and the volatile stopped flag makes
 * the steps give up once stop has run.
 */
package com.fenlerel.screensharing.impl;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.util.IOUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the other devices of a sharing session on the local network and keeps one message link
 * to each. The device announces itself over network service discovery under its channel name
 * ("host_..." or "viewer_..."); every device found is reported with its name, and the listener
 * decides whom to connect.
 *
 * A message on the link is the type (int), the payload length (int) and the payload. Listener
 * calls come on the main thread.
 */
public final class PairingServer
{
    private static final String TAG = "PairingServer";
    private static final String SERVICE_TYPE = "_fcscreenshare._tcp.";
    /**
     * 8 * 1024 * 1024 = 8388608 bytes; a received length above this, or below zero, ends the link
     * instead of allocating a buffer.
     */
    private static final int MAX_PAYLOAD = 8 * 1024 * 1024;

    public interface PairingListener
    {
        /** A device announcing the given name was found at the address. */
        void onPeerDiscovered(InetAddress address, String endpointName);

        /** The link to the address is up. */
        void onPeerConnected(InetAddress address);

        /** The link to the address is gone; a null address means all links, when the server stops. */
        void onPeerDisconnected(InetAddress address);

        /**
         * Called on the main thread with the payload wrapped in a new buffer at position 0, backed
         * by an array used for this message alone.
         */
        void onMessage(InetAddress address, int messageId, ByteBuffer message);
    }

    /**
     * Read and written under the class lock in create, getInstance and stop.
     */
    private static PairingServer instance;

    /**
     * Stops the running server, if any, and starts one announcing the channel.
     */
    public static synchronized PairingServer create(String channel, PairingListener listener)
    {
        // The old server's stop runs before the new one starts, so its listener gets
        // onPeerDisconnected(null) before anything from the new server.
        if (instance != null)
            instance.stop();
        instance = new PairingServer(channel, listener);
        instance.start();
        return instance;
    }

    /** The running server, or null. */
    public static synchronized PairingServer getInstance()
    {
        return instance;
    }

    private final String channel;
    private final PairingListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs connects, sends and the final cleanup in the order they were queued, so
     * messages leave in the order send was called and stop's cleanup runs after them.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final NsdManager nsd;
    /**
     * Port of each resolved peer, written by resolution and read by queueConnect; an address with
     * no entry cannot be dialled.
     */
    private final Map<InetAddress, Integer> ports = new HashMap<>();
    /**
     * At most one link per remote address; this map and ports are only read or changed under the
     * instance lock.
     */
    private final Map<InetAddress, Link> links = new HashMap<>();
    private final ArrayDeque<NsdServiceInfo> resolveQueue = new ArrayDeque<>();
    /**
     * True while a resolution is in flight; both resolve callbacks clear it before starting the
     * next queued service.
     */
    private boolean resolving;
    /**
     * Volatile so the accept, reader and main threads see stop without taking the lock.
     */
    private volatile boolean stopped;
    private ServerSocket serverSocket;
    private String registeredName;
    private NsdManager.RegistrationListener registration;
    private NsdManager.DiscoveryListener discovery;

    /**
     * One connection to a peer: its reader thread uses the input side, send writes to out while
     * holding the Link's lock.
     */
    private final class Link
    {
        final Socket socket;
        final DataOutputStream out;
        /** True when this device opened the connection. */
        final boolean outgoing;

        Link(Socket socket, boolean outgoing) throws IOException
        {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.outgoing = outgoing;
        }
    }

    private PairingServer(String channel, PairingListener listener)
    {
        this.channel = channel;
        this.listener = listener;
        this.nsd = (NsdManager) TrackingApplication.get().getSystemService(Context.NSD_SERVICE);
    }

    private void start()
    {
        new Thread("fc-pairing-accept")
        {
            @Override
            public void run()
            {
                try
                {
                    // Port 0 lets the system pick a free port, which register then announces.
                    ServerSocket ss = new ServerSocket(0);
                    // stop may have run while the socket was being opened; the check under the
                    // lock closes such a socket here instead of leaving it open.
                    synchronized (PairingServer.this)
                    {
                        if (stopped)
                        {
                            IOUtils.closeQuietly(ss);
                            return;
                        }
                        serverSocket = ss;
                    }
                    register(ss.getLocalPort());
                    while (!stopped)
                    {
                        // accept blocks until a peer dials in; the cleanup closing the server
                        // socket makes it throw, which ends the loop without logging because
                        // stopped is set.
                        Socket s = ss.accept();
                        adopt(s, false);
                    }
                }
                catch (IOException e)
                {
                    if (!stopped)
                        Log.e(TAG, "accept", e);
                }
            }
        }.start();
    }

    private void register(int port)
    {
        NsdServiceInfo info = new NsdServiceInfo();
        // The channel is only proposed as the service name; NSD may rename it on a conflict.
        info.setServiceName(channel);
        info.setServiceType(SERVICE_TYPE);
        info.setPort(port);
        registration = new NsdManager.RegistrationListener()
        {
            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo)
            {
                // The name may have been changed to resolve a conflict; it identifies this device.
                registeredName = serviceInfo.getServiceName();
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode)
            {
                Log.e(TAG, "registration failed " + errorCode);
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo)
            {
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode)
            {
            }
        };
        discovery = new NsdManager.DiscoveryListener()
        {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode)
            {
                Log.e(TAG, "discovery failed " + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode)
            {
            }

            @Override
            public void onDiscoveryStarted(String serviceType)
            {
            }

            @Override
            public void onDiscoveryStopped(String serviceType)
            {
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo)
            {
                String name = serviceInfo.getServiceName();
                // Skips nameless services and this device's own announcement, under both its
                // proposed and its registered name.
                if (name == null || name.equals(registeredName) || name.equals(channel))
                    return;
                queueResolve(serviceInfo);
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo)
            {
                // The link reports its own end; a lost announcement alone changes nothing.
            }
        };
        // Checking stopped under the lock that stop also takes means the service is not registered
        // once stop has run.
        synchronized (this)
        {
            if (stopped)
                return;
            nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration);
            nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery);
        }
    }

    /** NsdManager resolves one service at a time, so the found ones wait in a queue. */
    private synchronized void queueResolve(NsdServiceInfo info)
    {
        // Services found while a resolution runs wait here; resolveNext starts the next one when
        // the flag is clear.
        resolveQueue.add(info);
        resolveNext();
    }

    private synchronized void resolveNext()
    {
        // Returns while a resolution runs, after stop, or when nothing is queued; each resolve
        // callback calls this again to go on with the queue.
        if (resolving || stopped || resolveQueue.isEmpty())
            return;
        resolving = true;
        nsd.resolveService(resolveQueue.poll(), new NsdManager.ResolveListener()
        {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode)
            {
                // A failed resolution is dropped, not retried.
                synchronized (PairingServer.this)
                {
                    resolving = false;
                }
                resolveNext();
            }

            @Override
            public void onServiceResolved(final NsdServiceInfo serviceInfo)
            {
                final InetAddress host = serviceInfo.getHost();
                synchronized (PairingServer.this)
                {
                    resolving = false;
                    // A later resolution of the same host overwrites its port.
                    if (host != null)
                        ports.put(host, serviceInfo.getPort());
                }
                if (host != null)
                {
                    final String name = serviceInfo.getServiceName();
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Checked again on the main thread because stop may have run after the
                            // post.
                            if (!stopped)
                                listener.onPeerDiscovered(host, name);
                        }
                    });
                }
                resolveNext();
            }
        });
    }

    /** Queues work on the sender thread; after stop nothing more is accepted. */
    private void post(Runnable task)
    {
        try
        {
            // Once stop has shut the executor down, execute throws RejectedExecutionException;
            // swallowing it drops late sends and connects without error.
            sender.execute(task);
        }
        catch (java.util.concurrent.RejectedExecutionException e)
        {
            // stopped
        }
    }

    /**
     * Opens the link to a discovered device unless one is already up.
     */
    public void queueConnect(final InetAddress address)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                Integer port;
                synchronized (PairingServer.this)
                {
                    // Checked when the task runs rather than when it is queued, so a link that
                    // came up in the meantime prevents a second dial.
                    if (stopped || links.containsKey(address))
                        return;
                    port = ports.get(address);
                }
                // No port means the address was never resolved, so there is nothing to dial.
                if (port == null)
                    return;
                Socket s = new Socket();
                try
                {
                    // 5000 ms connect timeout; because this runs on the sender thread, sends
                    // queued behind it wait for the connect.
                    s.connect(new InetSocketAddress(address, port), 5000);
                    adopt(s, true);
                }
                catch (IOException e)
                {
                    // A failed dial is dropped without telling the listener.
                    IOUtils.closeQuietly(s);
                }
            }
        });
    }

    /**
     * Both devices may connect at the same time. Each keeps the connection opened by the device
     * with the lower address, so both ends keep the same one.
     */
    private void adopt(Socket socket, boolean outgoing) throws IOException
    {
        final InetAddress address = socket.getInetAddress();
        Link link = new Link(socket, outgoing);
        Link old;
        synchronized (this)
        {
            if (stopped)
            {
                IOUtils.closeQuietly(socket);
                return;
            }
            old = links.get(address);
            if (old != null)
            {
                boolean localIsLower = compare(socket.getLocalAddress(), address) < 0;
                boolean keepNew = outgoing == localIsLower;
                if (!keepNew)
                {
                    IOUtils.closeQuietly(socket);
                    return;
                }
            }
            // The new link is stored before the old socket is closed, so the old reader finds it
            // is no longer current and reports no disconnect.
            links.put(address, link);
        }
        // onPeerConnected is posted only for a first link to the address; swapping links keeps the
        // peer connected without a new event.
        if (old != null)
            IOUtils.closeQuietly(old.socket);
        else
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!stopped)
                        listener.onPeerConnected(address);
                }
            });
        startReader(link, address);
    }

    private static int compare(InetAddress a, InetAddress b)
    {
        byte[] x = a.getAddress();
        byte[] y = b.getAddress();
        if (x.length != y.length)
            return x.length - y.length;
        for (int i = 0; i < x.length; i++)
        {
            int d = (x[i] & 0xff) - (y[i] & 0xff);
            if (d != 0)
                return d;
        }
        return 0;
    }

    private void startReader(final Link link, final InetAddress address)
    {
        new Thread("fc-pairing-read")
        {
            @Override
            public void run()
            {
                try
                {
                    DataInputStream in = new DataInputStream(link.socket.getInputStream());
                    // A message is read as type, length, then exactly length bytes; end of stream
                    // or a closed socket throws and ends the loop.
                    while (!stopped)
                    {
                        final int type = in.readInt();
                        int length = in.readInt();
                        if (length < 0 || length > MAX_PAYLOAD)
                            throw new IOException("Invalid message length " + length);
                        byte[] payload = new byte[length];
                        in.readFully(payload);
                        final ByteBuffer message = ByteBuffer.wrap(payload);
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!stopped)
                                    listener.onMessage(address, type, message);
                            }
                        });
                    }
                }
                catch (IOException e)
                {
                    // The link ended.
                }
                // Reached when the loop ends, whether through stop or through an IOException; the
                // socket is closed in either case.
                IOUtils.closeQuietly(link.socket);
                boolean current;
                synchronized (PairingServer.this)
                {
                    // Only the reader of the link still stored for the address removes it and
                    // reports the disconnect; the reader of a replaced or cleared link ends
                    // quietly.
                    current = links.get(address) == link;
                    if (current)
                        links.remove(address);
                }
                if (current)
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!stopped)
                                listener.onPeerDisconnected(address);
                        }
                    });
            }
        }.start();
    }

    /**
     * Sends a message over the link to the address; a null payload is sent as an empty one.
     * Nothing is sent when there is no link.
     */
    public void send(final InetAddress address, final int type, final ByteBuffer payload)
    {
        final byte[] data;
        if (payload == null)
            data = new byte[0];
        else
        {
            // duplicate leaves the caller's buffer position as it was; the bytes are copied now,
            // so later changes to the buffer do not change what is sent.
            ByteBuffer b = payload.duplicate();
            data = new byte[b.remaining()];
            b.get(data);
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                Link link;
                synchronized (PairingServer.this)
                {
                    // Looked up when the task runs, so a message for an address with no link at
                    // that moment is dropped rather than held.
                    link = links.get(address);
                }
                if (link == null)
                    return;
                try
                {
                    synchronized (link)
                    {
                        link.out.writeInt(type);
                        link.out.writeInt(data.length);
                        link.out.write(data);
                        link.out.flush();
                    }
                }
                catch (IOException e)
                {
                    // A failed write closes the socket; the reader's next read then fails, so it
                    // removes the link and reports the disconnect.
                    IOUtils.closeQuietly(link.socket);
                }
            }
        });
    }

    /**
     * Withdraws the announcement, closes every link and tells the listener so. Messages queued
     * before are still sent.
     */
    public void stop()
    {
        // The singleton is cleared first, so getInstance returns null while the rest of stop runs.
        synchronized (PairingServer.class)
        {
            if (instance == this)
                instance = null;
        }
        synchronized (this)
        {
            if (stopped)
                return;
            stopped = true;
            if (registration != null)
            {
                try
                {
                    nsd.unregisterService(registration);
                    nsd.stopServiceDiscovery(discovery);
                }
                catch (IllegalArgumentException ignored)
                {
                    // not registered yet
                }
            }
        }
        // Runs after the messages already queued, which still find their links.
        sender.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Map<InetAddress, Link> open;
                synchronized (PairingServer.this)
                {
                    // The map is copied and cleared under the lock and the sockets closed outside
                    // it; the readers then find their links gone and post no disconnect.
                    open = new HashMap<>(links);
                    links.clear();
                }
                for (Link l : open.values())
                    IOUtils.closeQuietly(l.socket);
                // Closing the server socket ends the blocked accept on the accept thread.
                IOUtils.closeQuietly(serverSocket);
            }
        });
        // shutdown lets the tasks already queued, the cleanup included, run to the end and makes
        // later posts be rejected.
        sender.shutdown();
        // Called directly on the thread that calls stop, unlike the posted callbacks, possibly
        // before the cleanup has closed the sockets.
        listener.onPeerDisconnected(null);
    }
}
