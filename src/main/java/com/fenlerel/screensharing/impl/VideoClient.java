/*
 * Viewer side of the stream. It connects over TCP to the host at port 9003, checks the ready byte,
 * reads the first size message and configures the decoder before running VideoDecoder's loop. Each
 * decodeFrame call reads one message: a type byte followed by data that either fills a decoder
 * input buffer, resizes the decoder, or ends the session. Listener calls are posted to the main
 * handler so they run on the main thread.
 */
package com.fenlerel.screensharing.impl;

import android.view.Surface;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.util.IOUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/*package*/ final class VideoClient extends VideoDecoder
{

    private ByteBuffer typeBuffer = ByteBuffer.allocate(1);
    /**
     * 17 bytes: size and frame index as ints, one flag byte, and the presentation time as a long,
     * the layout CodecBuffer writes.
     */
    private ByteBuffer headerBuffer = ByteBuffer.allocate(17);
    /**
     * Width and height as two big-endian ints.
     */
    private ByteBuffer sizeBuffer = ByteBuffer.allocate(8);
    private SocketChannel socket;
    final ClientListener listener;
    private InetAddress address;

    public VideoClient(Surface surface, InetAddress address, ClientListener listener)
    {
        super("FC-Vid-Client", null, surface);
        this.address = address;
        this.listener = listener;
    }

    @Override
    protected void doWork() throws IOException
    {
        socket = SocketChannel.open(new InetSocketAddress(address, 9003));

        new StringBuilder("getSendBufferSize():").append(socket.socket().getSendBufferSize())
                .append("   getReceiveBufferSize():").append(socket.socket().getReceiveBufferSize());

        // server must first report that it is ready
        IOUtils.readFully(socket, typeBuffer);
        if (typeBuffer.get(0) != 100)
        {
            throw new IllegalStateException();
        }

        // read size
        IOUtils.readFully(socket, typeBuffer);
        if (typeBuffer.get(0) != 2)
        {
            throw new IllegalStateException();
        }
        IOUtils.readFully(socket, sizeBuffer);
        // The decoder must exist before super.doWork(), which throws without it.
        configure(sizeBuffer.getInt(), sizeBuffer.getInt()); // must have it

        super.doWork();
    }

    @Override
    protected void configure(final int width, final int height) throws IOException
    {
        super.configure(width, height);
        TrackingApplication.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onResolutionChanged(width, height);
            }
        });
    }

    @Override
    protected void afterRun()
    {
        IOUtils.closeQuietly(socket);
        super.afterRun();
        // ready is true only when the last type byte read was 1, the clear message that cancels
        // the pool.
        final boolean ready = typeBuffer.get(0) == 1;
        TrackingApplication.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onReadyChanged(ready);
            }
        });
    }

    @Override
    protected boolean decodeFrame(CodecBuffer frame) throws IOException
    {
        // message types: 0 frame, 1 clear, 2 size, 3 stop
        IOUtils.readFully(socket, typeBuffer);
        // Cancelling the pool ends the decode loop; the false return makes VideoDecoder queue the
        // unused input buffer empty.
        if (typeBuffer.get(0) == 1)
            pool.cancel();
        else if (typeBuffer.get(0) == 3)
        {
            TrackingApplication.mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onStopped();
                }
            });
        }
        else if (typeBuffer.get(0) == 0)
        {
            IOUtils.readFully(socket, headerBuffer);
            ByteBuffer header = headerBuffer;
            if (frame.isOutput)
                throw new IllegalStateException();
            int size = header.getInt();
            // Rejects sizes the input buffer cannot hold, such as 300,000 bytes against a
            // 262,144-byte buffer, before limit() would throw.
            if (size < 0 || size > frame.data.capacity())
                throw new IOException("Invalid frame size " + size);
            frame.data.limit(size);
            frame.frameIndex = header.getInt();
            frame.flags = header.get();
            frame.presentationTime = header.getLong();
            // Reads exactly size bytes, because limit was set to size.
            IOUtils.readFully(socket, frame.data);

            return true;
        }
        else
        {
            // A size message (2) reconfigures the decoder. With reconfigured set, the false return
            // keeps VideoDecoder from queuing the stale input index.
            if (typeBuffer.get(0) != 2)
                throw new IOException("Unexpected msgType " + typeBuffer.get(0));
            IOUtils.readFully(socket, sizeBuffer);
            configure(sizeBuffer.getInt(), sizeBuffer.getInt()); // must have it
        }

        return false;
    }
}
