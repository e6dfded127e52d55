/*
 * Lists library items (media files of one library type) for local storage roots and cloud
 * accounts, and caches them, using lib URIs whose last path segment is a cache key starting with
 * "local:" or "cloud:". loadData either builds the root listing or loads a single root through
 * loadFolder. The root listing is a row per cloud account and per local root, built from
 * cache-only lookups, with background prefetches started for roots that are not cached. loadFolder
 * fills two static maps: nameCache holds each key's raw search results and uriCache holds each lib
 * URI's results filtered by type. Every write passes through cachePut, which rejects results from
 * an older generation, writes after closeCache, and writes over a Flushed marker; cacheLock orders
 * these writes against flushCache and closeCache. When a write is accepted, reloadOthers restarts
 * every other registered loader on the main thread so that each one picks up the new data.
 */
package com.fenlerel.libfilemng.library;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.net.ConnectivityManagerCompat;

import app.about.AccountManager;
import app.about.NetworkUtils;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;
import app.cloud.upload.NetworkErrors;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.resources2.AccountInfo;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.ListSorter;
import app.browser.grid.LoadParams;
import app.storage.saf.SafHelper;
import app.files.target.FileBackedEntry;
import app.filemng.support.FileFilters;
import app.async.BackgroundTask;
import app.inapp.googleplay.IntentUtils;
import app.serial.util.StringUtils;
import app.io.IoUtils;
import archive.ArchiveUtils;
import com.fenlerel.fc_common.library.LibraryLocalMusicEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.CannotAccessGoogleAccount;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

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

/**
 * Loader for one lib URI; the static members form a cache shared by all instances, and each
 * instance only decides what to show for its own URI.
 */
public class LibraryLoader2 extends BaseLibraryLoader {
    /**
     * The lib URI shown by this loader; loadData passes it unchanged to loadFolder, so it is also
     * the uriCache key.
     */
    public final Uri baseUri;

    /**
     * The write lock is held while generation or closed change and while flushCache or onFileMoved
     * run; cachePut and currentGeneration take the read lock, so cache writes can run in parallel
     * with each other but never in the middle of a flush or close.
     */
    public static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /**
     * Captured by each load before it starts and compared in cachePut, so results computed before
     * a full flush or a close are dropped instead of refilling the cleared maps.
     */
    public static int generation = 0;
    /**
     * Starts as true; while it is set, currentGeneration is negative, cachePut refuses every write
     * and flushCache does nothing.
     */
    public static boolean closed = true;

    // Avoid simultaneous calls to load() for the same directory
    public static final ConcurrentMap<Uri, Integer> pendingLoads = new ConcurrentHashMap<>();

    // Mapping cache keys vs cached results
    public static final ConcurrentMap<String, CacheResult<List<FileEntry>>> nameCache = new ConcurrentHashMap<>();

    // Mapping lib URIs vs cached results
    public static final ConcurrentMap<Uri, CacheResult<List<FileEntry>>> uriCache = new ConcurrentHashMap<>();

    /**
     * Weak keys let loaders that are no longer referenced drop out without explicit removal;
     * reloadOthers synchronizes on this set while iterating, as a synchronized wrapper requires.
     */
    public static final Set<BaseLibraryLoader> activeLoaders = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /**
     * Evaluated once when the class is initialized, so changing the debug flag later has no effect
     * on log().
     */
    public static final boolean logEnabled = DebugFlags.LIB2_LOGS.on || AppContext.isTestBuild();

    /**
     * Cache key of the external storage root; for a storage path "/sdcard" it is "local:/sdcard/",
     * matching the localKey that LibraryRoot builds for that root.
     */
    public static final String localRootPrefix =
            StringUtils.newBuilder("local:").append(Environment.getExternalStorageDirectory().getPath()).append("/").toString();

    /**
     * This comparator dictates the order in which the cloud or local data is presented:
     * <ul>
     * <li>Local entries before cloud entries, the external storage root first</li>
     * <li>Among cloud entries the own cloud first, the rest by key</li>
     * </ul>
     */
    public static final Comparator<FileEntry> entryOrder = new Comparator<FileEntry>() {
        @Override
        public int compare(FileEntry a, FileEntry b) {
            // Both URIs must have a last path segment, the cache key, since it is dereferenced
            // directly; root rows built by loadData all carry one.
            final String ua = a.getUri().getLastPathSegment();
            final String ub = b.getUri().getLastPathSegment();
            if (ua.startsWith("local:") && !ub.startsWith("local:")) {
                return -1;
            }
            if (!ua.startsWith("local:") && ub.startsWith("local:")) {
                return 1;
            }
            // Two local keys: the external storage root goes first and the rest sort by key text,
            // e.g. "local:/sdcard/" before "local:/storage/ABCD/".
            if (ua.startsWith("local:") && ub.startsWith("local:")) {
                if (ua.equals(localRootPrefix)) {
                    return -1;
                }
                if (ub.equals(localRootPrefix)) {
                    return 1;
                }
                return ua.compareTo(ub);
            }

            // Below: both are cloud entries
            final Uri ca = getCloudAccountUri(a.getUri());
            final Uri cb = getCloudAccountUri(b.getUri());
            // The own-cloud test runs on the account URI taken out of the "cloud:" key rather than
            // on the lib URI itself.
            final boolean ga = UriOps.isOwnCloud(ca);
            final boolean gb = UriOps.isOwnCloud(cb);
            // The own cloud sorts ahead of the other accounts, and ties fall back to the key text,
            // so two non-own accounts order by their account URI strings.
            if (ga && !gb) {
                return -1;
            }
            if (!ga && gb) {
                return 1;
            }
            return ua.compareTo(ub);
        }
    };

    /**
     * Derived from the base URI; loadData uses its uri as the base when it builds the lib URI of
     * each local root.
     */
    @NonNull
    public final LibraryType type;

    /**
     * Last path segment that contains the cache key, i.e. "local:/Music/".
     * Null if we should enumerate the roots.
     */
    @Nullable
    public final String lastSegment;

    /**
     * Cloud account rows are added to the root listing only when this is false; local roots are
     * listed either way.
     */
    public final boolean includeCloud;

    /**
     * The constructor registers the new loader, so any later accepted cache write from another
     * loader or a prefetch makes this one reload.
     */
    public LibraryLoader2(Uri uri, boolean includeCloud) {
        baseUri = uri;
        type = LibraryType.fromUri(uri);
        lastSegment = uri.getLastPathSegment();
        this.includeCloud = includeCloud;

        // Add the loader to a list of active instances so that we can refresh
        // the contents later.
        activeLoaders.add(this);
    }

    /**
     * Iterator over the DATA column of a MediaStore cursor that skips paths under excluded
     * prefixes, keeping one row of lookahead in nextPath; next returns null at the end instead of
     * throwing, and the caller must close it.
     */
    public static class MediaPathCursor implements Iterator<String>, Closeable {
        public Cursor cursor;
        public int dataColumn;
        public String nextPath;
        public List<String> excludedPrefixes;

        /**
         * The passed exclusion list is modified in place: while the vault is locked its root path
         * is appended, so vault files are hidden from every listing.
         */
        public MediaPathCursor(List<String> excluded, Cursor cursor) {
            this.cursor = cursor;
            dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            excludedPrefixes = excluded;

            Uri vaultRoot = Vault.getRootUri();
            if (vaultRoot != null && !Vault.isUnlocked()) {
                excludedPrefixes.add(vaultRoot.getPath());
            }

            advance();
        }

        /**
         * Moves to the next row that is not under any excluded prefix; the labeled continue skips
         * the whole row as soon as one prefix matches, and nextPath stays null once the cursor is
         * exhausted.
         */
        public final void advance() {
            nextPath = null;
            rows:
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Prefixes keep their trailing separator, so "/sdcard/Hidden/" skips
                // "/sdcard/Hidden/a.jpg" but not "/sdcard/HiddenX/b.jpg".
                for (String prefix : excludedPrefixes) {
                    if (path.startsWith(prefix)) {
                        continue rows;
                    }
                }
                nextPath = path;
                break;
            }
        }

        @Override
        public boolean hasNext() {
            return nextPath != null;
        }

        @Override
        public String next() {
            // Returns the lookahead and loads the next one; once exhausted, every further call
            // returns null.
            String thisPath = nextPath;
            advance();
            return thisPath;
        }

        @Override
        public void close() {
            cursor.close();
        }
    }

    /**
     * Collects every folder that holds a .nomedia file as an excluded prefix, then queries the
     * files under the given prefix, or the whole store when it is null.
     */
    public static MediaPathCursor queryMediaFiles(String prefix) {
        List<String> excluded = UriOps.queryDataPaths(false, null, null, "/.nomedia", null, -1);
        for (int i = 0; i < excluded.size(); ++i) {
            // Cut the "nomedia" file name off, keeping the folder path with its trailing separator
            String path = excluded.get(i);
            // Cuts the file name off and keeps the separator, e.g. "/sdcard/Private/.nomedia"
            // becomes "/sdcard/Private/".
            excluded.set(i, path.substring(0, path.length() - ".nomedia".length()));
        }

        Cursor cursor;
        if (prefix == null) {
            cursor = AppContext.get().getContentResolver().query(UriOps.filesUri,
                new String[] { MediaStore.Files.FileColumns.DATA }, null, null, null);
        } else {
            // Adding the separator keeps "/sdcard/Music" from matching "/sdcard/Music2/..."; the
            // LIKE pattern becomes "/sdcard/Music/%".
            if (!prefix.endsWith("/")) {
                prefix = StringUtils.appendSuffix(prefix, "/");
            }
            cursor = AppContext.get().getContentResolver().query(UriOps.filesUri,
                new String[] { MediaStore.Files.FileColumns.DATA },
                MediaStore.Files.FileColumns.DATA + " like ?",
                new String[] { StringUtils.appendSuffix(prefix, "%") }, null);
        }
        return new MediaPathCursor(excluded, cursor);
    }

    // Either an error or a result list, together with the folder entries found.
    public enum CacheErr {
        /**
         * Searching is not supported on this root.
         */
        RootUnsupported,

        /**
         * The data has not been loaded into the cache yet.
         */
        NotCached,

        /**
         * We were cached, but our cache was flushed while we were loading data.
         */
        Flushed,

        /**
         * Loading failed with an I/O error.
         */
        IoError,
        ;

        /**
         * Shared result that carries this error.
         */
        public final CacheResult result = new CacheResult(this);
    }

    /**
     * Holds either an error, with value and entries null, or a result list plus a map of folder
     * entries keyed by URI. Error results are the shared instances from CacheErr, and map lookups
     * and conditional removes compare them by identity because equals is not overridden.
     */
    public static class CacheResult<T> {
        public final CacheErr error;
        public final T value;
        public final Map<Uri, FileEntry> entries;

        public CacheResult(CacheErr e) {
            error = e;
            value = null;
            entries = null;
        }

        /**
         * Successful results start with an empty, non-null map, which loadFromMediaStore fills
         * with folder entries.
         */
        private CacheResult(T v) {
            error = null;
            value = v;
            entries = new HashMap<>();
        }

        /**
         * Shares the given map rather than copying it; loadFolder and removeFromCache pair new
         * lists with the existing folder map this way.
         */
        private CacheResult(T v, Map<Uri, FileEntry> entries) {
            error = null;
            value = v;
            this.entries = entries;
        }
    }

    /**
     * Walks the folder depth first and keeps files whose extension belongs to any library type;
     * the list is shared across types and filtered per type later in loadFolder.
     */
    public static void collectFiles(List<FileEntry> out, File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null for an unreadable path or a non-directory, which is skipped
        // silently.
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(out, file);
            } else {
                BaseEntry entry = new FileListEntry(file);
                if (LibraryType.allExtensions.contains(entry.getExtension())) {
                    out.add(entry);
                }
            }
        }
    }

    /**
     * Collects the files of a local folder with the regular file API.
     * Roots that are SAF protected are not supported.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> loadLocalFolder(int generation, String cacheKey, String rootPath) {
        // Only roots that are not SAF protected can be walked with the file API; protected ones
        // report RootUnsupported.
        File root = new File(rootPath);
        if (SafHelper.checkReadSafStatus(Uri.fromFile(root)) != SafStatus.NOT_PROTECTED) {
            return CacheErr.RootUnsupported.result;
        }

        // The raw list under the key is reused by every library type on the same root, because it
        // holds files of all library extensions.
        CacheResult<List<FileEntry>> entry = nameCache.get(cacheKey);
        if (entry == null) {
            List<FileEntry> entries = new ArrayList<>();
            collectFiles(entries, root);
            entry = new CacheResult<>(entries);

            // A rejected write means a flush, a close or a generation change happened while
            // loading, so the list is discarded and loadFolder returns null.
            if (!cachePut(generation, nameCache, cacheKey, entry)) {
                // the cache rejected the write
                return null;
            }
        }

        return entry;
    }

    /**
     * Uses the account's full search list, cached under the key, when the account supports it;
     * otherwise it caches RootUnsupported under the key and runs a type-specific search on every
     * call without caching it. IOException is passed up to loadFolder.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> searchCloud(int generation, LibraryType lt, String cacheKey, BaseAccount dir) throws IOException {
        final FileExtFilter filter = lt.filter;
        CacheResult<List<FileEntry>> entry = nameCache.get(cacheKey);
        if (entry == null) {
            List<FileEntry> e = dir.initSearchCache(null, LibraryType.allExtensions);
            // Null from initSearchCache means no full-listing cache exists for this account, so
            // the RootUnsupported marker is stored and later calls go straight to searchByType.
            if (e == null) {
                entry = CacheErr.RootUnsupported.result;
            } else {
                entry = new CacheResult<>(e);
            }

            if (!cachePut(generation, nameCache, cacheKey, entry)) {
                return null;
            }
        }
        // A cached or fresh full list is returned unfiltered; loadFolder applies the type filter.
        if (entry.value != null) {
            return entry;
        }

        List<FileEntry> found = dir.searchByType(filter.getAllowedExts(), filter.getAllowedMimes());
        if (found == null) {
            return CacheErr.RootUnsupported.result;
        }
        return new CacheResult<>(found);
    }

    /**
     * Describes one local storage root with its cache key and normalized path.
     */
    public static class LibraryRoot {
        public final int icon;
        public final String localKey; // cache key; already begins with the prefix "local:"
        public final String name;
        public final String rootPath; // root path normalized with a path separator at the end, "/Music/"
        public final Uri uri;

        /**
         * For a root path "/sdcard" the fields become rootPath "/sdcard/" and localKey
         * "local:/sdcard/".
         */
        public LibraryRoot(FileEntry entry) {
            String rootPath = UriOps.getRootPath(entry.getPath());
            if (!rootPath.endsWith("/")) {
                rootPath = StringUtils.appendSuffix(rootPath, "/");
            }

            this.rootPath = rootPath;
            this.name = entry.getName();
            this.icon = entry.getIcon();
            this.uri = entry.getUri();
            this.localKey = StringUtils.newBuilder("local:").append(rootPath).toString();
        }

        /**
         * Convert an instance to a URI, like {@code lib://image/local:/Music/}
         */
        public Uri toLocalUri(Uri rootUri) {
            // appendPath encodes the slashes inside the key, so the key stays a single segment and
            // getLastPathSegment returns it whole.
            return rootUri.buildUpon().appendPath(localKey).build();
        }
    }

    /**
     * Returns the list of local library roots.
     * <p/>
     * If {@code filterProtected == true}, a root is kept only if it has media files
     * or is not SAF protected.
     */
    public static List<LibraryRoot> getLocalRoots(boolean filterProtected) {
        // Each root's SAF status is queried even when filterProtected is false.
        List<LibraryRoot> result = new ArrayList<>();
        for (FileEntry entry : ArchiveUtils.getRootEntries()) {
            LibraryRoot root = new LibraryRoot(entry);

            SafStatus safStatus = SafHelper.checkReadSafStatus(entry.getUri());

            // A root is dropped only when filtering is on, MediaStore has no files under it and it
            // is SAF protected; a protected root that has media stays, because it can be read from
            // MediaStore.
            if (filterProtected
                && !UriOps.hasMediaFilesIn(root.rootPath)
                && safStatus != SafStatus.NOT_PROTECTED) {
                continue;
            }
            result.add(root);
        }
        return result;
    }

    /**
     * Never returns null; any Throwable during the query or entry building becomes the shared
     * IoError result.
     */
    @NonNull
    public static CacheResult<List<FileEntry>> loadFromMediaStore(LibraryType lt, String rootPath) {
        CacheResult<List<FileEntry>> res = new CacheResult<>(new ArrayList<>());

        MediaPathCursor cursor = null;
        try {
            cursor = queryMediaFiles(rootPath);
            while (true) {
                // A null path means the cursor is exhausted, since MediaPathCursor.next returns
                // null at the end.
                String path = cursor.next();
                if (path == null) {
                    break;
                }

                FileEntry entry;
                // Audio files get music entries built from the File; other types are resolved
                // through a file URI.
                if (lt == LibraryType.audio) {
                    final File file = new File(path);
                    entry = new LibraryLocalMusicEntry(file);
                } else {
                    // A relative path is resolved against the process working directory before it
                    // becomes a URI path.
                    if (!path.startsWith("/")) {
                        path = new File(path).getAbsolutePath();
                    }

                    Uri uri = Uri.EMPTY.buildUpon()
                            .scheme("file")
                            .authority("")
                            .path(path)
                            .build();

                    // getEntry may return null, and matchesFilter then drops the entry.
                    entry = UriOps.getEntry(uri, null);
                }
                // isLocal is true here, so virtual entries are removed at this stage.
                if (matchesFilter(entry, lt.filter, true)) {
                    res.value.add(entry);
                }
            }

            if (lt == LibraryType.audio) {
                CategoryTabs.loadTrackMetadata(res.value, rootPath);
            }

            // Map the root entries by URI, then collect the library folders of the found files.
            HashMap<Uri, FileEntry> rootUris = new HashMap<>();
            // Root URIs are normalized and have the clearBackStack parameter stripped, so folder
            // lookups match URIs built from plain file paths.
            for (FileEntry root : ArchiveUtils.getRootEntries()) {
                rootUris.put(IntentUtils.normalizeUri(IntentUtils.removeQueryParams(root.getUri(), "clearBackStack")), root);
            }

            for (FileEntry file : res.value) {
                // res.entries is the non-null map from the value constructor, and it collects one
                // folder entry per library folder of the found files.
                LibraryFolderEntry.addOrUpdateLibraryFolder(res.entries, rootUris, file, lt);
            }
        } catch (Throwable t) {
            return CacheErr.IoError.result;
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        if (lt == LibraryType.audio) {
            CategoryTabs.loadTrackMetadata(res.value, rootPath);
        }

        return res;
    }

    /**
     * Returns the first local root whose path is a prefix of {@code cacheKey},
     * or null if none matches.
     *
     * @param roots    unused; the current roots are always queried.
     * @param cacheKey the path to look up.
     */
    public static LibraryRoot findRootFor(@Nullable List<LibraryRoot> roots, String cacheKey) {
        // The roots argument is ignored and the current roots are queried on each call; the first
        // root whose path prefixes the key wins, e.g. "/sdcard/Music/a.mp3" matches "/sdcard/".
        for (LibraryRoot root : getLocalRoots(false)) {
            if (cacheKey.startsWith(root.rootPath)) {
                return root;
            }
        }
        return null;
    }

    /**
     * Turns a cache key back into the URI it names. For "local:/sdcard/Music/" the path after the
     * first slash, "sdcard/Music/", becomes a file URI path; for a "cloud:" key the text after
     * "//" splits at the next slash into an account authority and a path. Any other prefix trips
     * an assertion and returns null.
     */
    @Nullable
    public static Uri parseCacheKey(String nameKey) {
        if (nameKey.startsWith("local:")) {
            int slash = nameKey.indexOf('/');
            String path = nameKey.substring(slash + 1);
            return new Uri.Builder()
                    .scheme("file")
                    .authority("")
                    .encodedPath(path)
                    .build();
        }
        if (nameKey.startsWith("cloud:")) {
            int sep = nameKey.indexOf("//") + 2;

            String remaining = nameKey.substring(sep);
            int slash = remaining.indexOf('/');

            String cloud = remaining.substring(0, slash);
            String path = remaining.substring(slash + 1);
            return new Uri.Builder()
                    .scheme("account")
                    .authority(cloud)
                    .encodedPath(path)
                    .build();
        }

        Debug.failAssert();
        return null;
    }

    /**
     * Compare this entry against the filter and see if it matches its criteria.
     */
    public static boolean matchesFilter(@Nullable FileEntry entry, FileExtFilter filter, boolean isLocal) {
        // A null entry from a failed lookup never matches.
        if (entry == null) {
            return false;
        }

        // Virtual entries are rejected only for local results; loadFolder calls this with isLocal
        // false, so cloud lists keep them.
        if (isLocal && entry.isVirtual()) {
            // Virtual entries are excluded from local results.
            return false;
        }

        if (!FileFilters.isVisible(entry, filter)) {
            return false;
        }

        // Search for subfolders which start with a '.'.  We ignore these.
        for (String segment : entry.getUri().getPathSegments()) {
            // The file name is a path segment too, so both "/sdcard/.thumbs/a.jpg" and
            // "/sdcard/.a.jpg" are rejected.
            if (segment.startsWith(".")) {
                return false;
            }
        }
        return true;
    }

    // This returns the root URI of the library.
    @Nullable
    public static Uri buildLocalRootUri(Uri baseUri) {
        FileEntry[] roots = ArchiveUtils.getRootEntries();
        // With more than one root there is no single root to open, so the caller gets null.
        if (roots.length > 1) {
            return null;
        }

        FileEntry root = roots[0];

        String rootPath = UriOps.getRootPath(root.getPath());
        if (!rootPath.endsWith("/")) {
            rootPath = StringUtils.appendSuffix(rootPath, "/");
        }

        String name = root.getName();
        int icon = root.getIcon();
        Uri uri = root.getUri();
        String localKey = "local:" + rootPath;
        return baseUri.buildUpon().appendPath(localKey).build();
    }

    /**
     * Process a cloud root, and return the account URI of its cache key.
     *
     * @param uri the lib URI
     */
    @Nullable
    public static Uri getCloudAccountUri(@NonNull Uri uri) {
        final String nameKey = uri.getLastPathSegment();
        if (!nameKey.startsWith("cloud:")) {
            return null;
        }
        return Uri.parse(nameKey.substring("cloud:".length()));
    }

    /**
     * Prepares the contents of the folder, or returns a cached response
     * if one exists.
     *
     * @param uri        the lib2 URI
     * @param cacheOnly  if true, don't fetch the data; returns
     *                   CacheErr.NotCached instead when nothing is cached.
     * @param activeUser the loader that is not reloaded when the cache changes.
     */
    @Nullable
    public static CacheResult<List<FileEntry>> loadFolder(@NonNull Uri uri, boolean cacheOnly, @Nullable LibraryLoader2 activeUser) {
        // The last segment is both the nameCache key and the type of root to search.
        final String nameKey = uri.getLastPathSegment();

        final Uri cloudUri = getCloudAccountUri(uri);
        final BaseAccount account = cloudUri != null ? AccountManager.getAccountByUri(cloudUri) : null;
        // Accounts that cannot search return RootUnsupported at once, without reading or writing
        // either cache.
        if (account != null && !account.isSearchSupported()) {
            return CacheErr.RootUnsupported.result;
        }

        CacheResult<List<FileEntry>> results = uriCache.get(uri);
        // A cached success, IoError or RootUnsupported is returned as stored and is not retried
        // until it is flushed; only Flushed and NotCached markers, or no entry, fall through to a
        // fetch.
        if (results != null && results.error != CacheErr.Flushed && results.error != CacheErr.NotCached) {
            return results;
        }

        // Root enumeration uses cacheOnly, so building that listing never blocks on a search.
        if (cacheOnly) {
            return CacheErr.NotCached.result;
        }

        Debug.check(!AppHooks.isOfflineMode());

        LibraryType lt = LibraryType.fromUri(uri);
        FileExtFilter filter = lt.filter;

        // The generation is captured once; every cachePut in this load uses it, so a flush during
        // the search makes all of its writes fail.
        int generation = currentGeneration();
        if (generation < 0) {
            // loader is closed
            return null;
        }

        // Avoid simultaneous calls to load() for the same directory
        Integer prevGen = pendingLoads.put(uri, Integer.valueOf(generation));
        // If another load of the same URI registered the same generation, this call returns null
        // and leaves the work to it. A load from a newer generation overwrites the marker, and the
        // older load's conditional remove in finally then leaves the newer marker in place.
        if (prevGen != null) {
            int gen = prevGen.intValue();
            if (gen == generation) {
                // happened in the same generation
                return null;
            }

            // pendingLoads should always contain a newer generation for
            // the same URI, or none at all.
            Debug.check(gen < generation);
        }

        boolean reloadOldLoaders = false;
        try {
            // Drop any flushed markers for this key and URI
            nameCache.remove(nameKey, CacheErr.Flushed.result);
            // Only the shared Flushed instance is removed, so a real result stored concurrently
            // stays; otherwise cachePut would reject writes over the marker.
            uriCache.remove(uri, CacheErr.Flushed.result);

            if (account != null) {
                try {
                    results = searchCloud(generation, lt, nameKey, account);
                } catch (IOException e) {
                    // A network failure is cached as NotCached, which makes the root listing offer
                    // "tap to load" instead of prefetching again; other I/O failures are cached as
                    // IoError.
                    if (NetworkErrors.isNetworkError(e)) {
                        reloadOldLoaders |= cachePut(generation, uriCache, uri, CacheErr.NotCached.result);
                        return CacheErr.NotCached.result;
                    }

                    reloadOldLoaders |= cachePut(generation, uriCache, uri, CacheErr.IoError.result);
                    return CacheErr.IoError.result;
                }
            } else if (nameKey.startsWith("local:")) {
                // Search the local folder.
                String rootPath = nameKey.substring("local:".length());
                // MediaStore is used when it knows files under the root; otherwise the folder is
                // walked with the file API, which works only for unprotected roots.
                if (UriOps.hasMediaFilesIn(rootPath)) {
                    results = loadFromMediaStore(lt, rootPath);
                } else {
                    results = loadLocalFolder(generation, nameKey, rootPath);
                }
            } else {
                Debug.checkWithMessage(false, uri.toString());
                return null;
            }

            // Null comes from a rejected nameCache write, so nothing is stored under the URI
            // either.
            if (results == null) {
                // caching to the map failed
                return null;
            }

            // Error results skip filtering; successful ones are narrowed to this URI's library
            // type, keeping the original folder map.
            if (results.value != null) {
                List<FileEntry> filtered = new ArrayList<>(results.value.size());

                for (FileEntry entry : results.value) {
                    if (matchesFilter(entry, filter, false)) {
                        filtered.add(entry);
                    }
                }
                results = new CacheResult<>(filtered, results.entries);
            }

            // reloadOldLoaders becomes true only when the write is accepted, so rejected stale
            // results never trigger reloads.
            reloadOldLoaders |= cachePut(generation, uriCache, uri, results);
        } finally {
            // All done, remove from pendingLoads
            pendingLoads.remove(uri, Integer.valueOf(generation));

            // This also runs after the early returns in the catch block; the requesting loader is
            // skipped because it receives the result directly.
            if (reloadOldLoaders) {
                reloadOthers(activeUser);
            }
        }
        return results;
    }

    /**
     * Only lib URIs are accepted. A URI without a last segment flushes everything and advances the
     * generation; a root URI is marked Flushed, which makes loadFolder fetch it again.
     */
    public static void flushCache(Uri uri) {
        if (!Debug.check(uri.getScheme().equals("lib"))) {
            return;
        }

        String nameKey = uri.getLastPathSegment();

        // The write lock keeps cachePut out, so no write can land between the closed check and the
        // marking.
        cacheLock.writeLock().lock();
        try {
            if (!Debug.check(!closed)) {
                return;
            }

            // The root-listing URI has no key; bumping the generation also invalidates loads
            // already in flight.
            if (nameKey == null) {
                ++generation;
                nameCache.clear();
                uriCache.clear();
            } else {
                uriCache.put(uri, CacheErr.Flushed.result);
                if (nameCache.remove(nameKey) != null) {
                    // The key was cached; mark every URI with the same key as flushed.
                    for (Uri libUri : uriCache.keySet()) {
                        String key = libUri.getLastPathSegment();
                        if (nameKey.equals(key)) {
                            uriCache.put(libUri, CacheErr.Flushed.result);
                        }
                    }
                }
            }
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Arguments are joined with spaces through joinWith and printed to standard output with the
     * LIB2 prefix.
     */
    public static void log(String... list) {
        if (!logEnabled) {
            return;
        }
        String str = "";
        for (String s : list) {
            str = StringUtils.joinWith(str, s, " ");
        }
        System.out.println("LIB2 " + str);
    }

    public static void prefetch(int generation, final Uri libUri) {
        final Integer alreadyPending = pendingLoads.get(libUri);
        // Skipped when a load of the same or a newer generation is already registered; loadFolder
        // repeats the check atomically, so a race here only costs a duplicate task.
        if (alreadyPending != null && alreadyPending >= generation) {
            return;
        }

        new BackgroundTask(() -> {
            try {
                // The flag is set on the background task before loading, so network errors during
                // the prefetch are handled quietly.
                NetworkErrors.silentFlag.set(true);
                loadFolder(libUri, false, null);
            } catch (Throwable e) {
                // Connection failures are recognized by the error text and are not reported as
                // assertion failures.
                if (!e.toString().contains("com.android.volley.NoConnectionError")) {
                    Debug.checkThrowable(e);
                }
            }
        }).start();
    }

    /**
     * Marking closed and bumping the generation under the write lock makes every later cachePut
     * fail, and currentGeneration returns a negative value, so loads return null until closed is
     * cleared.
     */
    public static void closeCache(String reason) {
        log("closeCache", reason);
        cacheLock.writeLock().lock();
        try {
            closed = true;
            ++generation;
        } finally {
            cacheLock.writeLock().unlock();
        }

        // Clearing after releasing the lock is enough, since no write can be accepted once closed
        // is set.
        nameCache.clear();
        uriCache.clear();
    }

    /**
     * Rejects the write for a stale generation, a closed cache or an existing Flushed marker, and
     * logs the reason; true tells loadFolder that a reload of other loaders is due.
     */
    public static <K, V extends CacheResult> boolean cachePut(int generation, Map<K, V> cache, K key, V obj) {
        cacheLock.readLock().lock();
        try {
            if (generation != LibraryLoader2.generation) {
                log("cacheWrite", "old-gen", "" + key);
                return false;
            }
            if (closed) {
                log("cacheWrite", "closed", "" + key);
                return false;
            }

            // A Flushed marker can only be replaced by loadFolder's conditional remove, which runs
            // at the start of a fresh load.
            CacheResult e = cache.get(key);
            if (e != null && e.error == CacheErr.Flushed) {
                log("cacheWrite", "flushed", "" + key);
                return false;
            }

            cache.put(key, obj);
            log("cacheWrite", "good", "" + key);
            return true;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Loads call this before starting and treat a negative value as closed; the same value is
     * later passed to cachePut.
     */
    public static int currentGeneration() {
        cacheLock.readLock().lock();
        try {
            // Negating the generation marks a closed cache; callers treat any value below zero as
            // closed, e.g. generation 3 when closed yields -4. Generation 0 while closed yields -1
            // and reads as closed.
            return closed ? -generation - 1 : generation;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    public static void reloadOthers(@Nullable LibraryLoader2 activeUser) {
        // Loaders are restarted on the main thread; the loop holds the set's monitor, as iterating
        // a synchronized set requires.
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (activeLoaders) {
                    for (BaseLibraryLoader loader : activeLoaders) {
                        // The loader that triggered the write is skipped, because it is already
                        // delivering the new result.
                        if (loader == activeUser) {
                            continue;
                        }

                        // cancel any tasks running in the background
                        loader.cancelLoad();
                        // Any running background load is cancelled first, so the loader reloads
                        // from the now-updated cache.
                        loader.forceLoad();
                    }
                }
            }
        });
    }

    /**
     * The own cloud account gets a null display name; other accounts use their entry name.
     */
    public final String getDisplayName(CloudAccountEntry entry) {
        if (UriOps.isOwnCloud(entry.getUri())) {
            return null;
        }
        return entry.getName();
    }

    /**
     * Only adds a log line before the base class starts loading.
     */
    @Override
    public void onStartLoading() {
        log("onStartLoading()");
        super.onStartLoading();
    }

    /**
     * Returns the root listing when the URI has no key, or one root's filtered items otherwise. A
     * closed cache, an unexpected key or an error other than IoError yields a null list, while
     * IoError yields an error result.
     */
    @Override
    public DirLoadResult loadData(final LoadParams loadParams) throws Throwable {
        log("loadData()");
        int generation = currentGeneration();
        if (generation < 0) {
            return new DirLoadResult((List<FileEntry>) null);
        }

        CacheResult<List<FileEntry>> results;
        // Roots are enumerated from cache-only lookups, so this branch never waits on a search.
        if (lastSegment == null) {
            // empty last segment means we have to enumerate the roots
            results = new CacheResult<>(new ArrayList<>());
            if (!includeCloud) {
                List<FileEntry> subItems = results.value;
                // Without any network, every cloud account is shown as a disabled row with a
                // no-internet message, and the cache is not consulted.
                if (!AppHooks.isAnyNetworkConnected()) {
                    List<CloudAccountEntry> accounts = AccountManager.getCloudAccounts(true);
                    for (CloudAccountEntry entry : accounts) {
                        Uri libUri = baseUri.buildUpon().appendPath(getCloudKey(entry)).build();

                        final AccountInfo acci = UriOps.getAccountInfo(entry.getAccount().toUri());

                        BaseEntry libRoot = new LibraryEntry(libUri,
                                getContext().getString(StringResources.go_premium_no_internet), acci.getIcon(), getDisplayName(entry));
                        libRoot._isEnabled = false;
                        subItems.add(libRoot);
                    }
                } else {
                    final ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // On a metered network, uncached accounts are not prefetched automatically.
                    final boolean isMetered = ConnectivityManagerCompat.isActiveNetworkMetered(cm);

                    List<CloudAccountEntry> accounts = AccountManager.getCloudAccounts(true);
                    for (CloudAccountEntry entry : accounts) {
                        // See if we should enumerate the connect accounts.
                        if (DebugFlags.LIB2_NO_CLOUDS.on && !UriOps.isOwnCloud(entry.getUri())) {
                            // Debug flag: shows only the own cloud account.
                            continue;
                        }

                        Uri libUri = baseUri.buildUpon().appendPath(getCloudKey(entry)).build();
                        // Null means the cache is closed, and the account is left out of the
                        // listing.
                        CacheResult<List<FileEntry>> cacheResult = loadFolder(libUri, true, null);
                        if (cacheResult == null) {
                            log("enumCloudRoots", "closed load?", "" + libUri);
                            continue;
                        }
                        // The account entry itself is shown, marked as a shortcut, because it
                        // cannot be searched as a library.
                        if (cacheResult.error == CacheErr.RootUnsupported) {
                            entry.setLayoutResId(LayoutRes.icon_two_list_item);

                            Bundle args = entry.getArguments();
                            args.putBoolean("xargs-shortcut", true);
                            entry.setXargs(args);

                            subItems.add(entry);
                        } else if (cacheResult.error == CacheErr.NotCached) {
                            // Also no auto-fetch when the URI already has an entry in uriCache,
                            // which here can only be a NotCached marker from a network error or a
                            // Flushed marker; the user starts the load by tapping the row.
                            if (isMetered || uriCache.containsKey(libUri)) {
                                // enable loading by tapping on the option
                                final AccountInfo acci = UriOps.getAccountInfo(entry.getAccount().toUri());
                                String title = (new StringBuilder("")).append(acci.getName()).append(" (").append(AppContext.get().getString(StringResources.tap_to_load)).append(")").toString();
                                final LibraryEntry libRoot = new LibraryEntry(libUri, title, acci.getIcon(), getDisplayName(entry));
                                subItems.add(libRoot);
                            } else {
                                // prefetch folder in background
                                prefetch(generation, libUri);

                                // show progress instead
                                final AccountInfo acci = UriOps.getAccountInfo(entry.getAccount().toUri());
                                // Shown as a disabled progress row; when the prefetch's write is
                                // accepted, reloadOthers restarts this loader too, since prefetch
                                // passes no active user.
                                String title = (new StringBuilder("")).append(acci.getName()).toString();
                                final BaseEntry libRoot = new LibraryEntry(libUri, title, acci.getIcon(), getDisplayName(entry));
                                libRoot._layoutResId = LayoutRes.progress_two_list_item;
                                libRoot._gridDirectoryLayoutResId = LayoutRes.progress_one_list_item_grid;
                                libRoot._isEnabled = false;
                                subItems.add(libRoot);
                            }
                        } else if (cacheResult.error == CacheErr.IoError) {
                            // A cached I/O failure shows a disabled network-error row.
                            final AccountInfo acci = UriOps.getAccountInfo(entry.getAccount().toUri());
                            final BaseEntry libRoot = new LibraryEntry(libUri, getContext().getString(StringResources.network_exception), acci.getIcon(), getDisplayName(entry));
                            libRoot._isEnabled = false;
                            subItems.add(libRoot);
                        } else {
                            final AccountInfo acci = UriOps.getAccountInfo(entry.getAccount().toUri());
                            // Cached success: the title carries the item count, e.g. "Name (12)",
                            // and an empty result disables the row.
                            String title = (new StringBuilder("")).append(acci.getName()).append(" (").append(cacheResult.value.size()).append(")").toString();
                            final BaseEntry libRoot = new LibraryEntry(libUri, title, acci.getIcon(), getDisplayName(entry));
                            if (cacheResult.value.isEmpty()) {
                                libRoot._isEnabled = false;
                            }
                            subItems.add(libRoot);
                        }
                    }
                }
            }

            // Local roots are appended after the cloud rows; the final sort by entryOrder moves
            // them ahead.
            List<FileEntry> subItems = results.value;
            for (LibraryRoot root : getLocalRoots(false)) {
                // The root URI is built from the type's base URI rather than baseUri.
                Uri uri = root.toLocalUri(type.uri);
                CacheResult<List<FileEntry>> cacheResult = loadFolder(uri, true, null);
                if (cacheResult == null) {
                    log("enumLocalRoots", "closed load?", "" + uri);
                } else if (cacheResult.error == null) {
                    String title = root.name + " (" + cacheResult.value.size() + ")";
                    final BaseEntry libRoot = new LibraryEntry(uri, title, root.icon, null);
                    if (cacheResult.value.isEmpty()) {
                        libRoot._isEnabled = false;
                    }
                    subItems.add(libRoot);
                } else if (cacheResult.error == CacheErr.NotCached) {
                    // prefetch folder in background
                    prefetch(generation, uri);

                    // show progress instead
                    final BaseEntry libRoot = new LibraryEntry(uri, root.name, root.icon, null);
                    libRoot._layoutResId = LayoutRes.progress_two_list_item;
                    libRoot._gridDirectoryLayoutResId = LayoutRes.progress_one_list_item_grid;
                    libRoot._isEnabled = false;
                    subItems.add(libRoot);
                } else if (Debug.check(cacheResult.error == CacheErr.RootUnsupported)) {
                    final BaseEntry libRoot = new LibraryEntry(root.uri, root.name, root.icon, null);

                    Bundle args = libRoot.getArguments();
                    args.putBoolean("xargs-shortcut", true);
                    libRoot.xargs = args;
                    subItems.add(libRoot);
                }
            }
        } else if (lastSegment.startsWith("cloud:")) {
            // This loader is passed as the active user, so its own accepted write does not make it
            // reload itself.
            results = loadFolder(baseUri, false, this);
        } else if (lastSegment.startsWith("local:")) {
            if (!Debug.check(lastSegment.startsWith("local:"))) {
                results = null;
            } else if (!Debug.check(findRootFor(null, lastSegment.substring("local:".length())) != null)) {
                results = null;
            } else {
                results = loadFolder(baseUri, false, this);
            }
        } else {
            // unexpected
            Debug.check(false);
            results = null;
        }

        // An I/O failure becomes an error result rather than an empty list.
        if (results != null && results.error == CacheErr.IoError) {
            log("IO_ERROR", "" + baseUri);
            return new DirLoadResult(new CannotAccessGoogleAccount());
        }
        // Any other error reaching this point, such as NotCached, Flushed or RootUnsupported,
        // trips an assertion and is treated as no result.
        if (results != null && results.error != null && !Debug.checkWithMessage(results.error == CacheErr.IoError, results.error.toString())) {
            results = null;
        }

        if (results == null || results.value == null) {
            return new DirLoadResult((List<FileEntry>) null);
        }

        // Copying the list keeps the sort from reordering the cached list; the entry objects
        // themselves are still the cached ones.
        List<FileEntry> res = new ArrayList<FileEntry>(results.value);
        // The load params carry no folder-grouped mode, so the flat list is the result;
        // BaseLibraryLoader.buildResult applies the sort.
        // Inside a root every entry is enabled, even those cached as disabled in the roots list.
        if (lastSegment != null) {
            // setEnabled changes the cached entry objects in place, so the enabled flag persists
            // in the cache.
            for (FileEntry entry : res) {
                entry.setEnabled(true);
            }
        }
        Collections.sort(res, entryOrder);

        return new DirLoadResult(res);
    }

    /**
     * Keeps cached local lists valid after a move by rewriting the file paths of cached entries
     * instead of flushing them.
     */
    @WorkerThread
    public static void onFileMoved(Uri fromUri, Uri toUri) {
        // Only moves between file URIs are handled.
        if (!Debug.check("file".equals(fromUri.getScheme()) && "file".equals(toUri.getScheme()))) {
            return;
        }

        final String fromPath = fromUri.getPath();
        final String toPath = toUri.getPath();

        // Find the local root that contains the source path.
        LibraryRoot root = null;
        // Protected roots without media are skipped, so moves inside them leave the cache
        // untouched.
        for (LibraryRoot entry : getLocalRoots(true)) {
            if (UriOps.isSubPath(entry.rootPath, fromPath)) {
                root = entry;
                break;
            }
        }
        if (Debug.checkFalse(root == null)) {
            return;
        }

        // Update the in-memory cache.
        cacheLock.writeLock().lock();
        try {
            // The write lock is already held, and a ReentrantReadWriteLock lets the writer also
            // take the read lock inside currentGeneration.
            if (currentGeneration() < 0) {
                // cache is closed
                return;
            }

            for (Map.Entry<Uri, CacheResult<List<FileEntry>>> cachedList : uriCache.entrySet()) {
                String key = cachedList.getKey().getLastPathSegment();
                // Only URIs whose key is exactly this root's key are updated, e.g.
                // "local:/sdcard/"; this covers every library type's list for the root.
                if (!key.startsWith("local:") || !root.rootPath.equals(key.substring("local:".length()))) {
                    continue;
                }

                CacheResult<List<FileEntry>> results = cachedList.getValue();
                if (results.value == null) {
                    continue;
                }

                updatePaths(fromPath, toPath, results.value);

                final Map<Uri, FileEntry> cachedFolders = results.entries;
                // Folder entries in the entries map are rewritten as well, so grouped views point
                // at the new location.
                if (cachedFolders != null) {
                    updatePaths(fromPath, toPath, cachedFolders.values());
                }
            }
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Rewrites each file-backed entry under fromPath in place. With fromPath "/sdcard/A" and
     * toPath "/sdcard/B", the file "/sdcard/A/x/b.jpg" becomes "/sdcard/B/x/b.jpg"; entries
     * outside fromPath have no relative path and are left alone.
     */
    public static void updatePaths(final String fromPath, final String toPath, Collection<FileEntry> values) {
        for (FileEntry entry : values) {
            if (!Debug.check(entry instanceof FileBackedEntry)) {
                continue;
            }

            FileBackedEntry file = (FileBackedEntry) entry;
            final String relative = UriOps.getRelativePath(fromPath, file.getFile());
            if (relative == null) {
                continue;
            }

            file.setFile(new File(toPath, relative));
        }
    }

    /**
     * Builds the cache key an entry belongs to: "cloud:" plus the account URI for accounts, or the
     * localKey of the root that contains a local file; any other entry type gives null.
     */
    public static String getCloudKey(final FileEntry entry) {
        if (entry instanceof CloudAccountEntry) {
            return StringUtils.newBuilder("cloud:").append(((CloudAccountEntry) entry).getAccount().toUri()).toString();
        } else if (entry instanceof FileListEntry) {
            return findRootFor(null, ((FileListEntry) entry)._file.getAbsolutePath()).localKey;
        } else {
            return null;
        }
    }

    // Removes the entry from the cached lists of its root, unless the cache is closed.
    public static void removeFromCache(FileEntry entry) {
        // Only the closed flag is read under the lock; the cached lists are then replaced by copies
        // while holding the class monitor.
        synchronized (LibraryLoader2.class) {
            // Only the closed flag is read under the lock. The lists are then replaced by copies,
            // so readers holding an old list are not affected.
            cacheLock.readLock().lock();
            boolean isClosed;
            try {
                isClosed = closed;
            } finally {
                cacheLock.readLock().unlock();
            }
            if (!isClosed) {
                // A null key means the entry belongs to no cache, so there is nothing to remove.
                String key = getCloudKey(entry);
                if (key == null) {
                    return;
                }
                CacheResult<List<FileEntry>> cached = nameCache.get(key);
                if (cached != null && cached.value != null) {
                    List<FileEntry> copy = new ArrayList<>(cached.value);
                    copy.remove(entry);
                    // replace succeeds only if the cached result is still the one that was copied;
                    // if it was replaced meanwhile, this removal is skipped.
                    nameCache.replace(key, cached, new CacheResult<>(copy, cached.entries));
                }
                for (Map.Entry<Uri, CacheResult<List<FileEntry>>> cachedList : uriCache.entrySet()) {
                    CacheResult<List<FileEntry>> value = cachedList.getValue();
                    // Every library type's URI for the same key holds a filtered list that may
                    // contain the entry.
                    if (value.value == null || !cachedList.getKey().getLastPathSegment().equals(key)) {
                        continue;
                    }
                    List<FileEntry> copy = new ArrayList<>(value.value);
                    copy.remove(entry);
                    // Each new result keeps the old folder map; remove on the copy drops the first
                    // element equal to the entry.
                    uriCache.replace(cachedList.getKey(), value, new CacheResult<>(copy, value.entries));
                }
                return;
            }
        }
    }
}
