/*
 * Filters directory-update broadcasts by Uri and hands the matching ones to a listener, together
 * with the favourite and shared flags read from the intent.
 */
package app.directory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppUtils;

public final class DirectoryUpdateReceiver extends BroadcastReceiver
{
    public DirectoryUpdateReceiver(Uri[] uris, DirectoryUpdateListener listener)
    {
        this.uris = uris;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Uri uri = (Uri) intent.getParcelableExtra("dir-update-uri");
        // An empty uris array accepts every broadcast; otherwise the intent's Uri must equal one
        // of them, and a missing Uri never matches.
        if (uris.length > 0)
        {
            boolean match = false;
            for (Uri u : uris)
            {
                if (u.equals(uri))
                {
                    match = true;
                    break;
                }
            }
            if (!match)
                return;
        }

        Boolean fav = (Boolean) AppUtils.getBooleanExtra(intent, "dir-update-fav");
        // Null when the intent carries no shared flag; it is passed on unchanged.
        Boolean shared = (Boolean) intent.getSerializableExtra("dir-update-shared");
        listener.onDirectoryUpdated(uri, fav, shared);
    }

    public final Uri[] uris;
    public final DirectoryUpdateListener listener;
}
