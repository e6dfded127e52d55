/*
 * Drains decoded frames from a decoder on its own max-priority thread until the pool is cancelled,
 * rendering each non-empty output buffer to the codec's surface.
 */
package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.fenlerel.worker.WorkerPool;
import com.fenlerel.worker.WorkerThread;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
/*package*/ final class OutputRenderer extends WorkerThread
{

    private final MediaCodec codec;

    public OutputRenderer(WorkerPool pool, MediaCodec codec)
    {
        super("FC-Vid-Client", true, pool);
        this.codec = codec;
    }

    @Override
    protected void doWork()
    {
        thread.setPriority(Thread.MAX_PRIORITY);

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (!pool.cancelled)
        {
            int outIdx;
            // Each call waits up to 2 seconds (2,000,000 µs); a negative result (a timeout or an
            // INFO_* code) ends the inner loop, and the pool flag is checked again.
            while ((outIdx = codec.dequeueOutputBuffer(bufferInfo, 2000000L)) >= 0)
            {
                codec.releaseOutputBuffer(outIdx, bufferInfo.size != 0); // important to release if used for surface
            }
        }
    }
}
