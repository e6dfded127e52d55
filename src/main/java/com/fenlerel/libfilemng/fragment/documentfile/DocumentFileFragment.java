/*
 * Shows a Storage Access Framework document tree as a browsable folder, resolving every tree
 * operation from the fragment's current uri. getLocations turns that uri into a breadcrumb list:
 * one root entry named after the storage volume, then one entry per folder along its relative
 * path. Folder creation and name checks go through DocumentFile lookups under the current uri, and
 * a UriLoader does the listing. While resumed, the fragment is registered with StorageLocations,
 * and when the tree's volume can no longer be reached it sends the container back to the root
 * location.
 */
package com.fenlerel.libfilemng.fragment.documentfile;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import app.fileitems.FileEntry;
import app.progress.StorageListener;
import app.progress.StorageLocations;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.filemng.loader.uri.UriLoader;
import app.browser.grid.BaseLibraryLoader;
import app.storage.saf.SafHelper;
import app.ui.AppContext;

import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import archive.ArchiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DocumentFileFragment extends DirFragment implements StorageListener
{
    /**
     * localizes names for Library location
     */
    @Override
    public String localizeName(final String dname) {
        // Every tree shown by this fragment gets the same fixed name, whatever dname is passed.
        return "OTG";
    }


    /**
     * Builds the breadcrumb for a tree uri: the tree root first, then one LocationInfo per
     * non-empty path segment, each pointing at the accumulated relative path. For a relative path
     * a/b the result is root, then "a" with path a, then "b" with path a/b.
     */
    public static List<LocationInfo> buildLocationList(final Uri dirTreeUri) {
        ArrayList<LocationInfo> list = new ArrayList<>();

        // The volume id is taken from the document id, and its description is looked up first in
        // StorageLocations.
        String id = SafHelper.getDocumentId(dirTreeUri);
        String vId = UriOps.getStorageVolumeId(id);
        String desc = StorageLocations.getDescriptionForUuid(vId);

        // fall back to the name of the first storage entry matching the volume
        if (desc == null) {
            for (FileEntry e : ArchiveUtils.getLocationEntries()) {
                if (e.getLocation().contains(vId)) {
                    desc = e.getFileName();
                    break;
                }
            }
        }

        Uri treeRootUri = SafHelper.getTreeRootUri(dirTreeUri);
        // With no description from either source, the raw volume id becomes the root entry's name.
        String name = desc != null ? desc : vId;
        list.add(new LocationInfo(name, treeRootUri));


        // переходим к дочерним папкам
        String path = SafHelper.getRelativePath(dirTreeUri);

        // Pattern.quote makes the separator match literally instead of as a regular expression.
        String[] folderNames = path.split(Pattern.quote(File.separator));
        // Grows by one segment per loop pass, so each entry points at the folder reached so far.
        String relativePath = "";
        for (String folderName : folderNames) {
            // ignore empty segments
            if (!TextUtils.isEmpty(folderName)) {
                if (TextUtils.isEmpty(relativePath))
                    relativePath = folderName;
                else
                    relativePath = relativePath + File.separator + folderName;

                String logMessage = "converting: " + treeRootUri + "," + relativePath;
                Uri fUri = null;
                // When the tree root cannot be resolved, the folder entry is still added, but with
                // a null uri.
                if (treeRootUri != null) {
                    // Folder uris reuse the tree root's scheme-specific part under a storage:
                    // scheme, with the relative path appended after a fixed prefix character.
                    fUri = Uri.parse("storage:" + treeRootUri.getEncodedSchemeSpecificPart());
                    if (!TextUtils.isEmpty(relativePath))
                        fUri = Uri.withAppendedPath(fUri, "\ue000" + relativePath);

                    fUri.toString();
                }
                list.add(new LocationInfo(folderName, fUri));
            }
        }

        return list;
    }

    @Override
    public void createFolder(final String folderName)
        throws Exception
    {
        // An existing child with the same name raises FileAlreadyExistsException, which carries
        // whether that child is a directory, before the parent DocumentFile is asked to create the
        // folder.
        Uri parentUri = getCurrentUri();

        DocumentFile folder = SafHelper.getDocumentFile(parentUri, null);
        DocumentFile childDoc = SafHelper.getDocumentFile(parentUri, folderName);
        if (childDoc.exists())
            throw new FileAlreadyExistsException(childDoc.isDirectory());

        DocumentFile created = folder.createDirectory(folderName);
            // A null result from createDirectory becomes a Message with the localized
            // cannot-create text. On success the list reloads and highlights the new entry.
            if (created != null) {
                DocumentFileEntry e = new DocumentFileEntry(created, parentUri);
                Uri uri = e.getUri();
                // Highlighting is posted to AppContext.HANDLER instead of running inline, so it
                // happens after createFolder has returned.
                AppContext.HANDLER.post(() -> scrollToAndHighlight(uri));
                String logMessage = "created folder in " + parentUri + " = " + created.getUri();
            }
            else {
                String message = AppContext.
                    getFormattedString(StringResources.cannot_create_folder, folderName);
                throw new Message(message, false, false);
            }
    }

    @Override
    public int getEmptyFolderResId()
    {
        return StringResources.empty_folder;
    }

    @Override
    public List<LocationInfo> getLocations()
    {
        Uri dirTreeUri = getCurrentUri();
        return buildLocationList(dirTreeUri);
    }

    @Override
    public void onStorageChanged()
    {
        // The current uri is reduced to its tree root and resolved; a null result, or a root
        // DocumentFile that no longer exists, counts as detached.
        Uri treeUri = SafHelper.resolveTreeUri(SafHelper.getTreeRootUri(getCurrentUri()));
        boolean isAttached = true;
        if (treeUri == null)
            isAttached = false;
        else
            isAttached = SafHelper.getDocumentFile(treeUri, null).exists();

        if (!isAttached) {
            // Navigation back to FileEntry.rootUri is posted to AppContext.mainHandler instead of
            // running inside the storage callback.
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    DocumentFileFragment.this.container.openLocation(FileEntry.rootUri, null, null);
                }
            });
        }
    }

    /**
     * Only the current folder is checked and dirUri is ignored. When a child with that name exists
     * and isDirectory is non-null, its first slot receives whether that child is a directory.
     */
    @Override
    public boolean isNameAvailable(@Nullable Uri dirUri, String filename, @Nullable boolean[] isDirectory)
    {
        boolean exists = false;
        DocumentFile folder = SafHelper.getDocumentFile(getCurrentUri(), null);
        DocumentFile childDoc = folder.findFile(filename);
        if (childDoc != null)
            exists = true;

        if (exists && isDirectory != null)
            isDirectory[0] = childDoc.isDirectory();

        return !exists;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers for storage changes while resumed. onPause removes this
        // fragment.
        StorageLocations.addListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StorageLocations.removeListener(this);
    }

    @Override
    public void onCreateMenu(Menu menu)
    {
        super.onCreateMenu(menu);
        updateFileMenuItems(menu, true);
    }

    @Override
    public BaseLibraryLoader createLoader()
    {
        // The loader captures the current uri at the moment it is created.
        return new UriLoader(getCurrentUri());
    }
}
