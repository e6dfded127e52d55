package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Build;

import com.fenlerel.util.IOUtils;
import com.fenlerel.worker.WorkerPool;
import com.fenlerel.worker.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host side of a sharing session: encodes the screen and streams it to the viewers that were
 * accepted over the pairing link, on TCP port 9003.
 *
 * Stream messages, one type byte each (as VideoClient reads them): 100 once after connecting,
 * 2 followed by width and height (two ints), 0 followed by the 17-byte frame header and the
 * frame data, 1 to end the viewer's stream and 3 when hosting stops.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class VideoServer extends ScreenEncoder
{
    static final int PORT = 9003;

    private static final byte MSG_FRAME = 0;
    private static final byte MSG_CLEAR = 1;
    private static final byte MSG_SIZE = 2;
    private static final byte MSG_STOP = 3;
    private static final byte MSG_READY = 100;

    /**
     * Set when the device configuration changes; the encoder is rebuilt for the new screen size.
     */
    public volatile boolean configChanged;

    /**
     * Set by ServerService.stopSession; the viewers are told and the session ends.
     */
    public volatile boolean stopPending;

    /** Addresses accepted over the pairing link; others are refused. */
    private final Set<InetAddress> allowed = new HashSet<>();

    /** Connected viewers; guarded by itself. */
    private final List<Viewer> viewers = new ArrayList<>();

    private ServerSocketChannel serverChannel;

    private static final class Viewer
    {
        final SocketChannel channel;
        final InetAddress address;
        /** False until the viewer has been sent a codec config, before which frames are useless to it. */
        boolean synced;

        Viewer(SocketChannel channel, InetAddress address)
        {
            this.channel = channel;
            this.address = address;
        }
    }

    public VideoServer(Intent intent, WorkerPool pool)
    {
        super("FC-Vid-Server", intent, pool);
        new Acceptor(this.pool);
    }

    public void allowAddress(InetAddress address)
    {
        synchronized (allowed)
        {
            allowed.add(address);
        }
    }

    /**
     * The viewer at the address, if connected, is told to stop and dropped.
     */
    public void disallowAddress(InetAddress address)
    {
        synchronized (allowed)
        {
            allowed.remove(address);
        }
        synchronized (viewers)
        {
            for (int i = viewers.size() - 1; i >= 0; i--)
            {
                Viewer v = viewers.get(i);
                if (v.address.equals(address))
                {
                    trySend(v, new ByteBuffer[]{ByteBuffer.wrap(new byte[]{MSG_CLEAR})});
                    drop(v);
                }
            }
        }
    }

    private boolean isAllowed(InetAddress address)
    {
        synchronized (allowed)
        {
            return allowed.contains(address);
        }
    }

    private ByteBuffer sizeMessage()
    {
        ByteBuffer b = ByteBuffer.allocate(9);
        b.put(MSG_SIZE);
        b.putInt(sizeBuffer.getInt(0));
        b.putInt(sizeBuffer.getInt(4));
        b.flip();
        return b;
    }

    @Override
    protected void onEncodedFrame(CodecBuffer frame)
    {
        if (stopPending)
        {
            stopPending = false;
            synchronized (viewers)
            {
                for (Viewer v : new ArrayList<>(viewers))
                    trySend(v, new ByteBuffer[]{ByteBuffer.wrap(new byte[]{MSG_STOP})});
            }
            pool.cancel();
            return;
        }

        boolean isConfig = (frame.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
        synchronized (viewers)
        {
            for (Viewer v : new ArrayList<>(viewers))
            {
                if (isConfig)
                {
                    // A new config follows every encoder rebuild: the viewer's decoder is rebuilt
                    // for the current size first.
                    if (!trySend(v, new ByteBuffer[]{sizeMessage()}))
                        continue;
                    v.synced = true;
                }
                if (!v.synced)
                    continue;
                trySend(v, new ByteBuffer[]{
                        ByteBuffer.wrap(new byte[]{MSG_FRAME}),
                        frame.header.duplicate(),
                        frame.data.duplicate()});
            }
        }

        if (configChanged)
        {
            configChanged = false;
            resetRequested = true;
        }
    }

    /**
     * Writes the buffers in order; a viewer that fails is dropped. Returns whether all was sent.
     */
    private boolean trySend(Viewer v, ByteBuffer[] buffers)
    {
        try
        {
            for (ByteBuffer b : buffers)
            {
                while (b.hasRemaining())
                    v.channel.write(b);
            }
            return true;
        }
        catch (IOException e)
        {
            drop(v);
            return false;
        }
    }

    private void drop(Viewer v)
    {
        synchronized (viewers)
        {
            viewers.remove(v);
        }
        IOUtils.closeQuietly(v.channel);
    }

    private void closeAll()
    {
        synchronized (viewers)
        {
            for (Viewer v : new ArrayList<>(viewers))
                drop(v);
        }
        IOUtils.closeQuietly(serverChannel);
    }

    @Override
    protected void afterRun()
    {
        closeAll();
        super.afterRun();
    }

    /**
     * Accepts viewers on the stream port until the session ends. A viewer is greeted with the
     * ready and size messages, then gets frames from the next codec config on; the encoder is
     * rebuilt so that config and a key frame come at once.
     */
    private final class Acceptor extends WorkerThread
    {
        Acceptor(WorkerPool pool)
        {
            super("FC-Vid-Accept", true, pool);
        }

        @Override
        protected void doWork() throws IOException
        {
            serverChannel = ServerSocketChannel.open();
            serverChannel.socket().setReuseAddress(true);
            serverChannel.socket().bind(new InetSocketAddress(PORT));
            while (!pool.cancelled)
            {
                SocketChannel channel = serverChannel.accept();
                InetAddress address = channel.socket().getInetAddress();
                if (!isAllowed(address))
                {
                    IOUtils.closeQuietly(channel);
                    continue;
                }
                channel.socket().setTcpNoDelay(true);
                Viewer v = new Viewer(channel, address);
                synchronized (viewers)
                {
                    if (!trySend(v, new ByteBuffer[]{ByteBuffer.wrap(new byte[]{MSG_READY}), sizeMessage()}))
                        continue;
                    viewers.add(v);
                }
                resetRequested = true;
            }
            done = true;
        }

        @Override
        protected void afterRun()
        {
            closeAll();
        }
    }
}
