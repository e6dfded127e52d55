/*
 * Captures the device screen through a MediaProjection into a virtual display whose surface feeds
 * an H.264 encoder, and hands each encoded buffer to a subclass. doWork configures the encoder,
 * then blocks on output buffers, caches the codec-config buffer, calls onEncodedFrame and returns
 * the buffer to the codec. When resetRequested is set from another thread, the display, surface
 * and codec are rebuilt after the current frame. afterRun releases that chain and stops the
 * projection.
 */
package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.util.IOUtils;
import com.fenlerel.worker.WorkerPool;
import com.fenlerel.worker.WorkerThread;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class ScreenEncoder extends WorkerThread
{

    private MediaCodec encoder;
    private VirtualDisplay virtualDisplay;
    private Surface inputSurface;
    private final MediaProjection projection;
    /**
     * After configureEncoder it holds width then height as two ints, with its position left at 8,
     * so readers must flip or rewind it first.
     */
    protected ByteBuffer sizeBuffer = ByteBuffer.allocate(8);
    /**
     * Shared by encoder and decoder through createFormat; the "fc-resolution-div" entry divides
     * the screen size and is never passed to the codec.
     */
    static Map<String, Double> encoderSettings = new HashMap<>();

    static
    {
        encoderSettings.put(MediaFormat.KEY_BIT_RATE, 2000000.0);
        encoderSettings.put(MediaFormat.KEY_FRAME_RATE, 20.0);
        encoderSettings.put(MediaFormat.KEY_I_FRAME_INTERVAL, 4.0);
        encoderSettings.put("fc-resolution-div", 2.5);
    }

    public ScreenEncoder(String name, Intent intent, WorkerPool pool)
    {
        super(name, false, pool);

        MediaProjectionManager projectionManager = (MediaProjectionManager) TrackingApplication.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The intent must carry the screen-capture permission result, since getMediaProjection is
        // called with RESULT_OK.
        projection = projectionManager.getMediaProjection(Activity.RESULT_OK, intent);
    }

    /**
     * Numeric settings are narrowed with intValue(): 2,000,000.0 becomes a bit rate of 2000000,
     * 20.0 a frame rate of 20, and 4.0 a key-frame interval of 4 seconds.
     */
    public static MediaFormat createFormat(int width, int height)
    {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // "fc-" keys are internal settings, not codec parameters
        for (Map.Entry<String, Double> e : encoderSettings.entrySet())
        {
            if (!e.getKey().startsWith("fc-"))
                format.setInteger(e.getKey(), e.getValue().intValue());
        }
        return format;
    }

    volatile boolean resetRequested;

    protected ByteBuffer[] codecConfig;

    protected void configureEncoder() throws IOException
    {
        // Tears down any previous display, surface and codec, so the same method also rebuilds the
        // chain on reset.
        MediaReleaser.releaseDisplay(virtualDisplay);
        MediaReleaser.releaseSurface(inputSurface);
        MediaReleaser.releaseCodec(encoder);

        encoder = MediaCodec.createEncoderByType("video/avc");

        DisplayMetrics metrics = TrackingApplication.get().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Example: a 1284x2778 screen divided by 2.5 gives 513x1111 after truncation, and the even
        // checks below turn that into 512x1110.
        double div = encoderSettings.get("fc-resolution-div");
        width = (int) (width / div);
        height = (int) (height / div);

        if (width % 2 != 0)
            --width;
        if (height % 2 != 0)
            --height;

        sizeBuffer.clear();
        sizeBuffer.putInt(width);
        sizeBuffer.putInt(height);

        MediaFormat format = createFormat(width, height);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec allows the input surface only after configure() and before start(), which
        // fixes this order.
        inputSurface = encoder.createInputSurface();

        virtualDisplay = projection.createVirtualDisplay("fc-screensharing-vd",
                format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), DisplayMetrics.DENSITY_MEDIUM,
                0, inputSurface, null, null);
        encoder.start();
    }

    @Override
    protected void doWork() throws IOException
    {
        thread.setPriority(Thread.MAX_PRIORITY);

        configureEncoder();

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Counts every output buffer, config buffers included, and is not reset when the encoder
        // is rebuilt.
        int index = 0;
        // The loop also ends once a buffer carries END_OF_STREAM, because bufferInfo keeps the
        // flags of the last dequeued buffer.
        while (!pool.cancelled && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0)
        {
            int outIdx = this.encoder.dequeueOutputBuffer(bufferInfo, -1L);
            if (outIdx >= 0) // negative values are MediaCodec.INFO_* codes, not buffers
            {
                MediaCodec codec = this.encoder;
                CodecBuffer frame = CodecBuffer.wrapOutput(codec, outIdx, codec.getOutputBuffer(outIdx), bufferInfo, index++);

                if ((frame.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG)
                {
                    // codec config: sps and pps, not a real frame; keep a copy
                    if (!frame.isOutput)
                        throw new IllegalStateException();
                    // Taken before release(), because after that the codec may reuse the output
                    // buffer's memory.
                    codecConfig = new ByteBuffer[]{IOUtils.duplicateBuffer(frame.header), IOUtils.duplicateBuffer(frame.data)};
                }

                onEncodedFrame(frame);
                frame.release();

                // The reset is handled only after release(), so the old codec has its buffer back
                // before configureEncoder tears it down.
                if (resetRequested)
                {
                    resetRequested = false;
                    configureEncoder();
                }
            }
        }
    }

    protected abstract void onEncodedFrame(CodecBuffer frame);

    @Override
    protected void afterRun()
    {
        MediaReleaser.releaseDisplay(virtualDisplay);
        MediaReleaser.releaseSurface(inputSurface);
        MediaReleaser.releaseCodec(encoder);
        if (projection != null)
            try
            {
                projection.stop();
            }
            catch (Throwable ignored)
            {
            }
    }


}
