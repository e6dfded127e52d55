package com.fenlerel.archive.rar;

import android.net.Uri;

import app.util.MimeUtils;
import app.ui.AppContext;
import base.app.files.archive.rar.loader.RarLoader;
import app.inapp.googleplay.IntentUtils;
import base.app.providers.Container;
import base.app.rar.RarEntry;
import base.archive.rar.header.RarFileHeader;

import com.github.junrar.exception.RarException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves single entries of RAR archives located by their content Uri.
 */
public class RarProvider extends Container
{
    public static final String RAR_AUTHORITY = AppContext.get().getPackageName() + ".rar";

    public static final Uri RAR_CONTENT_URI = Uri.parse("content://" + RAR_AUTHORITY);

    @Override
    public String getFileName(Uri uri) throws Exception
    {
        return IntentUtils.getFileName(uri.getPath());
    }

    @Override
    public long getSize(Uri uri) throws Exception
    {
        RarFileHeader header = RarLoader.fromUri(uri).getEntry(uri).header;
        // An entry without a header has size 0.
        return header == null ? 0L : header.unpackedSize;
    }

    @Override
    public InputStream openInputStream(Uri uri) throws IOException
    {
        RarLoader loader = RarLoader.fromUri(uri);
        RarEntry rarEntry = loader.getEntry(uri);

        // Returns null instead of throwing when the entry has no header or the archive cannot open
        // it.
        if (rarEntry.header == null)
            return null;

        try {
            // The entry has to be selected before its stream is taken.
            loader.archive.selectFile(rarEntry.fileName);
            return loader.archive.getInputStream(rarEntry.header);
        }
        catch (RarException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getType(Uri uri)
    {
        return MimeUtils.getMimeTypeForName(RarLoader.fromUri(uri).getEntry(uri).name);
    }
}
