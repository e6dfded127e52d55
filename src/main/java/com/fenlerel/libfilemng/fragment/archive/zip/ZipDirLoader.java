/*
 * Lists one directory inside a zip archive for a grid loader, and reloads it when storage is
 * mounted or unmounted. loadData takes the parsed archive from the shared ZipFileCache and may put
 * the parser's encoding into zipUri. It then hands off to listEntries, which walks the archive's
 * entry tree at the Uri's path segment 2 and wraps subdirectories and recognised files as entries.
 * getEntry resolves a single Uri to one entry in the same way. The loader is a StorageMonitor
 * observer only between onStartLoading and onStopLoading.
 */
package com.fenlerel.libfilemng.fragment.archive.zip;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlerel.archive.zip.ZipFileCache;
import com.fenlerel.archive.zip.ZipUris;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.crypto.ZipEntryTree;
import com.fenlerel.libfilemng.StorageMonitor;
import com.fenlerel.libfilemng.entry.ZipDirEntry;
import com.fenlerel.libfilemng.entry.ZipFileEntry;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.NeedZipEncodingException;
import com.fenlerel.util.FileUtils;
import com.fenlerel.util.UriUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fenlerel.archive.zip.ZipArchive;
import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ZipDirLoader extends BaseLibraryLoader implements StorageMonitor.Observer {

  /**
   * Starts as the constructor's normalised Uri and may be replaced by loadData with a Uri that
   * carries the archive's encoding.
   */
  Uri zipUri;

  public ZipDirLoader(Uri zipUri) {
    this.zipUri = toZipUri(zipUri);
  }

  /**
   * A Uri whose scheme is not "zip" is wrapped whole by ZipUris.buildUri with no further parts; a
   * "zip" Uri is returned unchanged.
   */
  static Uri toZipUri(Uri zipUri) {
    if (!zipUri.getScheme().equals("zip")) {
      zipUri = ZipUris.buildUri(zipUri.toString(), null, null, null);
    }
    return zipUri;
  }

  @Override
  public DirLoadResult loadData(LoadParams loadParams) throws IOException {
    ZipArchive zipParser = null;
    try {
      zipParser = (ZipArchive) ZipFileCache.getInstance().getOrLoad(zipUri);
    } catch (FileNotFoundException ex) {
      // A missing archive without WRITE_EXTERNAL_STORAGE gives an empty listing; with the
      // permission granted the exception is rethrown.
      ex.printStackTrace();

      // Without storage permission an empty list is shown
      Context appContext = TrackingApplication.get();
      int permissionState = appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (permissionState != PackageManager.PERMISSION_GRANTED) {
        return new DirLoadResult(new ArrayList<FileEntry>(0));
      }
      throw ex;
    }

    // A non-empty encoding from the parser is put into zipUri, and the field keeps it for later loads.
    String path = zipParser.encoding;
    if (!TextUtils.isEmpty(path)) {
      zipUri = ZipUris.buildEntryUri(zipUri, path);
    }

    List<FileEntry> entries = listEntries(zipUri);
    return new DirLoadResult(entries);
  }

  public static List<FileEntry> listEntries(Uri zipUri) throws IOException {
    ZipArchive zipParser = (ZipArchive) ZipFileCache.getInstance().getOrLoad(zipUri);

    String encodedPath = UriUtils.getPathSegmentOrNull(zipUri, 2);
    String path = zipParser.path;
    // When the Uri has no path segment 2 and the parser has no encoding, one entry is enough to
    // throw NeedZipEncodingException if it has no UTF-8 flag, no Unicode path extra field and
    // non-ASCII raw name bytes.
    if (encodedPath == null && zipParser.encoding == null) {
        for (ZipArchiveEntry entry : zipParser.entries) {
          if (!entry.getGeneralPurposeBit().usesUTF8ForNames() &&
              entry.getExtraField(UnicodePathExtraField.UPATH_ID) == null &&
              ZipArchive.hasNonAsciiName(entry.getRawName())) {
            throw new NeedZipEncodingException();
          }
        }
    }

    ZipEntryTree zipEntry = (ZipEntryTree) zipParser.tree.lookup(encodedPath);
    // load() runs before children is read. Each child value is either a ZipEntryTree, which
    // becomes a directory entry, or a ZipArchiveEntry.
    zipEntry.load();
    Iterator<Map.Entry<String, Object>> i = zipEntry.children.entrySet().iterator();
    List<FileEntry> entries = new ArrayList<FileEntry>();

    while (i.hasNext()) {
      Map.Entry<String, Object> pairs = i.next();
      Object value = pairs.getValue();
      if (value instanceof ZipEntryTree) {
        ZipEntryTree zipTree = (ZipEntryTree) value;
        pairs.getKey();
        entries.add(new ZipDirEntry(zipUri, zipTree));
      } else {
        ZipArchiveEntry ze = (ZipArchiveEntry) value;
        String path1 = ze.getName();
        // A plain entry is listed only if it is not a directory and FileUtils.getComponentType of
        // its extension is not -1. For example, a name whose extension gives -1 is left out.
        if (!ze.isDirectory() &&
            FileUtils.getComponentType(FileUtils.getExtension(path1)) != -1) {
          ZipFileEntry fileEntry = new ZipFileEntry(zipParser, ze, zipUri);
          entries.add(fileEntry);
        }
      }
    }
    return entries;
  }

  /**
   * Returns a ZipDirEntry for a tree node and a ZipFileEntry for a non-directory archive entry. It
   * returns null for a directory stored as a ZipArchiveEntry. Unlike listEntries, it has no
   * extension filter and no encoding check.
   */
  public static FileEntry getEntry(Uri zipUri) throws IOException {
    ZipArchive zipParser = (ZipArchive) ZipFileCache.getInstance().getOrLoad(zipUri);

    String encodedPath = UriUtils.getPathSegmentOrNull(zipUri, 2);
    String path = zipParser.path;
    FileEntry entry = null;
    Object zipEntryObject = zipParser.tree.lookup(encodedPath);
    if (zipEntryObject instanceof ZipEntryTree) {
      ZipEntryTree zipTree = (ZipEntryTree) zipEntryObject;
      entry = new ZipDirEntry(zipUri, zipTree);
    } else {
      ZipArchiveEntry ze = (ZipArchiveEntry) zipEntryObject;
      if (!ze.isDirectory()) {
        try {
          FileUtils.isExternalPath(zipParser.path);
          entry = new ZipFileEntry(zipParser, ze, zipUri);
        } catch (NeedZipEncodingException ex) {
          throw new RuntimeException();
        }
      }
    }
    return entry;
  }

  @Override
  public void onStartLoading() {
    // Registered before loading starts and unregistered after it stops, so storage events only
    // reach an active loader.
    StorageMonitor.getInstance().registerObserver(this);
    super.onStartLoading();
  }

  @Override
  public void onStopLoading() {
    super.onStopLoading();
    StorageMonitor.getInstance().unregisterObserver(this);
  }

  @Override
  public void onMediaMounted() {
    forceLoad();
  }

  @Override
  public void onMediaUnmounted() {
    forceLoad();
  }
}
