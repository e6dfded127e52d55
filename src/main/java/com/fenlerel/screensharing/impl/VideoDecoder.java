/*
 * Base for feeding H.264 data into a MediaCodec decoder that renders to a given surface. configure
 * creates or resets the decoder for a size and attaches a new OutputRenderer that drains it.
 * doWork then loops, taking input buffers and asking the subclass's decodeFrame to fill them.
 */
package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.fenlerel.worker.WorkerPool;
import com.fenlerel.worker.WorkerThread;

import java.io.IOException;

/*package*/ abstract class VideoDecoder extends WorkerThread
{

    private MediaCodec decoder;
    private final Surface surface;
    private OutputRenderer outputRenderer;
    private boolean reconfigured;

    public VideoDecoder(String name, WorkerPool pool, Surface surface)
    {
        super(name, true, null);
        this.surface = surface;
    }

    @TargetApi(21)
    @Override
    protected void doWork() throws IOException
    {
        thread.setPriority(Thread.MAX_PRIORITY);
        if (decoder == null)
            throw new IllegalStateException();

        while (!pool.cancelled)
        {
            // Waits up to 2 seconds for a free input buffer, then checks the pool flag again.
            int inIdx = decoder.dequeueInputBuffer(2000000L);
            if (inIdx >= 0)
            {
                CodecBuffer frame = CodecBuffer.wrapInput(decoder, inIdx, decoder.getInputBuffer(inIdx));
                // Cleared before each decodeFrame, so only a configure made during this call is
                // seen.
                reconfigured = false;
                boolean frameDecoded = decodeFrame(frame);
                if (frameDecoded)
                    frame.release();
                else if (!reconfigured) // a reset codec owns all its buffers again
                    decoder.queueInputBuffer(inIdx, 0, 0, 0, 0);
            }
        }
    }

    @TargetApi(21)
    protected void configure(final int width, final int height) throws IOException
    {
        if (decoder == null)
            decoder = MediaCodec.createDecoderByType("video/avc");
        else
        {
            if (outputRenderer != null)
                outputRenderer.done = true;
            decoder.reset();
        }

        MediaFormat format = ScreenEncoder.createFormat(width, height);
        // The surface is the decoder's output, so OutputRenderer's release-with-render shows
        // frames there.
        decoder.configure(format, surface, null, 0);
        decoder.start();
        reconfigured = true;
        // A fresh renderer is made on each configure, and it drains this same decoder.
        outputRenderer = new OutputRenderer(pool, decoder);
    }

    @Override
    protected void afterRun()
    {
        MediaReleaser.releaseCodec(decoder);
    }

    protected abstract boolean decodeFrame(CodecBuffer frame) throws IOException;
}
