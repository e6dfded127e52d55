/*
 * Wraps a Storage Access Framework item as a file-manager entry: either a provider root (built
 * from a SafRootInfo) or a single document (built from a SafDocumentInfo). Most properties are
 * read from the document's metadata, and directory-like defaults are used when only a root is
 * held. The URI is built from the root's authority and root document id, or from the document's
 * authority and id, then passed through SafProviders.toSafUri. Streams, deletion and thumbnails
 * all go through that URI and the app's ContentResolver. Thumbnail loading and cancelThumbnail
 * share a flag and a CancellationSignal, which getThumbnail resets at its start.
 */
package com.fenlerel.libfilemng.entry;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.provider.DocumentsContract;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.saf.SafProviders;
import com.fenlerel.libfilemng.saf.model.SafDocumentInfo;
import com.fenlerel.libfilemng.saf.model.SafRootInfo;
import app.fileitems.FileEntry;

import java.io.FileNotFoundException;
import java.io.InputStream;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SafEntry extends BaseEntry
{
    private String _name;
    public SafRootInfo _root;
    public SafDocumentInfo _document;
    private Drawable _drawable;
    private CharSequence _description;
    private boolean _thumbnailCancelled;
    /**
     * Replaced at the start of each getThumbnail request, because a CancellationSignal can't be
     * un-canceled.
     */
    private CancellationSignal _thumbnailCancelSignal = new CancellationSignal();

    /**
     * Document entry: _root stays null, so getUriString builds the URI from the document's
     * authority and id.
     */
    public SafEntry(String name, CharSequence description, SafDocumentInfo document)
    {
        super();
        _name = name;
        _drawable = null;
        _description = description;
        _document = document;
    }

    /**
     * Root entry: _document stays null, so isDirectory returns true, getSize returns -1,
     * getTimestamp returns 0, and canDelete and hasThumbnail return false.
     */
    public SafEntry(String name, Drawable drawable, CharSequence description, int iconID, SafRootInfo sri)
    {
        super(iconID);
        _name = name;
        _drawable = drawable;
        _description = description;
        _root = sri;
    }

    @Override
    public final String getName()
    {
        return _name;
    }

    @Override
    public final String getFileName()
    {
        return _name;
    }

    @Override
    public final long getSize()
    {
        return (_document != null ? _document.size : -1);
    }

    public final boolean isDirectory()
    {
        // A document counts as a directory only when its MIME type equals the DocumentsContract
        // directory type.
        return (_document != null ?
                    DocumentsContract.Document.MIME_TYPE_DIR.equals(_document.mimeType) : true);
    }

    public final long getTimestamp()
    {
        return (_document != null ? _document.lastModified : 0);
    }

    public final boolean canDelete()
    {
        return (_document != null ?
                0 != (_document.flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE): false);
    }

    public final boolean canRename()
    {
        return false;
    }

    @Override
    public final void delete()
    {
        try
        {
            // Failures on single documents are logged inside deleteEntry; of the exceptions
            // reaching here, runtime ones are rethrown and others are dropped.
            deleteEntry(this);
        }
        catch (Exception e)
        {
            if(e instanceof RuntimeException)
            {
               throw (RuntimeException)e;
            }
        }
    }

    /**
     * Deletes depth-first: every child listed under the directory's children URI is deleted before
     * the entry itself. Each child is cast to SafEntry, so listChildren must return SafEntry
     * instances. Always returns false.
     */
    private boolean deleteEntry(SafEntry entry)
    {
        if(entry.isDirectory())
        {
            Uri uri = entry.getUri();
            uri = SafProviders.childrenUri(uri);
            FileEntry[] list = SafProviders.listChildren(uri);

            for(FileEntry listEntry: list)
            {
                deleteEntry((SafEntry)listEntry);
            }
        }
        {
            // A root-only entry has no document of its own, so only its children are deleted.
            if (entry._document != null)
            {
                ContentResolver resolver =
                        TrackingApplication.get().getContentResolver();
                ContentProviderClient client = null;
                try
                {
                    // The provider client is held around the delete call and released in finally,
                    // whether or not the delete fails.
                    client = SafProviders.acquireClient(entry._document.uri.getAuthority());
                    DocumentsContract.deleteDocument(resolver, entry._document.uri);
                }
                catch(Exception e)
                {
                    Log.w("SAFEntry", "Failed to delete " + getName());
                    e.printStackTrace();
                }
                finally
                {
                    if(null != client)
                    {
                        client.release();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final Drawable getIconDrawable()
    {
        return _drawable;
    }

    @Override
    public final CharSequence getDescription()
    {
        return _description;
    }

    @Override
    public final String getUriString()
    {
        Uri uri = null;
        if (_root != null)
        {
            // A root maps to the URI listing its root document's children, while a document maps
            // to its own document URI.
            uri = DocumentsContract.buildChildDocumentsUri(_root.authority, _root.rootDocumentId);
        }
        else if (_document != null)
        {
            uri = DocumentsContract.buildDocumentUri(_document.authority, _document.documentId);
        }
        return (uri == null ? "" : uri.toString());
    }

    @Override
    public final Uri getUri()
    {
        Uri uri = Uri.parse(getUriString());
        uri = SafProviders.toSafUri(uri);
        return uri;
    }

    @Override
    public final InputStream openInputStream() throws FileNotFoundException
    {
        try
        {
            return UriOps.openInputStream2(getUri());
        }
        catch (FileNotFoundException e)
        {
            // A FileNotFoundException passes through unchanged; any other failure is wrapped, so
            // callers only ever see FileNotFoundException, with the cause's text in its message.
            throw e;
        }
        catch (Exception e)
        {
            throw new FileNotFoundException("cause: " + e.toString());
        }
    }

    public final boolean needsLocalCopy()
    {
        return false;
    }

    @Override
    public final String getMimeType()
    {
        // Directories and root entries report a null MIME type.
        return (!isDirectory() && _document != null ? _document.mimeType : null);
    }

    @Override
    public final boolean hasThumbnail()
    {
        return (_document != null ?
                0 != (_document.flags & DocumentsContract.Document.FLAG_SUPPORTS_THUMBNAIL) : false);
    }

    @Override
    public final Bitmap getThumbnail(int pixW, int pixH)
    {
        // Both the flag and the signal are reset, so a cancel left over from an earlier request
        // doesn't abort this one.
        _thumbnailCancelled = false;
        _thumbnailCancelSignal = new CancellationSignal();
        ContentResolver cr = TrackingApplication.get().getContentResolver();
        Bitmap bitmap = null;
        ContentProviderClient client = null;
        try
        {
            client = SafProviders.acquireClient(getUri().getAuthority());
            // Acquiring the client may take time, so a cancel arriving meanwhile skips the
            // thumbnail call and returns null.
            if (_thumbnailCancelled)
            {
                return null;
            }
            bitmap = DocumentsContract.getDocumentThumbnail(cr, getUri(),
                                                            new Point(pixW, pixH), _thumbnailCancelSignal);
        }
        catch (Exception e)
        {
            // Cancellation is an expected outcome and isn't logged; either way the bitmap stays
            // null.
            if (!(e instanceof OperationCanceledException))
            {
                Log.w("SAFEntry", "Failed to load thumbnail for " + getUriString() + ": " + e);
            }
        }
        finally
        {
            if(null != client)
            {
                client.release();
            }
        }
        return bitmap;
    }

    public final void cancelThumbnail()
    {
        // Setting the flag covers a cancel made before the thumbnail call starts, and cancelling
        // the signal stops a call already running.
        _thumbnailCancelled = true;
        _thumbnailCancelSignal.cancel();
    }

    /**
     * Does nothing: all metadata comes from the constructor arguments.
     */
    @Override
    public void loadContent() {
    }
}
