/*
 * Gives the text-encoding preview the raw file names of a zip archive, so a charset can be tried
 * on them. The constructor gathers the names once: only entries with neither the UTF-8 flag nor a
 * Unicode path extra field, and only the bytes after the last '/'. decodeEntries decodes each
 * stored name with a given charset and joins the results with newlines. Empty or missing encodings
 * fall back to the default encoding. Failures are reported through ExceptionHandler using the
 * activity.
 */
package com.fenlerel.libfilemng.fragment.archive.zip;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenlerel.archive.zip.ZipFileCache;
import com.fenlerel.office.exceptions.ExceptionHandler;
import com.fenlerel.office.ui.textenc.TextEncodingPreview;
import com.fenlerel.office.util.EncodingUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import com.fenlerel.archive.zip.ZipArchive;

import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ZipEncodingPreviewModel implements TextEncodingPreview.PreviewModel {
  /**
   * Raw, undecoded name bytes, one per entry that needs a charset. It stays null if the archive
   * could not be loaded.
   */
  ArrayList<byte[]> rawNames;
  String selectedEncoding;

  Activity activity;

  public ZipEncodingPreviewModel(Activity activity, Uri zipUri) {
    this.activity = activity;

    try {
      ZipArchive zipParser = (ZipArchive) ZipFileCache.getInstance().getOrLoad(zipUri);
      ArrayList<byte[]> names = new ArrayList<byte[]>();
      Enumeration<ZipArchiveEntry> enumerator =
          Collections.enumeration(zipParser.entries);
      while (enumerator.hasMoreElements()) {
        ZipArchiveEntry entry = enumerator.nextElement();
        // These entries already say how their names are decoded, so a chosen charset would not
        // change them.
        if (entry.getGeneralPurposeBit().usesUTF8ForNames() || entry.getExtraField(UnicodePathExtraField.UPATH_ID) != null) {
          continue;
        }
        byte[] rawName = entry.getRawName();
        int lastSlash = lastSlashIndex(rawName);
        if (lastSlash != -1) {
          // Keeps only the bytes after the slash. For example, "a/b.txt" has 7 bytes with
          // lastSlash 1, giving 7-1-1 = 5 bytes, "b.txt". A name that ends in '/' becomes an empty
          // array.
          byte[] strippedName = new byte[rawName.length - lastSlash - 1];
          for (int i = lastSlash + 1 ; i < rawName.length ; i++) {
            strippedName[i - lastSlash - 1] = rawName[i];
          }
          rawName = strippedName;
        }
        names.add(rawName);
      }
      rawNames = names;

    } catch (IOException ex) {
      showError(ex);
    }
  }

  /**
   * @return index of the last '/' in rawPath, or -1 if there is none
   */
  private static int lastSlashIndex(byte[] rawPath) {
    // Scans from the end, so the first match is the last slash; the comparison is byte by byte.
    for (int i = rawPath.length - 1; i >= 0; i--) {
      if (rawPath[i] == 0x2f) {
        return i;
      }
    }
    return -1;
  }

  private void showError(Throwable t) {
    ExceptionHandler.handleWithFile(activity, t, (File) null, (String) null);
  }

  @Override
  public void setEncoding(String encoding) {
    selectedEncoding = encoding;
    if (selectedEncoding.length() == 0) {
      selectedEncoding = EncodingUtils.getDefaultEncoding();
    }
  }

  @Override
  public String getSavedEncoding() {
    String ret = null;

    // The saved choice is read from the private "char_encoding_settings" store under
    // "char_encoding". The default encoding is used when it is absent.
    SharedPreferences sp = activity.getSharedPreferences("char_encoding_settings", Context.MODE_PRIVATE);
    if (sp != null) {
      ret = sp.getString("char_encoding", null);
    }
    if (ret != null) {
      return ret;
    } else {
      return EncodingUtils.getDefaultEncoding();
    }
  }

  @Override
  public CharSequence decodeEntries(String charset) {
    StringBuilder sb = null;
    try {
      // An empty name means the default encoding. Charset.forName throws for unknown or
      // unsupported names, and the catch below handles that.
      Charset cs = Charset.forName(charset.length() == 0 ? EncodingUtils.getDefaultEncoding() : charset);
      sb = new StringBuilder();
      for (Iterator<byte[]> iter = rawNames.iterator() ; iter.hasNext() ;) {
        byte[] rawName = iter.next();
        String name = cs.decode(ByteBuffer.wrap(rawName)).toString();
        sb.append(name);
        sb.append("\n");
      }
    } catch (Throwable t) {
      // Any failure, including a bad charset or rawNames being null, is reported. The method then
      // returns null rather than a partial list.
      showError(t);
      sb = null;
    }
    return sb;
  }
}
