package com.fenlerel.wifi_direct;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.promo.Initializer2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One transfer over a socket, with an ongoing notification that shows its progress and offers
 * cancel, replaced at the end by a finished or failed one.
 */
public abstract class TransferWorker implements Runnable
{
    protected final TransferService service;
    protected final Socket socket;
    protected final int workerId;
    protected final NotificationManager notificationManager;
    protected Notification notification;
    protected NotificationCompat.Builder builder;
    protected TransferService.TransferTotals header;
    protected volatile boolean cancelled;

    private long transferred;
    private int lastPercent = -1;

    protected TransferWorker(TransferService service, Socket socket, int id, NotificationManager nman)
    {
        this.service = service;
        this.socket = socket;
        this.workerId = id;
        this.notificationManager = nman;
    }

    /**
     * Builds the ongoing notification; subclasses call this first and post it.
     */
    @Override
    public void run()
    {
        Intent cancel = new Intent(service, service.getClass());
        cancel.setAction(TransferService.ACTION_CANCEL);
        cancel.putExtra(TransferService.WORKER_ID, workerId);
        PendingIntent cancelIntent = PendingIntent.getService(service, workerId, cancel,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder = Initializer2.createServiceNotificationBuilder()
                .setSmallIcon(getUploadIcon())
                .setContentTitle(getTitle())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, true)
                .addAction(0, service.getString(android.R.string.cancel), cancelIntent);
        notification = builder.build();
    }

    protected String getTitle()
    {
        return service.getString(com.fenlerel.filemao.R.string.wifi_direct_receive_notification_title);
    }

    public void cancel()
    {
        cancelled = true;
        try
        {
            if (socket != null)
                socket.close();
        }
        catch (IOException ignored)
        {
        }
    }

    /** The user's answer to the overwrite question; only receiving workers ask it. */
    public abstract void onOverwriteResult(boolean answered, boolean overwrite);

    protected abstract String getFinishedText();

    protected abstract int getUploadIcon();

    protected abstract int getDoneIcon();

    /**
     * Copies exactly size bytes. False when the input ends early or the worker is cancelled.
     */
    protected static boolean copyStream(InputStream in, OutputStream out, long size, TransferWorker worker) throws IOException
    {
        byte[] buf = new byte[64 * 1024];
        long left = size;
        while (left > 0)
        {
            if (worker.cancelled)
                return false;
            int n = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (n < 0)
                return false;
            out.write(buf, 0, n);
            left -= n;
            worker.onBytesTransferred(n);
        }
        return true;
    }

    /** Updates the progress when the whole percentage changes. */
    protected void onBytesTransferred(long count)
    {
        transferred += count;
        if (header == null || header.totalBytes <= 0 || builder == null)
            return;
        int percent = (int) Math.min(100, transferred * 100 / header.totalBytes);
        if (percent != lastPercent)
        {
            lastPercent = percent;
            builder.setProgress(100, percent, false);
            notificationManager.notify(workerId, builder.build());
        }
    }

    /**
     * Replaces the progress with the finished notification; tapping it sends the action to the
     * service with this worker's id.
     */
    protected void showCompleted(String action)
    {
        Intent open = new Intent(service, service.getClass());
        open.setAction(action);
        open.putExtra(TransferService.WORKER_ID, workerId);
        PendingIntent openIntent = PendingIntent.getService(service, workerId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification done = Initializer2.createServiceNotificationBuilder()
                .setSmallIcon(getDoneIcon())
                .setContentTitle(getTitle())
                .setContentText(getFinishedText())
                .setContentIntent(openIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .build();
        notificationManager.notify(workerId, done);
    }

    protected void showFailed()
    {
        if (cancelled)
        {
            notificationManager.cancel(workerId);
            return;
        }
        Notification failed = Initializer2.createServiceNotificationBuilder()
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(getTitle())
                .setContentText(service.getString(com.fenlerel.filemao.R.string.wifi_direct_notification_transfer_failed))
                .setAutoCancel(true)
                .setOngoing(false)
                .build();
        notificationManager.notify(workerId, failed);
    }
}
