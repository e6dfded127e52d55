package com.fenlerel.sugarsync;

import android.graphics.Bitmap;
import android.net.Uri;

import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.exceptions.InvalidTokenException;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.SugarSyncAccount;
import com.fenlerel.office.jalbeVex.JalbeVexUtils;
import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An entry for one SugarSync resource. The type passed to the constructor never changes and
 * decides directory status, icon and which operations apply. _account must be set before
 * getFullUri() on a root entry, delete(), openInputStream() or createThumbnail() are used.
 */
public class SugarSyncAccountEntry extends BaseLockableEntry implements IAccountEntry {
    /**
     * A resource type.
     */
    public enum ResourceType {
        /**
         * A resource of unknown type.
         */
        UNKNOWN,
        /**
         * A file in SugarSync.
         */
        FILE,
        /**
         * A folder in SugarSync.
         */
        FOLDER,
        /**
         * This folder contains all resources shared with the current user.
         */
        SHARED_WITH_ME,
        /**
         * A resource shared with the current user.
         */
        RECEIVED_SHARE,
        /**
         * A workspace in SugarSync.
         */
        WORKSPACE,
        /**
         * An item representing the Magic Briefcase folder.
         */
        MAGIC_BRIEFCASE
    }
    
    /**
     * An account this resource pertains to.
     */
    public SugarSyncAccount _account = null;
    
    /**
     * This resource's full URI.
     */
    private Uri _fullUri = null;
    
    /**
     * This resource's display name.
     */
    public String _name = null;
    
    /**
     * This resource's size.
     */
    long _size = -1;
    
    /**
     * The date when the resource or its contents were last modified.
     */
    long _lastModified = 0;
    
    /**
     * Whether the resource is a directory or not.
     */
    private boolean _isDir = false;
    
    /**
     * This resource's parent URI.
     */
    private final Uri _parentUri;

    /**
     * This resource's type.
     */
    final ResourceType _resourceType;
    
    /**
     * This SugarSync resource's ID.
     */
    public String _resourceID = null;
    
    /**
     * The initializing constructor.
     * 
     * @param parentUri The parent URI for this resource.
     * @param resourceType A hint regarding the resource type.
     */
    public SugarSyncAccountEntry(final Uri parentUri, final ResourceType resourceType) {
        _parentUri = parentUri;
        _resourceType = resourceType;
        // Directory status is derived once from the type. Only FILE and UNKNOWN are not
        // directories. RECEIVED_SHARE counts as a directory here even though isFileOrFolder()
        // rejects it.
        _isDir = _resourceType == ResourceType.WORKSPACE ||
                _resourceType == ResourceType.FOLDER ||
                _resourceType == ResourceType.SHARED_WITH_ME ||
                _resourceType == ResourceType.RECEIVED_SHARE ||
                _resourceType == ResourceType.MAGIC_BRIEFCASE;
    }

    /**
     * Updates the icon.
     */
    @Override
    protected final void updateIcon() {
        // Received shares, files and unknown types all fall to the default, which picks an icon
        // from the name's extension.
        switch (_resourceType) {
            case WORKSPACE:
                _icon = ResourceIds.Drawable2.sugarsync_workspace; 
                break;
            case MAGIC_BRIEFCASE:
                _icon = ResourceIds.Drawable2.sugarsync_briefcase; 
                break;
            case FOLDER:
            case SHARED_WITH_ME:
                _icon = ResourceIds.Drawable2.folder; 
                break;
            default:
                _icon = FileUtils.getComponentType(getExtension());
                break;
        }
    };
    
    @Override
    public final BaseAccount getAccount() {
        return _account;
    }
    
    @Override
    public final String getName() {
        return _name;
    }

    @Override
    public final boolean isDirectory() {
        return _isDir;
    }

    @Override
    public final long getSize() {
        return _size;
    }

    @Override
    public final long getLastModified() {
        return _lastModified;
    }

    @Override
    public final boolean isFileOrFolder() {
        // Workspaces, shares, the shared folder list and the briefcase are directories but not
        // plain files or folders.
        return _resourceType == ResourceType.FOLDER ||
                _resourceType == ResourceType.FILE;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    /**
     * Deletes this file or folder on the server, refreshing the auth token and
     * retrying once if the server rejects it.
     */
    @Override
    public final void delete() {
        try {
            final SugarSyncAccount account = _account;
            final Uri uri = getFullUri();
            // The type comes from the URI, not from _resourceType. Any type other than FILE or
            // FOLDER returns without contacting the server.
            if (SugarSyncUris.getResourceType(uri) == ResourceType.FILE
                    || SugarSyncUris.getResourceType(uri) == ResourceType.FOLDER) {
                final String address = "https://api.sugarsync.com/" + JalbeVexUtils.getRelativePath(uri);
                final URL url = new URL(address);
                boolean retry = true;
                boolean refreshed = false;
                // The first InvalidTokenException refreshes the token and sends the request again;
                // a second one escapes as an unchecked exception. The loop ends when a request
                // gets through checkResponse or an exception escapes.
                while (retry) {
                    retry = false;
                    try {
                        account.connection = SugarSyncConnections.open(url);
                        account.connection.setRequestMethod("DELETE");
                        account.connection.setRequestProperty("Authorization", account._authToken);
                        account.connection.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
                        account.connection.checkResponse(account.connection.getResponseCode(),
                                JalbeVexUtils.getFileName(uri));
                    } catch (final InvalidTokenException e) {
                        if (refreshed) {
                            throw new RuntimeException(e);
                        }
                        account.refreshAuthToken();
                        refreshed = true;
                        retry = true;
                    } finally {
                        // Runs after every attempt, including failed ones, so each retry opens a
                        // new connection.
                        account.disconnect();
                        account.connection = null;
                    }
                }
            }
        } catch (final IOException ioe) {
            // A malformed address is also an IOException, so it surfaces as a NetworkException
            // too.
            throw new NetworkException(ioe);
        }
    }
    
    @Override
    public final Uri getFullUri() {
        // Computed on first use and cached. Later changes to _name or _account do not change it.
        // An entry without a parent is the account root.
        if (_fullUri == null) {
            if (_parentUri != null) {
                _fullUri = SugarSyncUris.buildUri(_parentUri, this);
            } else {
                _fullUri = _account.toUri();
            }
        }
        return _fullUri;
    }

    @Override
    public final String getUriString() {
        // Built from the parent and the encoded display name rather than the resource ID, so it
        // can differ from getFullUri().
        return Uri.withAppendedPath(_parentUri, Uri.encode(getName())).toString();
    }
    
    @Override
    public final InputStream openInputStream() {
        try {
            return _account.openInputStream(getFullUri());
        } catch (final InvalidTokenException e) {
            // A rejected token surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean isStreamable() {
        return true;
    }
    
    @Override
    public final String getResourceId() {
        return _resourceID;
    }

    @Override
    public final boolean isImage() {
        // Depends on the extension-based icon from updateIcon(), so directories never count as
        // images.
        return getIcon() == ResourceIds.Drawable2.image;
    }

    @Override
    public final Bitmap createThumbnail(final int width, final int height) {
        Bitmap thumbnail = null;
        try {
            // Any failure, including Errors, yields null instead of a thumbnail.
            thumbnail = _account.createThumbnail(getFullUri(), width, height);
        } catch (final Throwable t) {
            // No thumbnail when it cannot be loaded.
        }
        return thumbnail;
    }

}
