/*
 * Wraps one MediaCodec buffer with its index, frame metadata and owning codec so it can be passed
 * around and then handed back through release(). Output wrappers also build a 17-byte header
 * (payload size, frame index, flags, presentation time), the same layout VideoClient reads before
 * each frame. Input wrappers start with -1 metadata, which the reader overwrites before release()
 * queues them.
 */
package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*package*/ final class CodecBuffer
{

    public final ByteBuffer data;
    final boolean isOutput;

    public final int index;
    /**
     * Holds only the low 8 bits of MediaCodec's int flags, so the value fits the one-byte header
     * field.
     */
    public byte flags;
    public long presentationTime;
    private static ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>()
    {
        @Override
        protected final MessageDigest initialValue()
        {
            MessageDigest md = null;
            try
            {
                md = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException ignored)
            {
            }
            return md;
        }
    };
    public final ByteBuffer header;
    public int frameIndex;
    public MediaCodec codec;

    public static CodecBuffer wrapInput(MediaCodec codec, int index, ByteBuffer data)
    {
        return new CodecBuffer(codec, index, data, -1, (byte) -1, -1L, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static CodecBuffer wrapOutput(MediaCodec codec, int index, ByteBuffer data, MediaCodec.BufferInfo info, int frameIndex)
    {
        return new CodecBuffer(codec, index, data, frameIndex, (byte) info.flags, info.presentationTimeUs, true);
    }

    private CodecBuffer(MediaCodec codec, int index, ByteBuffer data, int frameIndex, byte flags, long presentationUs, boolean isOutput)
    {
        this.codec = codec;
        this.index = index;
        this.data = data;
        this.frameIndex = frameIndex;
        this.flags = flags;
        this.presentationTime = presentationUs;
        this.isOutput = isOutput;
        if (!isOutput)
        {
            header = null;
            return;
        }

        // size, frame index, flags, presentation time
        header = ByteBuffer.allocate(4 + 4 + 1 + 8);
        // The size is taken from data.remaining() at wrap time, and rewind() leaves position 0 so
        // all 17 bytes can be written out.
        header.putInt(data.remaining());
        header.putInt(frameIndex);
        header.put(flags);
        header.putLong(presentationUs);
        header.rewind();
    }

    /**
     * Must be called once per wrapper. Output buffers go back to the codec unrendered, and input
     * buffers are queued with limit() bytes and the stored time and flags. Afterwards codec is
     * null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void release()
    {
        if (isOutput)
            codec.releaseOutputBuffer(index, false); // important to release if used for surface
        else
            codec.queueInputBuffer(index, 0, data.limit(), presentationTime, (int) flags);
        codec = null;
    }
}
