/*
 * Builds media-library listings (files of one library type) for local storage roots and cloud
 * accounts, and caches them in static maps shared by every loader instance. loadData2 either
 * builds a roots list, where each root shows a count, progress, error or shortcut entry, or loads
 * a single root through loadCached. loadCached first checks uriCaches. On a miss it records the
 * load in loadGenerations, then runs a cloud search, a media-store scan or a file-tree walk. It
 * filters the result by library type and stores it with putIfCurrent. A generation counter and a
 * closed flag, guarded by a read-write lock, let closeCache and invalidateCache make any write
 * from an older load fail, and a successful write reloads the other live loaders.
 */
package com.fenlerel.fc_common.library;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.net.ConnectivityManagerCompat;

import com.android.billingclient.api.w_2;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.LibraryUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import app.browser.grid.LoadParams;
import app.navigation.LoadResult;
import com.fenlerel.libfilemng.safpermrequest.SafPermissions;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.CannotAccessGoogleAccount;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.util.IOUtils;
import com.fenlerel.util.net.BaseNetworkUtils;

import d8.ExtrasType;

import da.FilterUtils;

import e8.MediaUtils;

import f8.SearchSession;

import fa.BaseLoader;

import g9.EntrySorter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.about.AccountManager;

import app.fileitems.CloudAccountEntry;
import qb.LocalFileEntry;

import s6.CacheRunnable;

import s8.AccountDisplay;
import app.deepsearch.loader.SearchState;

import sc.LoaderThread;
import com.fenlerel.worker.ThreadUtils;

import app.ui.AppContext;

import app.collections.ListUtils;
import com.fenlerel.util.UriUtils;

public class LibraryLoader2 extends BaseLoader {
    /**
     * Bumped by closeCache and by a whole-library invalidateCache. Loads capture it at their
     * start, and putIfCurrent rejects their writes once it has changed. It is read and written
     * only under lock.
     */
    public static int generation = 0;
    public static final boolean debugLogging = (DebugFlags.LIB2_LOGS.on || AppContext.isDebugBuild());
    /**
     * Orders entries by their last path segment. "local:" segments come before all others, and the
     * one equal to localRootPrefix comes first among them. Other segments are ordered by whether
     * their account URI is local, then lexically.
     */
    public static final Comparator<FileEntry> folderFirstEntryOrder = new Comparator<FileEntry>() {
        @Override
        public int compare(FileEntry a, FileEntry b) {
            String pathA = a.getUri().getLastPathSegment();
            String pathB = b.getUri().getLastPathSegment();
            if (pathA.startsWith("local:") && !pathB.startsWith("local:")) {
                return -1;
            }
            if (!pathA.startsWith("local:") && pathB.startsWith("local:")) {
                return 1;
            }
            // Both entries are local roots, so the primary prefix wins and the rest sort by path
            // string.
            if (pathA.startsWith("local:") && pathB.startsWith("local:")) {
                // the primary external storage always comes first
                if (pathA.equals(LibraryLoader2.localRootPrefix)) {
                    return -1;
                }
                if (pathB.equals(LibraryLoader2.localRootPrefix)) {
                    return 1;
                }
                return pathA.compareTo(pathB);
            }
            // Neither segment is a local root, so the entries are ranked by whether the account
            // part of their URI is local.
            boolean localA = LibraryUtils.isLocalUri(BaseLoader.accountUriOf(a.getUri()));
            boolean localB = LibraryUtils.isLocalUri(BaseLoader.accountUriOf(b.getUri()));
            if (localA && !localB) {
                return -1;
            }
            if (!localA && localB) {
                return 1;
            }
            return pathA.compareTo(pathB);
        }
    };
    /**
     * Weak keys let a loader be collected without being removed from the set. Iteration must
     * hold the set's monitor, as notifyOtherFragments does.
     */
    public static final Set<LibraryLoader2> activeFragments = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * While true, putIfCurrent refuses every write and currentGeneration reports a negated value,
     * so loadData2 and loadCached return without loading.
     */
    public static boolean closed = true;
    /**
     * Maps a URI to the generation of the load running for it. loadCached puts its generation
     * before loading and removes the entry afterwards only if the value is still its own.
     * startBackgroundLoad skips a URI whose recorded generation is equal or newer.
     */
    public static final ConcurrentMap<Uri, Integer> loadGenerations = new ConcurrentHashMap<>();
    /**
     * The write side covers changes to generation and closed and the invalidation marks. The read
     * side lets many putIfCurrent calls run at once while keeping out those changes.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Keyed by a URI's last path segment. It holds the raw, unfiltered list for a local root or
     * cloud account, so several library types can derive their lists from one walk or search.
     */
    public static final ConcurrentMap<String, CacheResult<List<FileEntry>>> searchCaches = new ConcurrentHashMap<>();
    /**
     * Keyed by the full library URI. It holds type-filtered lists or error markers, and a Flushed
     * marker here makes putIfCurrent drop a stale write.
     */
    public static final ConcurrentMap<Uri, CacheResult<List<FileEntry>>> uriCaches = new ConcurrentHashMap<>();
    /**
     * If the external storage path is /sdcard, this is "local:/sdcard/". The comparator tests for
     * equality with it.
     */
    public static final String localRootPrefix = "local:" + Environment.getExternalStorageDirectory().getPath() + "/";
    @Nullable
    public final String path;
    @NonNull
    public final LibraryType type;
    public final Uri baseUri;
    /**
     * When true, loadData2 leaves cloud accounts out of the roots listing.
     */
    public final boolean isRoot;
    @Nullable
    public SearchState searchState;

    public enum CacheErr {
        RootUnsupported,
        NotCached,
        Flushed,
        IoError;

        /**
         * One shared instance per constant, with a null value and extras. The remove(key,
         * Flushed.result) calls therefore match only this marker, because CacheResult does not
         * override equals.
         */
        public final CacheResult result = new CacheResult(this);
    }

    /**
     * For a root at /mnt/usb, prefix becomes "/mnt/usb/" and localUri becomes "local:/mnt/usb/".
     * The trailing slash keeps startsWith checks from matching a sibling such as /mnt/usb2.
     */
    public static class RootDescriptor {
        public final String localUri;
        public final String prefix;
        public final String title;
        public final int icon;
        public final Uri uri;

        public RootDescriptor(FileEntry dir) {
            String path = LibraryUtils.pathOf(dir.getUri());
            this.prefix = path.endsWith("/") ? path : path + "/";
            this.title = dir.getName();
            this.icon = dir.getIcon();
            this.uri = dir.getUri();
            StringBuilder sb = new StringBuilder();
            sb.append("local:");
            sb.append(this.prefix);
            this.localUri = sb.toString();
        }

        /**
         * localUri is appended as one encoded segment, so getLastPathSegment on the result gives
         * localUri back whole, slashes included. loadCached relies on this to recover the path
         * with substring(6).
         */
        public Uri resolveUri(Uri baseUri) {
            return baseUri.buildUpon().appendPath(this.localUri).build();
        }
    }

    /**
     * Walks the "_data" column of a cursor, skipping rows under any excluded prefix. nextPath is a
     * one-row lookahead, and null means the rows are used up. The caller must close it to release
     * the cursor.
     */
    public static class PathCursorIterator implements Iterator, Closeable {
        public Cursor cursor;
        public int dataColumn;
        public List<String> excludedPrefixes;
        public String nextPath;

        public PathCursorIterator(List<String> excludedPrefixes, Cursor cursor) {
            this.cursor = cursor;
            this.dataColumn = cursor.getColumnIndex("_data");
            this.excludedPrefixes = excludedPrefixes;
            Uri vault = Vault.getRootUri();
            // While a vault exists and is locked, its files are hidden by adding its path to the
            // caller's list, which the constructor changes in place.
            if (vault != null && !Vault.isUnlocked()) {
                excludedPrefixes.add(vault.getPath());
            }
            // Prefetches the first row so that hasNext is correct before any call to next.
            advance();
        }

        /**
         * Moves the cursor until it finds a path that starts with none of the prefixes, or leaves
         * nextPath null at the end. Each row costs one startsWith per excluded prefix.
         */
        public final void advance() {
            this.nextPath = null;
            boolean conflict;
            while (this.cursor.moveToNext()) {
                String path = this.cursor.getString(this.dataColumn);
                conflict = false;
                Iterator<String> it = this.excludedPrefixes.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (path.startsWith(it.next())) {
                        conflict = true;
                        break;
                    }
                }
                if (!conflict) {
                    this.nextPath = path;
                    return;
                }
            }
        }

        @Override
        public boolean hasNext() {
            return this.nextPath != null;
        }

        /**
         * Returns null once exhausted instead of throwing, and scanLocalFiles uses that null to
         * end its loop.
         */
        @Override
        public Object next() {
            String result = this.nextPath;
            advance();
            return result;
        }

        @Override
        public void close() {
            this.cursor.close();
        }
    }

    /**
     * Holds either an error with a null value and extras, or a value with an extras map.
     * scanLocalFiles fills extras with grouping entries that loadData2 shows in grouped mode.
     */
    public static class CacheResult<T> {
        public final CacheErr error;
        public final Map<Uri, FileEntry> extras;
        public final T value;

        /**
         * Starts with a fresh empty extras map, so scanLocalFiles can add to it directly.
         */
        public CacheResult(T value, ExtrasType needsExtras) {
            this.error = null;
            this.value = value;
            this.extras = new HashMap<>();
        }

        public CacheResult(CacheErr error) {
            this.error = error;
            this.value = null;
            this.extras = null;
        }

        public CacheResult(T value, Map<Uri, FileEntry> extras, ExtrasType needsExtras) {
            this.error = null;
            this.value = value;
            this.extras = extras;
        }
    }

    /**
     * Rejects null entries, system-hidden entries when asked, and entries the filter refuses. It
     * also rejects any URI with a path segment beginning with ".", so /x/.thumbs/a.jpg is hidden
     * even though the file name is not.
     */
    public static boolean isVisibleEntry(@Nullable FileEntry e, FileExtFilter filter, boolean useSystemHidden) {
        if (e == null) {
            return false;
        }
        if (useSystemHidden && e.isHiddenEntry()) {
            return false;
        }
        if (!FilterUtils.accepts(e, filter)) {
            return false;
        }
        boolean hidden = false;
        Iterator<String> it = e.getUri().getPathSegments().iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().startsWith(".")) {
                    hidden = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (hidden) {
            return false;
        }
        return true;
    }

    /**
     * Joins the parts with a space after each one, and prints only when debugLogging is set.
     */
    public static void log(String... parts) {
        if (debugLogging) {
            String s = "";
            for (String x : parts) {
                s = s + x + " ";
            }
            System.out.println("LIB2 " + s);
        }
    }

    /**
     * Stores the value only if gen is still the current generation, the cache is open and the key
     * does not hold a Flushed marker. It returns whether it stored, and loadCached uses that to
     * decide on notifying. The read lock is enough because those three states change only under
     * the write lock, and the maps are concurrent.
     */
    public static <K, V extends CacheResult> boolean putIfCurrent(int gen, Map<K, V> caches, K key, V value) {
        try {
            lock.readLock().lock();
            if (gen != generation) {
                log("cacheWrite", "old-gen", "" + key);
                return false;
            } else if (closed) {
                log("cacheWrite", "closed", "" + key);
                return false;
            } else {
                CacheResult existing = caches.get(key);
                // loadCached clears a Flushed marker at its own start. A marker seen here was
                // therefore set after this load began, and the result may be stale.
                if (existing != null && existing.error == CacheErr.Flushed) {
                    log("cacheWrite", "flushed", "" + key);
                    return false;
                }
                caches.put(key, value);
                log("cacheWrite", "good", "" + key);
                return true;
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Each instance joins activeFragments so that other loads can make it reload. Its type and
     * path come from the URI.
     */
    public LibraryLoader2(Uri uri, boolean isRoot) {
        this.baseUri = uri;
        this.isRoot = isRoot;
        this.type = LibraryType.fromUri(this.baseUri);
        this.path = uri.getLastPathSegment();
        activeFragments.add(this);
    }

    /**
     * Sets closed and bumps generation under the write lock, so every load in flight fails
     * putIfCurrent. Only then are both maps cleared.
     */
    public static void closeCache(String reason) {
        log("closeCache", reason);
        try {
            lock.writeLock().lock();
            closed = true;
            generation++;
        } finally {
            lock.writeLock().unlock();
        }
        searchCaches.clear();
        uriCaches.clear();
    }

    /**
     * Only acts on "lib" URIs, and does nothing while the cache is closed. A URI without a last
     * segment discards everything and bumps the generation.
     */
    public static void invalidateCache(Uri uri) {
        if (!Debug.check(uri.getScheme().equals("lib"))) {
            return;
        }
        String path = uri.getLastPathSegment();
        try {
            lock.writeLock().lock();
            if (!Debug.check(!closed)) {
                return;
            }
            if (path == null) {
                generation++;
                searchCaches.clear();
                uriCaches.clear();
            } else {
                // Marks the URI as Flushed instead of removing it, so a load already running for
                // it cannot write its older result back.
                uriCaches.put(uri, CacheErr.Flushed.result);
                // If a raw list existed for this segment, every other cached URI ending in the
                // same segment was filtered from it. Each of them is marked Flushed too.
                if (searchCaches.remove(path) != null) {
                    Iterator<Uri> it = uriCaches.keySet().iterator();
                    while (it.hasNext()) {
                        Uri cachedUri = it.next();
                        if (path.equals(cachedUri.getLastPathSegment())) {
                            uriCaches.put(cachedUri, CacheErr.Flushed.result);
                        }
                    }
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Used for local roots that are not root paths. Paths under a SAF-protected location give
     * RootUnsupported. Otherwise the tree is walked once per tag and stored raw in searchCaches.
     * The method returns null when the generation moved on before the store.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> getLocalCache(int gen, String tag, String path) {
        if (SafPermissions.statusOf(Uri.fromFile(new File(path))) != SafStatus.NOT_PROTECTED) {
            return CacheErr.RootUnsupported.result;
        }
        ConcurrentMap<String, CacheResult<List<FileEntry>>> cache = searchCaches;
        CacheResult<List<FileEntry>> value = cache.get(tag);
        if (value == null) {
            ArrayList<FileEntry> files = new ArrayList<>();
            collectFiles(files, new File(path));
            value = new CacheResult<>(files, null);
            if (!putIfCurrent(gen, cache, tag, value)) {
                return null;
            }
        }
        return value;
    }

    /**
     * Primes searchCaches with the account's initSearchCache. A non-null list there is returned as
     * is. A null list stores RootUnsupported and falls through to the search steps below, which
     * also run when the stored marker has no value.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> loadCloudSearch(int gen, LibraryType libraryType, String tag, BaseAccount acc, @Nullable SearchState ss) throws IOException {
        ConcurrentMap<String, CacheResult<List<FileEntry>>> cache = searchCaches;
        CacheResult<List<FileEntry>> value = cache.get(tag);
        if (value == null) {
            List<FileEntry> results = acc.initSearchCache(null, LibraryType.allExtensions);
            if (results == null) {
                value = CacheErr.RootUnsupported.result;
            } else {
                value = new CacheResult<>(results, null);
            }
            if (!putIfCurrent(gen, cache, tag, value)) {
                return null;
            }
        }
        if (value.value != null) {
            return value;
        }
        // When offline, tries the account's local search results filtered by the library type. A
        // null answer falls through to the online search.
        if (!BaseNetworkUtils.isNetworkAvailable()) {
            List<FileEntry> cached = acc.searchCached(libraryType.filter.getAllowedExtensions(), libraryType.filter.getMimeTypes(), libraryType.filter.getBannedExtensions(), true);
            if (cached != null) {
                return new CacheResult<>(cached, null);
            }
        }
        List<FileEntry> r;
        // A search session, if given, loads all its results (-1). Otherwise the account is
        // searched by extensions, mime types and banned extensions.
        if (ss != null) {
            r = ((SearchSession) ss).load(-1);
        } else {
            r = acc.searchByType(libraryType.filter.getAllowedExtensions(), libraryType.filter.getMimeTypes(), libraryType.filter.getBannedExtensions());
        }
        // This result is not stored here; loadCached stores it under the library URI.
        if (r == null) {
            return CacheErr.RootUnsupported.result;
        }
        return new CacheResult<>(r, null);
    }

    /**
     * Makes one descriptor for each entry of w_2.c(). With withVirtual, only root paths or roots
     * that are not SAF-protected are kept; with false, every entry is kept.
     */
    public static List<RootDescriptor> listRootDescriptors(boolean withVirtual) {
        ArrayList<RootDescriptor> r = new ArrayList<>();
        Iterator<FileEntry> it = w_2.c().iterator();
        while (it.hasNext()) {
            FileEntry root = it.next();
            RootDescriptor descriptor = new RootDescriptor(root);
            SafStatus status = SafPermissions.statusOf(root.getUri());
            if (!withVirtual || LibraryUtils.isRootPath(descriptor.prefix) || status == SafStatus.NOT_PROTECTED) {
                r.add(descriptor);
            }
        }
        return r;
    }

    /**
     * Collects every ".nomedia" file through a files query and turns each into its directory
     * prefix. It then queries the media "_data" column, limited to relativeTo when given. The
     * returned iterator skips paths inside those directories.
     */
    public static PathCursorIterator queryNoMediaPaths(String relativeTo) {
        Debug.check(true);
        Cursor noMediaCursor = null;
        ArrayList<String> noMediaDirs;
        try {
            noMediaCursor = LibraryUtils.queryFiles(null, null, "/.nomedia", null, null);
            int count = noMediaCursor.getCount();
            noMediaDirs = new ArrayList<>(count);
            int column = noMediaCursor.getColumnIndex("_data");
            for (int i = 0; noMediaCursor.moveToNext() && i != -1; i++) {
                noMediaDirs.add(noMediaCursor.getString(column));
            }
        } finally {
            IOUtils.closeCursor(noMediaCursor);
        }
        // strip the ".nomedia" file name, keeping the trailing slash
        for (int i = 0; i < noMediaDirs.size(); i++) {
            String noMediaFile = noMediaDirs.get(i);
            // ".nomedia" is 8 characters, so "/a/b/.nomedia" becomes "/a/b/".
            noMediaDirs.set(i, noMediaFile.substring(0, noMediaFile.length() - 8));
        }
        Cursor query;
        if (relativeTo == null) {
            query = AppContext.get().getContentResolver().query(LibraryUtils.mediaUri, new String[]{"_data"}, null, null, null);
        } else {
            // The trailing slash stops the LIKE pattern "/a/b%" from also matching a sibling
            // folder such as "/a/bc".
            if (!relativeTo.endsWith("/")) {
                relativeTo = relativeTo + "/";
            }
            query = AppContext.get().getContentResolver().query(LibraryUtils.mediaUri, new String[]{"_data"}, "_data like ?", new String[]{relativeTo + "%"}, null);
        }
        return new PathCursorIterator(noMediaDirs, query);
    }

    /**
     * Turns media-store paths into entries: music entries for audio, path-based entries otherwise.
     * It keeps only visible ones, counting system-hidden ones as hidden. Each kept entry is then
     * passed with a URI map of the w_2.c() entries to fill the result's extras. It never returns
     * null, and any throwable becomes IoError after the cursor is closed.
     */
    @NonNull
    public static CacheResult<List<FileEntry>> scanLocalFiles(LibraryType libraryType, String relativeTo) {
        PathCursorIterator iterator = null;
        CacheResult<List<FileEntry>> result = new CacheResult<>(new ArrayList<FileEntry>(), null);
        try {
            iterator = queryNoMediaPaths(relativeTo);
            while (true) {
                String path = (String) iterator.next();
                if (path == null) {
                    break;
                }
                FileEntry e = libraryType == LibraryType.audio ? new LibraryLocalMusicEntry(new File(path)) : LibraryUtils.entryForPath(path);
                if (isVisibleEntry(e, libraryType.filter, true)) {
                    result.value.add(e);
                }
            }
            if (libraryType == LibraryType.audio) {
                MediaUtils.sort(result.value, relativeTo);
            }
            Map<Uri, FileEntry> addTo = new HashMap<>();
            Iterator<FileEntry> it = w_2.c().iterator();
            while (it.hasNext()) {
                FileEntry entry = it.next();
                // The clearBackStack query parameter is stripped so the keys compare equal to
                // entry URIs that lack it.
                addTo.put(UriUtils.withoutQueryParameter(entry.getUri(), "clearBackStack"), entry);
            }
            for (FileEntry e : result.value) {
                LibraryFolderEntry.addSongToFolderEntry(result.extras, addTo, e, libraryType);
            }
        } catch (Throwable t) {
            IOUtils.closeQuietly(iterator);
            return CacheErr.IoError.result;
        }
        IOUtils.closeQuietly(iterator);
        if (libraryType == LibraryType.audio) {
            MediaUtils.sort(result.value, relativeTo);
        }
        return result;
    }

    /**
     * Returns the first descriptor whose prefix starts the path, so with nested roots the one
     * listed first wins. The descriptor list is rebuilt on every call.
     */
    @Nullable
    public static RootDescriptor findRootFor(@Nullable List<RootDescriptor> roots, String path) {
        for (RootDescriptor rd : listRootDescriptors(false)) {
            if (path.startsWith(rd.prefix)) {
                return rd;
            }
        }
        return null;
    }

    /**
     * Gives the URI segment for a roots-listing child: "cloud:" plus the account URI, or the
     * localUri of the root holding a local file, or null for other entries. A local file must lie
     * under a known root, because the lookup result is dereferenced.
     */
    public static String cacheKeyFor(FileEntry e) {
        if (e instanceof CloudAccountEntry) {
            return "cloud:" + ((CloudAccountEntry) e).getAccount().toUri();
        } else if (!(e instanceof FileListEntry)) {
            return null;
        } else {
            return findRootFor(null, ((FileListEntry) e)._file.getAbsolutePath()).localUri;
        }
    }

    /**
     * With probeOnly it only reports the cached result or NotCached, which is how the roots
     * listing calls it. Otherwise it loads and caches the result. It returns null when the cache
     * is closed, the generation moved on, the same load is already running or the segment is
     * unknown.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> loadCached(@NonNull Uri uri, boolean probeOnly, @Nullable LibraryLoader2 from) {
        String segment = uri.getLastPathSegment();
        Uri accountUri = BaseLoader.accountUriOf(uri);
        BaseAccount account = null;
        if (accountUri != null) {
            account = AccountManager.accountFor(accountUri);
        }
        if (account != null && !account.isSearchSupported()) {
            return CacheErr.RootUnsupported.result;
        }
        CacheResult<List<FileEntry>> cr = uriCaches.get(uri);
        // Flushed and NotCached count as misses, so a stored NotCached from a failed login lets
        // the next request load again.
        if (cr != null && cr.error != CacheErr.Flushed && cr.error != CacheErr.NotCached) {
            return cr;
        }
        if (probeOnly) {
            return CacheErr.NotCached.result;
        }
        Debug.check(!ThreadUtils.isMainThread());
        LibraryType libraryType = LibraryType.fromUri(uri);
        FileExtFilter filter = libraryType.filter;
        // A negative value means closeCache has run, and nothing is loaded.
        int gen = currentGeneration();
        if (gen < 0) {
            return null;
        }
        // put returns the previous entry. An equal generation means another thread is already
        // loading this URI, so this call returns null. An older generation belongs to an abandoned
        // load and is replaced.
        Integer old = loadGenerations.put(uri, Integer.valueOf(gen));
        if (old != null) {
            // a load for this generation is already running
            if (old.intValue() == gen) {
                return null;
            }
            Debug.check(old.intValue() < gen);
        }
        boolean mutated = false;
        try {
            // Clears only Flushed markers, which this load supersedes. A marker set after this
            // point still makes the final putIfCurrent fail.
            searchCaches.remove(segment, CacheErr.Flushed.result);
            uriCaches.remove(uri, CacheErr.Flushed.result);
            SearchState ss = null;
            if (from != null) {
                ss = from.searchState;
            }
            // Reuses the caller's session but empties its results, so the search starts over.
            if (ss != null) {
                SearchSession session = (SearchSession) ss;
                session.results.clear();
                session.finished = false;
            }
            try {
                if (account != null) {
                    cr = loadCloudSearch(gen, libraryType, segment, account, ss);
                } else if (segment.startsWith("local:")) {
                    String path = segment.substring(6);
                    if (LibraryUtils.isRootPath(path)) {
                        cr = scanLocalFiles(libraryType, path);
                    } else {
                        cr = getLocalCache(gen, segment, path);
                    }
                } else {
                    // A segment that is neither cloud nor local is expected only when signed out
                    // with no account. Otherwise it is checked as an error, with the URI as the
                    // message.
                    if (!(AccountManager.accountFor(accountUri) == null && AppContext.prefs().isSignedOut())) {
                        Debug.checkWithMessage(AppContext.prefs().shouldLogErrors(), uri.toString());
                    }
                    return null;
                }
                if (cr == null) {
                    return null;
                }
            } catch (IOException ioe) {
                // The "NO_LOGIN_POPUPS" message maps to NotCached and other I/O failures map to
                // IoError. The marker is stored under the URI and returned.
                CacheErr err = ioe.getMessage() == "NO_LOGIN_POPUPS" ? CacheErr.NotCached : CacheErr.IoError;
                mutated = putIfCurrent(gen, uriCaches, uri, err.result);
                return err.result;
            }
            // The raw list may hold all library extensions, so it is filtered by this URI's type
            // here. System-hidden entries are not excluded at this step. The extras are kept as
            // they are.
            if (cr.value != null) {
                List<FileEntry> acc = new ArrayList<>(cr.value.size());
                for (FileEntry e : cr.value) {
                    if (isVisibleEntry(e, filter, false)) {
                        acc.add(e);
                    }
                }
                cr = new CacheResult<>(acc, cr.extras, null);
            }
            mutated = putIfCurrent(gen, uriCaches, uri, cr);
            return cr;
        } finally {
            // Removes the entry only if it still holds this generation, so a newer load's record
            // survives.
            loadGenerations.remove(uri, Integer.valueOf(gen));
            // Other loaders reload only when the shared cache really changed.
            if (mutated) {
                notifyOtherFragments(from);
            }
        }
    }

    /**
     * For each LocalFileEntry whose file lies under oldPrefix, points it at the same relative path
     * under newPrefix. If relativePath gives "x/y.jpg", a file moves to newPrefix/x/y.jpg. Entries
     * of other types fail the check and are skipped.
     */
    public static void relocateEntries(String oldPrefix, String newPrefix, Collection<FileEntry> entries) {
        for (FileEntry e : entries) {
            if (!Debug.check(e instanceof LocalFileEntry)) {
                continue;
            }
            LocalFileEntry lfe = (LocalFileEntry) e;
            String rel = LibraryUtils.relativePath(oldPrefix, lfe.getFile().getPath());
            if (rel == null) {
                continue;
            }
            lfe.setFile(new File(newPrefix, rel));
        }
    }

    public static void notifyOtherFragments(@Nullable LibraryLoader2 from) {
        // Posted to AppContext.handler so the other loaders are invalidated and reloaded there, not on
        // the loader thread.
        AppContext.handler.post(new Runnable() {
            @Override
            public void run() {
                Set<LibraryLoader2> set = LibraryLoader2.activeFragments;
                // A synchronized set must be iterated while holding its monitor, or a concurrent
                // add from a constructor could break the loop.
                synchronized (set) {
                    for (LibraryLoader2 fr : set) {
                        // The loader whose load caused the change is skipped, because it already
                        // has the new result.
                        if (fr != from) {
                            fr.invalidate();
                            fr.reload();
                        }
                    }
                }
            }
        });
    }

    /** Returns the cache generation, negated while the cache is closed. */
    public static int currentGeneration() {
        try {
            lock.readLock().lock();
            // With generation 3, this gives -3 while closed and 3 while open.
            return closed ? -generation : generation;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Walks the tree depth-first and keeps files whose extension is in allExtensions. A directory
     * that cannot be listed, where listFiles gives null, is skipped without an error.
     */
    public static void collectFiles(List<FileEntry> out, File root) {
        File[] kids = root.listFiles();
        if (kids != null) {
            for (File file : kids) {
                if (file.isDirectory()) {
                    collectFiles(out, file);
                } else {
                    FileListEntry localEntry = new FileListEntry(file);
                    if (LibraryType.allExtensions.contains(localEntry.getFileExtension())) {
                        out.add(localEntry);
                    }
                }
            }
        }
    }

    /**
     * The check and loadCached's own put are not atomic, so two threads may start. loadCached then
     * returns null for the duplicate.
     */
    public static void startBackgroundLoad(int gen, Uri uri) {
        Integer loadGen = loadGenerations.get(uri);
        if (loadGen == null || loadGen.intValue() < gen) {
            new LoaderThread(new CacheRunnable(uri)).start();
        }
    }

    @Override
    public LoadResult loadData2(LoadParams params) throws Throwable {
        CacheResult<List<FileEntry>> cr;
        log("loadData()");
        int gen = currentGeneration();
        if (gen < 0) {
            return new LoadResult((List) null);
        }
        if (this.path == null) {
            CacheResult<List<FileEntry>> rootsResult = new CacheResult<>(new ArrayList<FileEntry>(), null);
            if (!this.isRoot) {
                List<FileEntry> acc = rootsResult.value;
                // When offline, every cloud account appears as a disabled entry with a no-internet
                // label, and its cache is not consulted.
                if (!BaseNetworkUtils.isNetworkAvailable()) {
                    List<CloudAccountEntry> clouds = AccountManager.cloudAccounts(true);
                    for (CloudAccountEntry ce : clouds) {
                        Uri childUri = this.baseUri.buildUpon().appendPath(cacheKeyFor(ce)).build();
                        AccountDisplay ad = LibraryUtils.accountDisplay(ce.getAccount().toUri());
                        LibraryEntry libraryEntry = new LibraryEntry(childUri, getContext().getString(R.string.go_premium_no_internet), ad.getIcon(), accountDisplayName(ce));
                        libraryEntry._isEnabled = false;
                        acc.add(libraryEntry);
                    }
                } else {
                    // On a metered network, accounts that are not cached get a tap-to-load entry
                    // instead of a background load.
                    boolean isMeteredNetwork = ConnectivityManagerCompat.isActiveNetworkMetered((ConnectivityManager) AppContext.get().getSystemService("connectivity"));
                    List<CloudAccountEntry> clouds = AccountManager.cloudAccounts(true);
                    for (CloudAccountEntry ce : clouds) {
                        // With the LIB2_NO_CLOUDS flag on, only accounts with local URIs are
                        // listed.
                        if (!DebugFlags.LIB2_NO_CLOUDS.on || LibraryUtils.isLocalUri(ce.getUri())) {
                            Uri childUri = this.baseUri.buildUpon().appendPath(cacheKeyFor(ce)).build();
                            CacheResult<List<FileEntry>> cloudResult = loadCached(childUri, true, null);
                            if (cloudResult == null) {
                                log("enumCloudRoots", "closed load?", "" + childUri);
                            } else if (cloudResult.error == CacheErr.RootUnsupported) {
                                ce.setLayoutResId(R.layout.icon_two_list_item);
                                Bundle xargs = ce.getXargs();
                                xargs.putBoolean("xargs-shortcut", true);
                                ce.setXargs(xargs);
                                acc.add(ce);
                            } else if (cloudResult.error == CacheErr.NotCached) {
                                // A background load and a disabled progress entry appear only if
                                // the network is not metered and the URI has no cache entry at
                                // all. A stored NotCached or Flushed marker counts as present and
                                // gives the enabled tap-to-load entry.
                                if (!isMeteredNetwork && !uriCaches.containsKey(childUri)) {
                                    startBackgroundLoad(gen, childUri);
                                    AccountDisplay ad = LibraryUtils.accountDisplay(ce.getAccount().toUri());
                                    LibraryEntry progressEntry = new LibraryEntry(childUri, "" + ad.getName(), ad.getIcon(), accountDisplayName(ce));
                                    progressEntry.setLayoutResId(R.layout.progress_two_list_item);
                                    progressEntry.setGridLayoutResId(R.layout.progress_one_list_item_grid);
                                    progressEntry._isEnabled = false;
                                    acc.add(progressEntry);
                                } else {
                                    AccountDisplay ad = LibraryUtils.accountDisplay(ce.getAccount().toUri());
                                    LibraryEntry tapEntry = new LibraryEntry(childUri, "" + ad.getName() + " (" + AppContext.get().getString(R.string.tap_to_load) + ")", ad.getIcon(), accountDisplayName(ce));
                                    acc.add(tapEntry);
                                }
                            } else if (cloudResult.error == CacheErr.IoError) {
                                AccountDisplay ad = LibraryUtils.accountDisplay(ce.getAccount().toUri());
                                LibraryEntry errorEntry = new LibraryEntry(childUri, getContext().getString(R.string.network_exception), ad.getIcon(), accountDisplayName(ce));
                                errorEntry._isEnabled = false;
                                acc.add(errorEntry);
                            } else {
                                AccountDisplay ad = LibraryUtils.accountDisplay(ce.getAccount().toUri());
                                LibraryEntry countEntry = new LibraryEntry(childUri, "" + ad.getName() + " (" + cloudResult.value.size() + ")", ad.getIcon(), accountDisplayName(ce));
                                if (cloudResult.value.isEmpty()) {
                                    countEntry._isEnabled = false;
                                }
                                acc.add(countEntry);
                            }
                        }
                    }
                }
            }
            List<FileEntry> localAcc = rootsResult.value;
            // Local roots are always probed, whether or not isRoot is set. Unlike cloud roots they
            // have no metered or offline checks.
            for (RootDescriptor rd : listRootDescriptors(false)) {
                Uri childUri = rd.resolveUri(this.type.uri);
                CacheResult<List<FileEntry>> localResult = loadCached(childUri, true, null);
                if (localResult == null) {
                    log("enumLocalRoots", "closed load?", "" + childUri);
                } else if (localResult.error == null) {
                    LibraryEntry countEntry = new LibraryEntry(childUri, rd.title + " (" + localResult.value.size() + ")", rd.icon, null);
                    if (localResult.value.isEmpty()) {
                        countEntry._isEnabled = false;
                    }
                    localAcc.add(countEntry);
                } else if (localResult.error == CacheErr.NotCached) {
                    startBackgroundLoad(gen, childUri);
                    LibraryEntry entry = new LibraryEntry(childUri, rd.title, rd.icon, null);
                    entry.setLayoutResId(R.layout.progress_two_list_item);
                    entry.setGridLayoutResId(R.layout.progress_one_list_item_grid);
                    entry._isEnabled = false;
                    localAcc.add(entry);
                } else if (Debug.check(localResult.error == CacheErr.RootUnsupported)) {
                    LibraryEntry shortcutEntry = new LibraryEntry(rd.uri, rd.title, rd.icon, null);
                    Bundle xargs = shortcutEntry.getXargs();
                    xargs.putBoolean("xargs-shortcut", true);
                    shortcutEntry.xargs = xargs;
                    localAcc.add(shortcutEntry);
                }
            }
            cr = rootsResult;
        } else if (this.path.startsWith("cloud:")) {
            // Passing this makes the loader's searchState drive the search and keeps this loader
            // out of the reload notification.
            cr = loadCached(this.baseUri, false, this);
        } else if (!this.path.startsWith("local:")) {
            Debug.check(false);
            cr = null;
        } else if (!Debug.check(this.path.startsWith("local:")) || !Debug.check(findRootFor(null, this.path.substring(6)) != null)) {
            cr = null;
        } else {
            cr = loadCached(this.baseUri, false, this);
        }
        if (cr != null && cr.error == CacheErr.IoError) {
            log("IO_ERROR", "" + this.baseUri);
            return new LoadResult(new CannotAccessGoogleAccount());
        }
        // Only IoError and RootUnsupported are expected errors here, and any other is dropped.
        // RootUnsupported carries no list, so it ends as an empty LoadResult.
        if (cr != null && cr.error != null && !Debug.checkWithMessage(cr.error == CacheErr.IoError || cr.error == CacheErr.RootUnsupported, cr.error.toString())) {
            cr = null;
        }
        if (cr != null && cr.value != null) {
            List<FileEntry> items = new ArrayList<>(cr.value);
            List<FileEntry> sortedItems = null;
            // In grouped mode the flat list is sorted by the params, reversed if asked, and kept
            // as allEntries. The extras' grouping entries become the shown list.
            if (params.grouped) {
                EntrySorter.sort(items, params.sortBy, true);
                if (params.sortReverse) {
                    items = ListUtils.reverse(items, 0);
                }
                // the grouped entries become the main list, the sorted flat list goes along
                sortedItems = items;
                items = new ArrayList<>(cr.extras.values());
            }
            // Entries of a single root are enabled, while the roots listing keeps the disabled
            // flags set above.
            if (this.path != null) {
                for (FileEntry e : items) {
                    e.setEnabled(true);
                }
            }
            // The final order always comes from folderFirstEntryOrder, even in grouped mode, after
            // the flat list was sorted.
            Collections.sort(items, folderFirstEntryOrder);
            LoadResult loadResult = new LoadResult(items);
            loadResult.allEntries = sortedItems;
            return loadResult;
        }
        return new LoadResult((List) null);
    }

    /**
     * Returns null for accounts whose URI is local, and the account's name otherwise.
     */
    public final String accountDisplayName(CloudAccountEntry ce) {
        if (LibraryUtils.isLocalUri(ce.getUri())) {
            return null;
        }
        return ce.getName();
    }

    @Override
    public void onContentChanged() {
        reload();
    }

    @Override
    public void onStartLoading() {
        log("onStartLoading()");
        super.onStartLoading();
    }
}
