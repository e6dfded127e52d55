/*
 * Maps between content tree uris and a storage-scheme form that carries a path inside the tree
 * after PATH_MARKER, then uses that form to reach, list and write documents. toStorageUri builds
 * the storage form, stripEntryPath and getEntryPath split it again, and appendChildUri extends it.
 * resolveDocumentFile walks the path from the tree root, and listEntries, getDisplayName and
 * writeStreamToFile start from that resolution or from the tree root.
 */
package com.fenlerel.libfilemng.fragment.documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;
import android.text.TextUtils;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import app.filemng.support.FileFilters;
import app.files2.FileExtUtils;
import app.fileitems.FileEntry;
import app.util.MimeUtils;
import com.fenlerel.util.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class DocumentFileUtils
{
    public static final String STORAGE_SCHEME = "storage";
    // Separates the tree uri from the path of the entry inside it
    public final static String PATH_MARKER = "\ue000";
    private static final String TREE_SEGMENT = "tree";
    private static final String DOCUMENT_SEGMENT = "document";
    private static final String DEFAULT_MIME_TYPE = "vnd.android.document/file";
    public final static String DOWNLOAD_FOLDER_ESCAPED = ".file_commander_files_do_not_delete";

    public static Uri toContentUri(Uri uri)
    {
        if (uri != null)
            uri = Uri.parse("content:" + uri.getEncodedSchemeSpecificPart());

        return uri;
    }

    /**
     * Accepts only an encoded path of exactly five slash-separated parts: an empty part, tree, the
     * tree id, document, then the document id. Any other path returns null. The document id must
     * begin with the tree id, whose length is cut from its front.
     */
    public static Uri toStorageUri(Uri uri)
    {
        String[] segments = uri.getEncodedPath().split("/");
        Uri resultUri = null;
        if (segments.length == 5)
        {
            if (TREE_SEGMENT.equals(segments[1]) && DOCUMENT_SEGMENT.equals(segments[3]))
            {
                Uri.Builder builder = new Uri.Builder()
                        .scheme("storage")
                        .encodedAuthority(uri.getEncodedAuthority())
                        .appendEncodedPath(TREE_SEGMENT)
                        .appendEncodedPath(segments[2]);

                String path = Uri.decode(segments[4].substring(segments[2].length()));
                if ((path.length() > 0) && (path.charAt(0) == File.separatorChar))
                    path = path.substring(1);

                builder.appendEncodedPath(DocumentFileUtils.PATH_MARKER + path);

                resultUri = builder.build();
            }
        }

        return resultUri;
    }

    /**
     * Cuts the last marker and everything after it, giving back the tree uri. Uris that are null
     * or not of the storage scheme come back unchanged, and a marker at index 0 is ignored.
     */
    public static Uri stripEntryPath(Uri uri)
    {
        if ((uri != null) && uri.getScheme().equals(STORAGE_SCHEME))
        {
            String ssp0 = uri.getEncodedSchemeSpecificPart();

            int ind = ssp0.lastIndexOf(PATH_MARKER);
            String ssp = (ind > 0) ? ssp0.substring(0, ind) : ssp0;

            uri = Uri.parse(STORAGE_SCHEME + ':' + ssp);
        }

        return uri;
    }

    /**
     * Returns the text after the last marker, or an empty string when the uri is null, not of the
     * storage scheme, or has no marker past index 0.
     */
    public static String getEntryPath(Uri uri)
    {
        String entryPath = "";

        if ((uri != null) && uri.getScheme().equals(STORAGE_SCHEME))
        {
            String ssp0 = uri.getEncodedSchemeSpecificPart();

            int ind = ssp0.lastIndexOf(PATH_MARKER);
            entryPath = (ind > 0) && (ssp0.length() > ind) ? ssp0.substring(ind + 1) : "";
        }

        return entryPath;
    }

    /**
     * Joins the parent's entry path and the child's name, adding a separator only when that path
     * is non-empty, and appends marker plus that text to the tree uri as one segment. Example:
     * path Docs and child a.txt give marker+Docs/a.txt, while an empty path gives marker+a.txt.
     */
    public static Uri appendChildUri(Uri parent, DocumentFile child)
    {
        if ((parent != null) && (child != null))
        {
            Uri stripped = stripEntryPath(parent);
            String path = getEntryPath(parent);
            parent = Uri.withAppendedPath(stripped, PATH_MARKER + path + (!TextUtils.isEmpty(path) ? File.separator : "") + child.getName());
        }

        return parent;
    }

    /**
     * Starts at the tree root and descends one non-empty segment at a time. A segment not found by
     * its name is retried URL-decoded. Once a step yields null the walk stops and null is
     * returned. An empty entry path returns the tree root itself.
     */
    public static DocumentFile resolveDocumentFile(Uri uri)
    {
        Uri treeUri = stripEntryPath(uri);
        String entryPath = getEntryPath(uri);

        Context appContext = TrackingApplication.get();
        DocumentFile documentFile = DocumentFile.fromTreeUri(appContext, toContentUri(treeUri));

        if (!TextUtils.isEmpty(entryPath))
        {
            // Pattern.quote keeps the separator from being read as a regular expression.
            final String[] segments = entryPath.split(Pattern.quote(File.separator));

            for (String segment : segments)
            {
                if (!TextUtils.isEmpty(segment))
                {
                    if (documentFile == null)
                        break;

                    DocumentFile newDocumentFile = documentFile.findFile(segment);
                    if (newDocumentFile == null)
                    {
                        // UTF-8 is always available in Java, so the ignored exception does not
                        // occur and a miss just leaves the lookup null.
                        try
                        {
                            newDocumentFile = documentFile.findFile(URLDecoder.decode(segment, "UTF-8"));
                        }
                        catch (UnsupportedEncodingException e)
                        {
                        }
                    }

                    documentFile = newDocumentFile;
                }
            }
        }

        return documentFile;
    }

    /**
     * Keeps children that pass FileFilters.isNameVisible, plus a child named
     * DOWNLOAD_FOLDER_ESCAPED in any letter case even when the filter hides it. Each entry is
     * given the same uri. A uri that does not resolve gives an empty array.
     */
    public static FileEntry[] listEntries(Uri uri)
    {
        List<FileEntry> entries = new ArrayList<>();

        DocumentFile documentFile = resolveDocumentFile(uri);
        if (documentFile != null)
        {
            DocumentFile[] files = documentFile.listFiles();
            if (files.length > 0)
            {
                for (DocumentFile file : files)
                {
                    if (FileFilters.isNameVisible(file.getName(), file.isDirectory(), null, false))
                        entries.add(new DocumentFileEntry(file, uri));
                    else if (DOWNLOAD_FOLDER_ESCAPED.equalsIgnoreCase(file.getName()))
                        entries.add(new DocumentFileEntry(file, uri));
                }
            }
        }

        return entries.toArray(new FileEntry[entries.size()]);
    }

    /**
     * A name stored under the full uri string in the StorageProps preferences is used first.
     * Otherwise the tree root's own name is used, whatever the entry path.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getDisplayName(Uri uri)
    {
        Context context = TrackingApplication.get();
        SharedPreferences props = context.getSharedPreferences("com.fenlerel.office.StorageProps", Context.MODE_PRIVATE);

        String displayName = props.getString(uri.toString(), "");

        if (TextUtils.isEmpty(displayName))
            displayName = DocumentFile.fromTreeUri(context, toContentUri(stripEntryPath(uri))).getName();

        return displayName;
    }

    /**
     * Writes into the folder named by toUri, reusing a same-named file or creating one with a MIME
     * type from the extension, falling back to DEFAULT_MIME_TYPE. Throws FileNotFoundException
     * when the folder or the file cannot be obtained. The input stream is left open for the
     * caller.
     */
    public static FileEntry writeStreamToFile(Uri toUri, String fileName, InputStream inputStream) throws IOException
    {
        DocumentFile documentParent = resolveDocumentFile(toUri);
        if (documentParent == null)
            throw new FileNotFoundException();

        String extension = FileExtUtils.getExtension(fileName);
        String mimeType = MimeUtils.getMimeTypeFromExtension2(extension);

        if (TextUtils.isEmpty(mimeType))
            mimeType = DEFAULT_MIME_TYPE;

        DocumentFile documentFile = documentParent.findFile(fileName);
        if (documentFile == null)
            documentFile = documentParent.createFile(mimeType, fileName);

        if (documentFile == null)
            throw new FileNotFoundException();

        ContentResolver resolver = TrackingApplication.get().getContentResolver();
        OutputStream outputStream = null;

        try
        {
            outputStream = resolver.openOutputStream(documentFile.getUri());

            IOUtils.copyStream(inputStream, outputStream);
            // Closing inside try lets a close failure surface as IOException, and nulling the
            // stream keeps finally from closing it twice. After an earlier failure, finally closes
            // it and ignores any error.
            outputStream.close();
            outputStream = null;
        }
        finally
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (Exception ex)
                {
                }
            }
        }

        return new DocumentFileEntry(documentFile, toUri);
    }
}
