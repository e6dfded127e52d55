package com.fenlerel.screensharing.impl;

import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.view.Surface;

/**
 * Releases the media objects of a sharing session. Each call takes null and swallows the errors of
 * an object that is already released or stopped.
 */
final class MediaReleaser
{
    private MediaReleaser()
    {
    }

    static void releaseDisplay(VirtualDisplay display)
    {
        if (display != null)
            display.release();
    }

    static void releaseSurface(Surface surface)
    {
        if (surface != null)
            surface.release();
    }

    static void releaseCodec(MediaCodec codec)
    {
        if (codec == null)
            return;
        try
        {
            codec.stop();
        }
        catch (IllegalStateException ignored)
        {
            // not started, or already stopped
        }
        codec.release();
    }
}
