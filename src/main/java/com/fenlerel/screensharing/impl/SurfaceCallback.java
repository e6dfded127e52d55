/*
 * Ties a viewer's VideoClient to a SurfaceHolder surface's lifecycle: creation builds the client
 * on the new surface, a change starts its worker threads, and destruction cancels them.
 */
package com.fenlerel.screensharing.impl;

import android.view.SurfaceHolder;

import com.fenlerel.worker.WorkerPool;

import java.net.InetAddress;

public final class SurfaceCallback implements SurfaceHolder.Callback
{

    /**
     * Only the client's pool is kept. It is set in surfaceCreated, which SurfaceHolder calls
     * before surfaceChanged or surfaceDestroyed.
     */
    private WorkerPool client;
    private final InetAddress address;
    private final ClientListener listener;

    public SurfaceCallback(InetAddress address, ClientListener listener)
    {
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        client = new VideoClient(holder.getSurface(), address, listener).pool;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        new StringBuilder("surfaceChanged ").append(format).append("  ").append(width).append(" ").append(height);
        client.startAll();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        client.cancel();
    }
}
