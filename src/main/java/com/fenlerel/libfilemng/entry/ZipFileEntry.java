/*
 * One file inside a zip archive, read through ZipArchive from a commons-compress entry. The
 * constructor refuses entries whose names cannot be decoded without a chosen charset.
 * openInputStream refuses encrypted entries. buildUri first checks a given password by opening the
 * entry, then builds a ZipProvider content uri that carries it. getUri builds the plain archive
 * uri with no password.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import com.fenlerel.archive.zip.ZipProvider;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.filesList.NeedZipEncodingException;

import archive.ArchiveUtils;

import java.io.IOException;
import java.io.InputStream;

import com.fenlerel.archive.zip.ZipArchive;

import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public class ZipFileEntry extends BaseEntry
{
    public ZipFileEntry(ZipArchive zip, ZipArchiveEntry entry, Uri zipUri)
            throws NeedZipEncodingException
    {
        this._zip = zip;
        this._entry = entry;
        this._zipUri = zipUri;

        // Names can be decoded when the entry flags UTF-8, carries a Unicode path extra field, or
        // the archive uri names an encoding. If none holds and the raw name has non-ASCII bytes,
        // NeedZipEncodingException is thrown.
        boolean needDecoding =
                _entry.getGeneralPurposeBit().usesUTF8ForNames()
                || _entry.getExtraField(UnicodePathExtraField.UPATH_ID) != null
                || ArchiveUtils.getEncoding(zipUri) != null;
        if (!needDecoding && ZipArchive.hasNonAsciiName(_entry.getRawName()))
        {
            throw new NeedZipEncodingException();
        }
    }

    @Override
    public InputStream openInputStream()
            throws IOException
    {
        // Encrypted entries always throw here; reading them needs a password, which goes through
        // buildUri.
        if (_entry.getGeneralPurposeBit().usesEncryption())
        {
            throw new PasswordInvalidException();
        }
        return _zip.getInputStream(_entry, null);
    }

    @Override
    public void loadContent()
    {
        ;
    }

    @Override
    public boolean isDirectory()
    {
        return false;
    }

    @Override
    public boolean isArchiveEntry()
    {
        return true;
    }

    @Override
    public String getFileName()
    {
        final String name = _entry.getName();
        // Keeps the part after the last slash; for example, "docs/a.txt" gives "a.txt", and a name
        // with no slash is returned whole.
        int i = name.lastIndexOf('/');
        return (i != -1) ? name.substring(i + 1) : name;
    }

    @Override
    public long getTimestamp()
    {
        return _entry.getTime();
    }

    @Override
    public boolean isSecure()
    {
        return false;
    }

    public Uri buildUri(String password)
            throws Exception
    {
        // A non-null password is checked by opening the entry with it: failures propagate out of
        // buildUri, and the opened stream is closed at once. A null password skips the check.
        if (password != null)
        {
            InputStream check = _zip.getInputStream(_entry, password);
            if (check != null)
            {
                check.close();
            }
        }

        final String zipPath = ArchiveUtils.getZipFilePath(_zipUri);
        String zipEntry = ArchiveUtils.getEncoding(_zipUri);
        String fileEntry = _entry.getName();

        // Starts from the ZipProvider content uri, unlike getUri, and puts the password into the
        // path.
        Uri.Builder builder = ZipProvider.ZIP_CONTENT_URI.buildUpon();
        ArchiveUtils.appendArchivePath(builder, zipPath, zipEntry, fileEntry, password);

        return builder.build();
    }

    @Override
    public boolean isSearchable()
    {
        return false;
    }

    @Override
    public Uri getUri()
    {
        final String zipPath = ArchiveUtils.getZipFilePath(_zipUri);
        String zipEntry = ArchiveUtils.getEncoding(_zipUri);
        String fileEntry = _entry.getName();

        return ArchiveUtils.buildArchiveUri(zipPath, zipEntry, fileEntry, null);
    }

    @Override
    public long getSize()
    {
        // Comes straight from the entry, which gives -1 when the archive does not record the size.
        return _entry.getSize();
    }

    public ZipArchive _zip;
    public ZipArchiveEntry _entry;
    public Uri _zipUri;
}
