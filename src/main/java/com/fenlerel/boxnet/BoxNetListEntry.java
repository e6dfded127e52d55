/*
 * Shared base for Box file and folder entries, holding the account, the parent URI and the
 * editable flag. Subclasses supply the resource id and type; from these the base lazily builds and
 * caches the entry URI and chooses which Box manager performs deletion. Every session access goes
 * through the account's BoxNetSession.
 */
package com.fenlerel.boxnet;

import android.net.Uri;

import com.box.boxjavalibv2.dao.BoxResourceType;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxNetAccountV2;

public abstract class BoxNetListEntry extends BaseLockableEntry implements IAccountEntry
{
    protected final BoxNetAccountV2 _account;
    private final boolean _editable;

    private Uri _parentUri;
    private Uri _uri;


    protected BoxNetListEntry(BoxNetAccountV2 account, Uri parentUri, boolean editable)
    {
        _account = account;
        _parentUri = parentUri;
        _editable = editable;
    }

    @Override
    public final BaseAccount getAccount()
    {
        return _account;
    }

    @Override
    public final Uri getUri()
    {
        // Built on the first call and cached, so later calls return the same Uri; the id and name
        // must not change after that.
        if (_uri == null)
            _uri = BoxNetUriHelper.appendFolderSegment(
                    _parentUri, getResourceId(), getName(), _editable);

        return _uri;
    }

    @Override
    public final void delete()
    {
        BoxNetSession session = _account.getSession();

        try
        {
            String resourceId = getResourceId();
            String resourceType = getResourceType();

            // The type string selects the API: folders are deleted with the recursive flag set,
            // files with a plain request, and any other type deletes nothing.
            if (BoxResourceType.FOLDER.toString().equals(resourceType)) {
                BoxFolderRequestObject folderDeleteRequest =
                        BoxFolderRequestObject.deleteFolderRequestObject(true);
                session.client.getFoldersManager().
                        deleteFolder(resourceId, folderDeleteRequest);
            } else if (BoxResourceType.FILE.toString().equals(resourceType)) {
                BoxFileRequestObject fileDeleteRequest =
                        BoxFileRequestObject.deleteFileRequestObject();
                session.client.getFilesManager().
                        deleteFile(resourceId, fileDeleteRequest);
            }

            // Runs after whichever branch executed, including when neither matched.
            session.handleTokenRefresh();
        }
        catch (Throwable e)
        {
            // Any failure, checked or not, is rethrown unchecked so delete can keep a signature
            // without throws.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean isEditable()
    {
        return _editable;
    }

    @Override
    public final boolean isShared()
    {
        return false;
    }

    protected abstract String getResourceId();

    protected abstract String getResourceType();

    public final BoxNetSession getClientHolder()
    {
        return _account.getSession();
    }


}
