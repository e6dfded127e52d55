package com.fenlerel.libfilemng.saf;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import com.fenlerel.libfilemng.entry.SafEntry;
import com.fenlerel.libfilemng.saf.model.SafDocumentInfo;
import com.fenlerel.libfilemng.saf.model.SafRootInfo;

import androidx.fragment.app.FragmentActivity;

import app.async.BackgroundTask;
import app.fileitems.FileEntry;
import app.resources2.StringResources;
import app.ui.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The document providers' roots and documents. Inside the app a document has a "saf" URI: the
 * provider's content URI with the scheme replaced.
 */
public class SafProviders {
    public static final String SCHEME = "saf";
    /** Local storage is listed by the file browser itself. */
    static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public interface SafRootsListener {
        void onSafRootsLoaded(Collection<SafRootInfo> roots);
    }

    /** An activity that lists SAF roots of its own. */
    public interface EntriesSource {
        FileEntry[] getEntries();
    }

    /** Reloads the roots when storage comes or goes; registered by createRootsLoader. */
    public BroadcastReceiver storageReceiver;

    public LoaderManager.LoaderCallbacks<Collection<SafRootInfo>> createRootsLoader(final SafRootsListener listener) {
        final Context context = listener instanceof Activity ? (Activity) listener : AppContext.get();
        return new LoaderManager.LoaderCallbacks<Collection<SafRootInfo>>() {
            @Override
            public Loader<Collection<SafRootInfo>> onCreateLoader(int id, Bundle args) {
                final RootsLoader loader = new RootsLoader(context);
                if (storageReceiver != null)
                    AppContext.unregisterReceiverSafe(storageReceiver);
                storageReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        loader.onContentChanged();
                    }
                };
                IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
                filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                filter.addDataScheme("file");
                AppContext.registerReceiverSafe(storageReceiver, filter);
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Collection<SafRootInfo>> loader, Collection<SafRootInfo> roots) {
                listener.onSafRootsLoaded(roots);
            }

            @Override
            public void onLoaderReset(Loader<Collection<SafRootInfo>> loader) {
            }
        };
    }

    static final class RootsLoader extends AsyncTaskLoader<Collection<SafRootInfo>> {
        RootsLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Collection<SafRootInfo> loadInBackground() {
            return queryRoots(getContext());
        }
    }

    /**
     * Asks every installed document provider for its roots. A provider that refuses (roots need
     * the MANAGE_DOCUMENTS permission on most devices) is skipped.
     */
    public static List<SafRootInfo> queryRoots(Context context) {
        List<SafRootInfo> roots = new ArrayList<>();
        Intent intent = new Intent(DocumentsContract.PROVIDER_INTERFACE);
        for (ResolveInfo ri : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = ri.providerInfo;
            if (provider == null)
                continue;
            try (Cursor c = context.getContentResolver().query(DocumentsContract.buildRootsUri(provider.authority), null, null, null, null)) {
                while (c != null && c.moveToNext())
                    roots.add(SafRootInfo.fromCursor(provider.authority, c));
            } catch (Exception e) {
                // skip this provider
            }
        }
        return roots;
    }

    public static boolean isSupported(SafRootInfo info) {
        return info.rootDocumentId != null && !EXTERNAL_STORAGE_AUTHORITY.equals(info.authority);
    }

    /** content://authority/... to saf://authority/... */
    public static Uri toSafUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme()))
            return uri;
        return uri.buildUpon().scheme(SCHEME).build();
    }

    /** saf://authority/... back to the provider's content URI. */
    public static Uri resolveSafUri(Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme()))
            return uri;
        return uri.buildUpon().scheme("content").build();
    }

    /** The URI that lists the children of a document (saf or content URI). */
    public static Uri childrenUri(Uri uri) {
        Uri content = resolveSafUri(uri);
        String id = DocumentsContract.isDocumentUri(AppContext.get(), content) ?
                DocumentsContract.getDocumentId(content) : DocumentsContract.getTreeDocumentId(content);
        return DocumentsContract.buildChildDocumentsUri(content.getAuthority(), id);
    }

    public static FileEntry[] listChildren(Uri childrenUri) {
        Uri content = resolveSafUri(childrenUri);
        List<FileEntry> list = new ArrayList<>();
        try (Cursor c = AppContext.get().getContentResolver().query(content, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                SafDocumentInfo doc = SafDocumentInfo.fromCursor(content.getAuthority(), c);
                list.add(new SafEntry(doc.displayName, null, doc));
            }
        }
        return list.toArray(new FileEntry[0]);
    }

    public static ContentProviderClient acquireClient(String authority) {
        return AppContext.get().getContentResolver().acquireUnstableContentProviderClient(authority);
    }

    /** The document's display name as its provider reports it; the last path segment otherwise. */
    public static String getTitle(Uri uri) {
        Uri content = resolveSafUri(uri);
        try (Cursor c = AppContext.get().getContentResolver().query(content,
                new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0))
                return c.getString(0);
        } catch (Exception e) {
            // fall back to the uri
        }
        String last = content.getLastPathSegment();
        return last != null ? last : "";
    }

    /**
     * Creates a folder named name in the parent document, off the main thread; a refusal is
     * reported with a toast. The listing picks the new folder up from the provider's change
     * notification.
     */
    public static void createFolder(FragmentActivity activity, Uri parent, String name) {
        final Uri content = resolveSafUri(parent);
        new BackgroundTask(() -> {
            Uri created = null;
            try {
                created = DocumentsContract.createDocument(AppContext.get().getContentResolver(),
                        content, DocumentsContract.Document.MIME_TYPE_DIR, name);
            } catch (Exception e) {
                created = null;
            }
            if (created == null)
                AppContext.mainHandler.post(() -> AppContext.toast(StringResources.cannot_create_folder));
        }).start();
    }
}
