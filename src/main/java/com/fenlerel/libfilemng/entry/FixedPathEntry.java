/*
 * Defines a fixed navigation target, such as a shortcut location, shown as a folder with a name,
 * icon, description and Uri. It reads no content and cannot be renamed or written, and its time is
 * always 0. The Uri gets an extra query flag at construction so opening it can reset the back
 * stack.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FixedPathEntry extends BaseEntry
{
    public final Uri uri;
    public final String _name;
    public final CharSequence _description;
    public String analyticsAction;
    public Drawable _iconDrawable;

    public FixedPathEntry(Uri uri, String name, int iconId, CharSequence description, int location)
    {
        super(location);
        // The clearBackStack parameter is added with an empty value; callers see this augmented
        // Uri from getUri, not the one passed in.
        this.uri = uri.buildUpon().appendQueryParameter("clearBackStack", "").build();
        _name = name;
        _icon = iconId;
        _description = description;
    }

    @Nullable
    @Override
    public Drawable getIconDrawable()
    {
        return _iconDrawable;
    }

    @Override
    public void loadContent()
    {
    }

    @NonNull
    @Override
    public String getAnalyticsAction()
    {
        return analyticsAction;
    }

    /**
     * Always a folder, so opening it navigates to the Uri rather than reading content;
     * openInputStream returns null.
     */
    @Override
    public boolean isDirectory()
    {
        return true;
    }

    @Override
    public boolean isMakeWhiteIcon()
    {
        return true;
    }

    @Override
    public String getFileName()
    {
        return _name;
    }

    @Override
    public long getTimestamp()
    {
        return 0;
    }

    @Override
    public InputStream openInputStream() throws FileNotFoundException
    {
        return null;
    }

    @Override
    public Uri getUri()
    {
        return uri;
    }

    @Override
    public boolean isWritable()
    {
        return false;
    }

    @Override
    public boolean canRename()
    {
        return false;
    }

    @Override
    public CharSequence getDescription()
    {
        return _description;
    }

    public boolean isLocalFile()
    {
        return false;
    }
}
