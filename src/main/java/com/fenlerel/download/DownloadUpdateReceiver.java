/*
 * Listens for download-progress broadcasts and, for the update action, reads the download's URI,
 * title, finish flag and progress counts from the intent extras; the context and listener given to
 * the constructor are kept in public fields.
 */
package com.fenlerel.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public final class DownloadUpdateReceiver extends BroadcastReceiver
{
    public DownloadUpdateListener listener;

    public ContextWrapper context;

    public DownloadUpdateReceiver(ContextWrapper context, DownloadUpdateListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action pass through without effect.
        if (intent.getAction().equals("com.fenlerel.services.DownloadUpdater.update"))
        {
            String uri = intent.getStringExtra("uri");
            String title = intent.getStringExtra("title");
            boolean isFinished = intent.getBooleanExtra("finish", false);
            int progress = intent.getIntExtra("progress", 0);
            // Defaults apply when an extra is absent: finish false, progress 0 and total 1.
            int total = intent.getIntExtra("total", 1);
        }
    }

    public static interface DownloadUpdateListener
    {

    }
}
