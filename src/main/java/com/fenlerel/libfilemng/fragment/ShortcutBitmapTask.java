/*
 * Background task that fetches a square thumbnail about 48dp wide for an entry. Once it finishes,
 * it creates a home-screen shortcut using that bitmap and the fragment's current folder.
 */
package com.fenlerel.libfilemng.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;

import com.fenlerel.android.TrackingApplication;
import app.fileitems.FileEntry;

final class ShortcutBitmapTask extends AsyncTask {

    final BasicDirFragment fragment;
    final FileEntry entry;

    ShortcutBitmapTask(BasicDirFragment fragment, FileEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        final Context ctx = TrackingApplication.get();
        final float dp = 48f;
        // Converts 48dp to pixels for this screen. For example, a density of 3 gives 144 pixels.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
        return entry.getThumbnail(px, px);
    }

    @Override
    protected final void onPostExecute(Object result) {
        final Bitmap bmp = (Bitmap) result;
        // Runs on the UI thread. A null thumbnail makes createShortcut fall back to the entry's
        // icon resource.
        BasicDirFragment.createShortcut(entry, fragment.getCurrentUri(), bmp);
    }
}
