/*
 * Serves the entries of a RAR archive as content streams under the authority formed from the
 * package name plus ".rar". Every method resolves the uri through RarArchiveLoader.forUri and then
 * findNode. A node with no FileHeader is reported with size 0 and gets no stream. The display name
 * is taken from the uri path, and the type is taken from the node name.
 */
package com.fenlerel.archive.rar;

import android.net.Uri;

import app.util.MimeUtils;
import app.ui.AppContext;
import app.provider.StreamProvider;

import com.fenlerel.libfilemng.fragment.archive.rar.RarArchiveLoader;
import com.fenlerel.rar.tree.RarNode;
import com.fenlerel.rar.tree.RarTreeUtils;
import com.fenlerel.util.FileUtils;
import com.github.junrar.rarfile.FileHeader;

import com.github.junrar.exception.RarException;

import java.io.IOException;
import java.io.InputStream;

public class RarProvider extends StreamProvider
{
    public static final String RAR_AUTHORITY = AppContext.get().getPackageName() + ".rar";

    public static final Uri RAR_CONTENT_URI = Uri.parse("content://" + RAR_AUTHORITY);

    @Override
    public String getDisplayName(Uri uri) throws Exception
    {
        return FileUtils.getFileNameFromPath(uri.getPath());
    }

    @Override
    public long getSize(Uri uri) throws Exception
    {
        FileHeader header = RarArchiveLoader.forUri(uri).findNode(uri).header;
        // A node without a header counts as empty rather than as an error.
        return header == null ? 0L : header.getFullUnpackSize();
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException
    {
        RarArchiveLoader loader = RarArchiveLoader.forUri(uri);
        RarNode rarEntry = loader.findNode(uri);

        if (rarEntry.header == null)
            return null;

        try {
            // The entry's volume has to be selected before its stream is taken.
            loader.archive.setVolume(rarEntry.volume);
            // The header passed on is the one RarTreeUtils.currentHeader returns for the archive
            // after the volume change, not the stored header itself.
            return loader.archive.getInputStream(RarTreeUtils.currentHeader(loader.archive, rarEntry.header));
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
        return MimeUtils.getMimeTypeFromFileName(RarArchiveLoader.forUri(uri).findNode(uri).name);
    }
}
