/*
 * File-name, path, size and type helpers for the app's file handling, all as static methods with
 * no instance state. Extension parsing (getFileExtension, which treats the compound archive
 * suffixes as one extension) feeds getExtensionWithDot, getBaseName and createUniqueFile, and
 * extensions in turn select icon, thumbnail and type-label resources through chains of comparisons
 * with MIME-type fallbacks. Other methods format sizes, validate names against reserved characters
 * and a 255-byte UTF-8 limit, test storage locations, and copy, read, write or delete files. The
 * only shared state is the lazily built Jackson ObjectMapper, the eagerly built Gson and the
 * external-storage prefix, which is fixed at class load.
 */
package com.fenlerel.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import app.resources.strings.DrawableResources;
import app.res.strings.StringIds;
import app.about.HiddenFilesSettings;
import app.util.MimeUtils;
import app.util.FileNameInfo;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.Component;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Locale;

public class FileUtils
{
    /**
     * Compound suffixes, lowercase with a leading dot, that getFileExtension must test before it
     * falls back to the text after the last dot, or "a.tar.gz" would yield just "gz".
     */
    public final static String[] ARCHIVE_SUFFIXES = new String[]{
            ".tar.gz",
            ".tar.bz2",
    };

    /**
     * Computed once when the class loads, from the primary external storage root, and used only as
     * a plain string prefix by isExternalPath.
     */
    private final static String EXTERNAL_STORAGE_API = Environment.getExternalStorageDirectory().getPath() + "/Android";

    public static ObjectMapper objectMapper = null;

    // the ObjectMapper is created lazily on first use
    @NonNull
    public static ObjectMapper getObjectMapper() {
        // Locking on the class makes concurrent first callers share one instance instead of each
        // configuring its own; later calls just return the cached mapper. The mapper ignores JSON
        // properties the target class lacks and writes indented output.
        synchronized (FileUtils.class) {
            if (objectMapper == null) {
                objectMapper = new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .configure(SerializationFeature.INDENT_OUTPUT, true);
            }
            return objectMapper;
        }
    }

    /**
     * Unlike the ObjectMapper, this is built eagerly when the class loads.
     */
    public static Gson gson = new Gson();

    public static Gson getGson()
    {
        return gson;
    }

    public static String getExtensionWithDot(@Nullable String name)
    {
        // Null and empty names yield "" before getFileExtension, which needs a non-null name, is
        // called.
        if (TextUtils.isEmpty(name))
            return "";

        String ext = getFileExtension(name);
        // For example, "a.tar.gz" gives ".tar.gz", while "README" and "file." give "".
        if (ext.isEmpty())
            return "";
        else
            return "." + ext;
    }

    /**
     * Method that returns the file extension of the passed string.
     *
     * @return the extension of the file name.
     */
    @NonNull
    public static String getFileExtension(@NonNull String fileName)
    {
        // The dot position comes from the original string, and lowercasing in English does not
        // change the length of ASCII names, so the index still fits. Example: "Notes.TXT" gives
        // dotIndex 5 and the result "txt".
        int dotIndex = fileName.lastIndexOf(".");

        if (dotIndex < 0)
            return "";

        fileName = fileName.toLowerCase(Locale.ENGLISH);

        // check if file is archive with two extensions.
        for (String suffix : ARCHIVE_SUFFIXES)
        {
            // A compound suffix is only considered when some dot exists, and its leading dot is
            // dropped, so "Backup.TAR.GZ" returns "tar.gz".
            if (fileName.endsWith(suffix))
                return suffix.substring(1);
        }

        return fileName.substring(dotIndex + 1);
    }

    public static File getThumbnailsDir()
    {
        // Only builds the path under the app's private files directory; new File does not create
        // the folder on disk.
        return new File(AppContext.instance.getFilesDir(), "thumbs/");
    }

    public static String getFileNameFromPath(@NonNull String path)
    {
        // Debug.wtf is given the null test, and a true result returns "" in place of the name.
        if (Debug.wtf(path == null))
            return "";

        // Exactly one trailing slash is dropped, so a directory path such as "docs/reports/"
        // yields "reports".
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);

        int idx = path.lastIndexOf('/');
        if (idx == -1)
            return path;

        return path.substring(idx + 1);
    }

    public static String getFileNameIgnoringQuery(String str)
    {
        int idx = str.indexOf('?');
        // A '?' at index 0 is kept, since cutting there would leave nothing; "dir/doc.pdf?v=1"
        // becomes "dir/doc.pdf" and then "doc.pdf".
        if (idx > 0)
        {
            str = str.substring(0, idx);
        }
        return getFileNameFromPath(str);
    }

    public static String getBaseName(String name)
    {
        String fileName = getFileNameFromPath(name);
        String extension = getExtensionWithDot(fileName);
        // The extension is removed by length only, so the base keeps its original case:
        // "dir/Report.TAR.GZ" gives extension ".tar.gz" (7 chars), idx 6 and the base "Report".
        int idx = fileName.length() - extension.length();

        String baseName;
        if (idx != -1)
            baseName = fileName.substring(0, idx);
        else
            baseName = fileName;

        return baseName;
    }

    /** Creates a File object for this path. If a file with such name already
     * exists a (N) will be added to the name
     *
     * @return A File object.
     **/
    public static File createUniqueFile(String path)
    {
        // Probes candidate names until one does not exist. Each retry is rebuilt from the original
        // path, so the numbers replace each other instead of stacking: "dir/a.txt" is tried first,
        // then "dir/a(1).txt", then "dir/a(2).txt".
        String fileName = path;
        int num = 0;
        while (true)
        {
            File fileNew = new File(fileName);
            if (!fileNew.exists())
            {
                return fileNew;
            }

            num++;
            // The parent directory comes from the current candidate, which always shares the
            // original's directory.
            File parent = fileNew.getParentFile();
            String baseName = getBaseName(path);
            String extension = getExtensionWithDot(getFileNameFromPath(path));
            fileName = parent.getPath() + File.separator
                    + baseName + "(" + num + ")" + extension;
        }
    }

    public static String getParentPath(String path)
    {
        // The kept prefix includes the trailing separator, so "/a/b.txt" gives "/a/"; a path with
        // no separator returns null.
        int index = path.lastIndexOf(File.separator);
        if (index == -1)
            return null;
        else
            return path.substring(0, index + 1);
    }

    public static boolean isAppleIworkExtension(String extension)
    {
        // Compares exactly, so the extension must already be lowercase; "Pages" returns false.
        return !TextUtils.isEmpty(extension) &&
               ("pages".equals(extension) || "numbers".equals(extension) || "key".equals(extension));
    }

    @TargetApi(19)
    public static boolean isInAppStorage(String filePath)
    {
        // getDir returns the app_test folder inside the app's private data directory (creating it
        // if missing), so its parent is that data directory and any path under it counts as app
        // storage.
        if (filePath.startsWith(AppContext.instance.getDir("test", 0).getParent()))
        {
            return true;
        }

        File[] storageDirs;

        // Below API 19 only the primary external files directory is known; newer versions list one
        // per storage volume.
        if (Build.VERSION.SDK_INT < 19)
        {
            storageDirs = new File[]{AppContext.instance.getExternalFilesDir(null)};
        }
        else
        {
            storageDirs = AppContext.instance.getExternalFilesDirs(null);
        }

        for (File storageDir : storageDirs)
        {
            // Entries can be null when a volume is not currently available, hence the check before
            // use.
            if (storageDir != null && filePath.startsWith(storageDir.getAbsolutePath()))
            {
                return true;
            }
        }

        return false;
    }

    public static final String trimSlashes(String str)
    {
        if (str == null)
            return null;
        int start = 0;
        int length = str.length();
        // Strips slashes from both ends: "/a/b/" becomes "a/b". Both loops stop at start < length,
        // so an all-slash string such as "///" ends with start == length and returns null, as ""
        // does.
        while (start < length && str.charAt(start) == '/')
            start++;
        while (start < length && str.charAt(length - 1) == '/')
            length--;
        if (start < length)
            return str.substring(start, length);
        else
            return null;
    }

    public static int getIconForExtension(@Nullable String ext) {
        if (ext == null)
            return DrawableResources.ic_mime_unknown;

        // Lowercasing here makes "DOCX" and "docx" pick the same icon.
        ext = ext.toLowerCase(Locale.ENGLISH);

        // The order of tests matters: the exact matches come before each Component's extension
        // set, so a listed format gets its own icon and any other extension in that set gets the
        // family's generic one; only after all known names fail does the MIME type decide.
        if (ext.equals("html"))
            return DrawableResources.ic_ext_html;
        if (ext.equals("xml"))
            return DrawableResources.ic_ext_html;
        if (ext.equals("rtf"))
            return DrawableResources.ic_ext_rtf;
        if (ext.equals("temp"))
            return DrawableResources.ic_ext_temp;
        if (ext.equals("log"))
            return DrawableResources.ic_ext_log;
        if (ext.equals("properties"))
            return DrawableResources.ic_ext_log;
        if (ext.equals("txt"))
            return DrawableResources.ic_ext_txt;
        if (ext.equals("docx"))
            return DrawableResources.ic_ext_docx;
        if (ext.equals("doc"))
            return DrawableResources.ic_ext_doc;
        if (ext.equals("docm"))
            return DrawableResources.ic_ext_docm;
        if (ext.equals("dot"))
            return DrawableResources.ic_ext_dot;
        if (ext.equals("dotx"))
            return DrawableResources.ic_ext_dotx;
        if (ext.equals("odt"))
            return DrawableResources.ic_ext_odt;
        if (ext.equals("ott"))
            return DrawableResources.ic_ext_ott;
        if (Component.Word.getExtensions().contains(ext))
            return DrawableResources.ic_ext_docx;

        if (ext.equals("pptx"))
            return DrawableResources.ic_ext_pptx;
        if (ext.equals("ppt"))
            return DrawableResources.ic_ext_ppt;
        if (ext.equals("pptm"))
            return DrawableResources.ic_ext_pptm;
        if (ext.equals("ppsm"))
            return DrawableResources.ic_ext_ppsm;
        if (ext.equals("pot"))
            return DrawableResources.ic_ext_pot;
        if (ext.equals("odp"))
            return DrawableResources.ic_ext_odp;
        if (ext.equals("potm"))
            return DrawableResources.ic_ext_potm;
        if (ext.equals("potx"))
            return DrawableResources.ic_ext_potx;
        if (Component.PowerPoint.getExtensions().contains(ext))
            return DrawableResources.ic_ext_pptx;

        if (ext.equals("xlsx"))
            return DrawableResources.ic_ext_xlsx;
        if (ext.equals("xls"))
            return DrawableResources.ic_ext_xls;
        if (ext.equals("xlsm"))
            return DrawableResources.ic_ext_xlsm;
        if (ext.equals("csv"))
            return DrawableResources.ic_ext_csv;
        if (ext.equals("xltx"))
            return DrawableResources.ic_ext_xltx;
        if (ext.equals("xlt"))
            return DrawableResources.ic_ext_xlt;
        if (ext.equals("xltm"))
            return DrawableResources.ic_ext_xltm;
        if (Component.Excel.getExtensions().contains(ext))
            return DrawableResources.ic_ext_xlsx;

        if (Component.Pdf.getExtensions().contains(ext))
            return DrawableResources.ic_ext_pdf;

        if (Component.MessageViewer.getExtensions().contains(ext))
            return DrawableResources.ic_ext_eml;

        // Both the compound forms that getFileExtension returns ("tar.gz", "tar.bz2") and their
        // single-part forms are listed, so either style of caller gets the archive icon.
        if (ext.equals("zip") || ext.equals("rar") || ext.equals("gz") || ext.equals("bz2") ||
                ext.equals("tar") || ext.equals("tar.bz2") || ext.equals("tar.gz") || ext.equals("tgz") ||
                ext.equals("tbz2") || ext.equals("7z"))
            return DrawableResources.ic_mime_archive;

        if (ext.equals("apk"))
            return DrawableResources.ic_ext_apk;
        if (ext.equals("epub"))
            return DrawableResources.ic_ext_epub;

        if (ext.equals("fb2") || ext.equals("djv") || ext.equals("djvu") ||
                ext.equals("mobi") || ext.equals("azw") || ext.equals("azw3") ||
                ext.equals("cbc") || ext.equals("cbr") || ext.equals("cbz") ||
                ext.equals("chm") || ext.equals("lit") || ext.equals("tcr") ||
                ext.equals("ai") || ext.equals("pub"))
            return DrawableResources.ic_mime_ebook;

        if (ext.equals("pages"))
            return DrawableResources.ic_ext_pages;
        if (ext.equals("numbers"))
            return DrawableResources.ic_ext_numbers;
        if (ext.equals("key"))
            return DrawableResources.ic_ext_key;

        // Fallback by MIME family. For example, "mp3" maps to an audio/ type and gets the audio
        // icon; an extension whose type has none of the four prefixes falls through to the unknown
        // icon.
        String mimeType = MimeUtils.getMimeTypeOrDefault(ext);
        if (mimeType.startsWith("audio/"))
            return DrawableResources.ic_mime_audio;
        if (mimeType.startsWith("image/"))
            return DrawableResources.ic_mime_image;
        if (mimeType.startsWith("video/"))
            return DrawableResources.ic_mime_video;
        if (mimeType.startsWith("text/"))
            return DrawableResources.ic_ext_txt;

        return DrawableResources.ic_mime_unknown;
    }

    public static int getThumbnailForExtension(String ext, boolean returnDefaultIcon)
    {
        // An empty or null extension is treated as "doc", so it gets the document thumbnail rather
        // than the default icon.
        if (TextUtils.isEmpty(ext))
        {
            ext = "doc";
        }

        // Unlike getIconForExtension this does not lowercase, so "DOCX" misses these lists and
        // falls to the last line.
        if (ext.equals("doc") ||
                ext.equals("dot") ||
                ext.equals("docx") ||
                ext.equals("docm") ||
                ext.equals("dotx") ||
                ext.equals("pages"))
            return DrawableResources.doc_default_thumbnail;

        if (ext.equals("xls") ||
                ext.equals("xlsx") ||
                ext.equals("xlsm") ||
                ext.equals("xlt") ||
                ext.equals("xltx") ||
                ext.equals("ods") ||
                ext.equals("ots") ||
                ext.equals("csv") ||
                ext.equals("numbers"))
            return DrawableResources.xls_default_thumbnail;

        if (ext.equals("ppt") ||
                ext.equals("pptx") ||
                ext.equals("pptm") ||
                ext.equals("pps") ||
                ext.equals("ppsx") ||
                ext.equals("ppsm") ||
                ext.equals("odp") ||
                ext.equals("otp") ||
                ext.equals("pot") ||
                ext.equals("potx") ||
                ext.equals("key"))
            return DrawableResources.ppt_default_thumbnail;

        if (ext.equals("pdf"))
            return DrawableResources.pdf_default_thumbnail;

        if (ext.equals("eml"))
            return DrawableResources.eml_default_thumbnail;

        if (ext.equals("zip"))
            return DrawableResources.zip_thumb_icon;

        // With returnDefaultIcon false, 0 tells the caller that no dedicated thumbnail exists.
        return returnDefaultIcon ? getIconForExtension(ext) : 0;
    }

    public static Uri resolveUri(Uri uri)
    {
        return UriOps.resolveUri(uri);
    }

    public static String formatFileSize(long size)
    {
        // Negative sizes give ""; below 1024 the exact byte count is shown with the localized unit
        // and a trailing space, e.g. 512 becomes "512 B ".
        if (size < 0)
            return "";
        else if (size < 1024)
            return size + " " + AppContext.instance.getString(StringIds.file_size_b) + " ";

        String unit;
        float divisor;

        // Each unit is used until the value reaches 90% of the next one, so numbers like "1000 KB"
        // are avoided. Example: 1,000,000 bytes is above 943,718.4, so it is shown in MB as
        // 1,000,000 / 1,048,576 = 0.95, printed "1.0 MB".
        if (size < 1024 * 1024 * 0.9)
        {
            divisor = 1024;
            unit = AppContext.instance.getString(StringIds.file_size_kb);
        }
        else if (size < 1024 * 1024 * 1024 * 0.9)
        {
            divisor = 1024 * 1024;
            unit = AppContext.instance.getString(StringIds.file_size_mb);
        }
        else
        {
            divisor = 1024 * 1024 * 1024f;
            unit = AppContext.instance.getString(StringIds.file_size_gb);
        }

        try
        {
            // Formats with the default locale, so the decimal separator may be a comma; any
            // formatting failure yields "".
            return String.format("%.1f %s", (size / divisor), unit);
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    public static int getDocumentTypeResource(@NonNull String ext)
    {
        // A null extension is passed to Debug.wtf and answered with the unknown-type label.
        if (Debug.wtf(ext == null))
        {
            return StringIds.unknow_type;
        }

        ext = ext.toLowerCase(Locale.ENGLISH);

        if (ext.equals("doc"))
            return StringIds.doc_document;
        if (ext.equals("dot"))
            return StringIds.doc_document;
        if (ext.equals("docx"))
            return StringIds.docx_document;
        if (ext.equals("dotx"))
            return StringIds.docx_document;
        if (ext.equals("txt"))
            return StringIds.txt_document;
        if (ext.equals("log"))
            return StringIds.txt_document;
        if (ext.equals("html"))
            return StringIds.html_document;
        if (ext.equals("rtf"))
            return StringIds.rtf_document;

        if (ext.equals("xls"))
            return StringIds.xls_document;
        if (ext.equals("xlt"))
            return StringIds.xls_document;
        if (ext.equals("xlsx"))
            return StringIds.xlsx_document;
        if (ext.equals("xltx"))
            return StringIds.xlsx_document;
        if (ext.equals("csv"))
            return StringIds.csv_document;

        if (ext.equals("ppt"))
            return StringIds.ppt_document;
        if (ext.equals("pot"))
            return StringIds.ppt_document;
        if (ext.equals("pps"))
            return StringIds.pps_document;
        if (ext.equals("pptx"))
            return StringIds.pptx_document;
        if (ext.equals("potx"))
            return StringIds.pptx_document;
        if (ext.equals("ppsx"))
            return StringIds.pptx_document;

        if (ext.equals("pdf"))
            return StringIds.pdf_document;

        if (ext.equals("zip"))
            return StringIds.zip_document;

        if (ext.equals("eml"))
            return StringIds.eml_document;

        if (ext.equals("apk"))
            return StringIds.apk_file;

        if (ext.equals("epub"))
            return StringIds.epub_file;

        if (ext.equals("odt"))
        {
            return StringIds.odt_document;
        }

        if (ext.equals("ott"))
        {
            return StringIds.ott_document;
        }

        if (ext.equals("odp"))
        {
            return StringIds.odp_document;
        }

        if (ext.equals("otp"))
        {
            return StringIds.otp_document;
        }

        if (ext.equals("ods"))
        {
            return StringIds.ods_document;
        }

        if (ext.equals("ots"))
        {
            return StringIds.ots_document;
        }

        if (ext.equals("pages"))
            return StringIds.apple_pages_document;
        if (ext.equals("numbers"))
            return StringIds.apple_numbers_document;
        if (ext.equals("key"))
            return StringIds.apple_key_document;

        // The prefixes have no slash here, unlike in getIconForExtension, but they test the same
        // MIME families.
        String mimeType = MimeUtils.getMimeTypeOrDefault(ext);
        if (mimeType.startsWith("audio"))
            return StringIds.audio_file;
        else if (mimeType.startsWith("image"))
            return StringIds.image_file;
        else if (mimeType.startsWith("video"))
            return StringIds.video_file;

        return StringIds.unknow_type;
    }

    public static String getSizeRangeLabel(long size)
    {
        // Upper bounds are inclusive: exactly 5 * 1024 * 1024 bytes is "0-5 MB" and one byte more
        // is "5-10 MB". Negative sizes also land in the first bucket. The largest product, 1000 *
        // 1024 * 1024 = 1,048,576,000, still fits in an int.
        if (size <= 5 * 1024 * 1024)
        {
            return "0-5 MB";
        }
        else if (size <= 10 * 1024 * 1024)
        {
            return "5-10 MB";
        }
        else if (size <= 20 * 1024 * 1024)
        {
            return "10 - 20 MB";
        }
        else if (size <= 30 * 1024 * 1024)
        {
            return "20 - 30 MB";
        }
        else if (size <= 40 * 1024 * 1024)
        {
            return "30 - 40 MB";
        }
        else if (size <= 50 * 1024 * 1024)
        {
            return "40 - 50 MB";
        }
        else if (size <= 100 * 1024 * 1024)
        {
            return "50 - 100MB";
        }
        else if (size <= 200 * 1024 * 1024)
        {
            return "100 - 200 MB";
        }
        else if (size <= 300 * 1024 * 1024)
        {
            return "200 - 300 MB";
        }
        else if (size <= 400 * 1024 * 1024)
        {
            return "300 - 400 MB";
        }
        else if (size <= 500 * 1024 * 1024)
        {
            return "400 - 500 MB";
        }
        else if (size <= 1000 * 1024 * 1024)
        {
            return "500 - 1000 MB";
        }
        else
        {
            return "1000+ MB";
        }
    }

    /** returns true iff file is a symlink; does not check whether
     * the relative or absolute path names actually refer to an existing file
     * system entity.
     */
    public static boolean isSymlink( File file ) throws IOException
    {
        // Only the parent is canonicalized. That resolves links in the directories above, so a
        // remaining difference between the canonical and absolute forms can only come from the
        // last name itself. Example: if "/x/link" points to "/x/real", the canonical form is
        // "/x/real" while the absolute form is "/x/link", so the method returns true.
        if ( file.getParent() != null )
        {
            file = new File( file.getParentFile().getCanonicalFile(), file.getName() );
        }
        return !file.getCanonicalFile().equals( file.getAbsoluteFile() );
    }

    /**
     * Copies one file to another.
     *
     * @param from source file.
     * @param to   destination file.
     * @throws IOException if I/O error occurs.
     */
    public static void copyFile(@NonNull File from, @NonNull File to) throws IOException
    {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try
        {
            // Opening the destination creates or truncates it, so an existing file at "to" is
            // replaced.
            inputStream = new FileInputStream(from);
            outputStream = new FileOutputStream(to);
            StreamUtils.copy(inputStream, outputStream);
        }
        finally
        {
            // Runs even when opening or copying throws, so whichever streams were opened get
            // closed.
            StreamUtils.close(inputStream, outputStream);
        }
    }

    public static String readFileToString(File file) throws IOException
    {
        try (FileInputStream inputStream = new FileInputStream(file))
        {
            // initial buffer size is capped
            int maxSize = 2147483;
            // The file length only sizes the initial buffer and is capped; the copy still reads
            // the whole file, letting the buffer grow past the cap.
            int size = (int) Math.min(maxSize, file.length());
            if (size < 0)
                size = 0;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(size);
            StreamUtils.copy(inputStream, outputStream);
            // Decodes the bytes with the platform default charset.
            return outputStream.toString();
        }
    }

    public static void writeStringToFile(File file, String text) throws IOException
    {
        // FileWriter creates or truncates the file and encodes with the platform default charset.
        try (FileWriter writer = new FileWriter(file))
        {
            writer.write(text);
        }
    }

    public static boolean deleteRecursively(File file)
    {
        boolean ok = true;
        try
        {
            // listFiles returns null for a plain file or an unreadable directory, so the method
            // then goes straight to deleting the entry itself.
            File[] files = file.listFiles();
            if (files != null)
            {
                for (File child : files)
                {
                    // After the first child fails, !ok short-circuits and later children are not
                    // attempted; the directory is then kept because ok is false.
                    if (!ok || !deleteRecursively(child))
                    {
                        ok = false;
                    }
                }
            }
            if (ok && file.delete())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Throwable t)
        {
            // Any exception, for example a SecurityException from listing or deleting, is reported
            // as a failed delete rather than thrown.
            return false;
        }
    }

    public static int checkFileName(CharSequence name) {
        // Names starting with a dot are accepted only while the setting to show hidden files is
        // on.
        return validateFileName(name, HiddenFilesSettings.isShowHiddenEnabled(), null);
    }

    /**
     * Checks a file name.
     * Returns 0 if the name is valid, 1 if it contains a reserved character,
     * 2 if its UTF-8 length exceeds 255 bytes, and 3 if it is empty, a dot name
     * or contains control characters.
     * The UTF-8 length is stored in lengthOut when it is not null.
     */
    public static int validateFileName(CharSequence name, boolean allowLeadingDot, FileNameInfo lengthOut)
    {
        if (lengthOut != null)
        {
            lengthOut.utf8Length = 0;
        }

        if (TextUtils.isEmpty(name))
        {
            return 3;
        }

        int ret = 0;
        // With leading dots not allowed, a dot name is rejected here. Because ret is already
        // nonzero, the loop below skips its character checks but still counts the UTF-8 length.
        if (!allowLeadingDot && (!TextUtils.isEmpty(name) && name.charAt(0) == '.'))
        {
            ret = 3;
        }

        int chCount = name.length();

        if (allowLeadingDot && (!TextUtils.isEmpty(name) && name.charAt(0) == '.'))
        {
            // With leading dots allowed, "." and ".." are still rejected, while names such as
            // ".nomedia" pass this step.
            if (chCount == 1 || (chCount == 2 && name.charAt(1) == '.'))
            {
                ret = 3;
            }
        }

        int len = 0;
        int incompleteCh = 0;

        // Scans from the end so that a low surrogate is seen before its high surrogate and the
        // pair can be combined into one code point.
        for (int chId = chCount - 1; chId >= 0; --chId)
        {
            int ch = name.charAt(chId);

            // The first problem found from the end wins, and the code does not change afterwards;
            // a reserved or control character outranks the length result checked after the loop.
            if (ret == 0)
            {
                boolean restricted = ch == 0x22 ||  // "
                        ch == 0x2A ||  // *
                        ch == 0x2F ||  // /
                        ch == 0x3A ||  // :
                        ch == 0x3C ||  // <
                        ch == 0x5C ||  // \
                        ch == 0x7C ||  // |
                        ch == 0x3E ||  // >
                        ch == 0X3F;     // ?

                // Covers C0 controls, DEL and the C1 range 0x80 to 0x9F.
                boolean control = (ch < 0x20) || (ch >= 0x7F && ch < 0xA0);

                if (restricted)
                {
                    ret = 1;
                }
                else if (control)
                {
                    ret = 3;
                }
            }

            int utf32Ch;

            if (Character.isLowSurrogate((char) ch))
            {
                incompleteCh = ch;
                // -1 counts as zero bytes, so the pair's four bytes are added only when its high
                // surrogate is reached. Example: an emoji stored as two chars adds 0 and then 4.
                utf32Ch = -1;
            }
            else if (Character.isHighSurrogate((char)(ch)) && incompleteCh != 0)
            {
                utf32Ch = Character.toCodePoint((char) ch, (char) incompleteCh);
            }
            else
            {
                utf32Ch = ch;
            }

            // Summing per code point gives the UTF-8 byte length. Example: "é.txt" is 2 + 1 + 3 =
            // 6 bytes from 5 chars.
            len += codePointUtf8Length(utf32Ch);
        }

        if (lengthOut != null)
        {
            lengthOut.utf8Length = len;
        }

        // Length failure is reported only when no other problem was found, so a name that is too
        // long and has a '*' returns 1.
        if (ret == 0 && len > 255)
        {
            return 2;
        }

        return ret;
    }

    /**
     * Bytes needed for a code point. Negative input (the pending low surrogate in
     * validateFileName) counts 0. Example: U+20AC is at most 0xFFFF, so 3.
     */
    public static int codePointUtf8Length(int cp)
    {
        // Code points 0-31 and 127 are special control characters which are
        // valid, though probably not very useful.
        if (cp < 0)
        {
            return 0;
        }
        else if (cp <= 127)
        {
            return 1;
        }
        else if (cp <= 0x07FF)
        {
            return 2;
        }
        else if (cp <= 0xFFFF)
        {
            return 3;
        }
        else if (cp <= 0x1FFFFF)
        {
            return 4;
        }
        else if (cp <= 0x03FFFFFF)
        {
            return 5;
        }
        else
        {
            return 6;
        }
    }

    /**
     * Reads all file content and return it as string
     * @param file file to read
     * @return string containing all file content
     * @throws IOException if file does not found, on read error, etc
     */
    @Nullable
    public static String readFileAsText(File file) throws IOException
    {
        // InputStreamReader without a charset decodes with the platform default; the reader closes
        // the underlying FileInputStream.
        try (InputStreamReader inputStream = new InputStreamReader(
                new FileInputStream(file)))
        {
            // read file to string variable
            StringWriter sw = new StringWriter();
            StreamUtils.copy(inputStream, sw);
            return sw.toString();
        }
    }

    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public static File getAppExternalFilesDir()
    {
        // Returns the primary app-specific external directory, or null when that storage is not
        // available.
        return AppContext.instance.getExternalFilesDir(null);
    }

    /**
     * The icon of the file type the extension names, or -1 when the type is unknown (the
     * generic icon), so callers can both show it and tell known types from unknown ones.
     */
    public static int getComponentType(String ext)
    {
        int icon = app.files2.FileExtUtils.getExtensionIcon(ext);
        // The icon for a null extension is the generic one, so matching it marks the type as
        // unknown.
        return icon == app.files2.FileExtUtils.getExtensionIcon(null) ? -1 : icon;
    }

    /** The two parts joined with exactly one separator between them. */
    public static String joinPath(String dir, String name)
    {
        // Example: "a/" with "/b" gives "a/b", and "a" with "b" gives "a/b". Only one separator on
        // each side is considered.
        if (dir.endsWith(File.separator))
            return name.startsWith(File.separator) ? dir + name.substring(1) : dir + name;
        return name.startsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    @NonNull
    public static String getExtension(@NonNull String fileName)
    {
        // Same result as getFileExtension, including compound archive suffixes and lowercasing.
        return getFileExtension(fileName);
    }

    public static String getLastPathSegment(@NonNull String path)
    {
        // Same as getFileNameFromPath; a single trailing slash is ignored.
        return getFileNameFromPath(path);
    }

    public static String getUrlFileName(String url)
    {
        // Strips a query after the first '?' before taking the last segment.
        return getFileNameIgnoringQuery(url);
    }

    public static String getNameWithoutExtension(String name)
    {
        // Same as getBaseName, so a compound suffix such as ".tar.gz" is removed as a whole.
        return getBaseName(name);
    }

    public static boolean isIWorkExtension(String extension)
    {
        // Needs a lowercase extension, as isAppleIworkExtension does.
        return isAppleIworkExtension(extension);
    }

    public static String formatSize(long size)
    {
        // Delegates to formatFileSize, including its "" for negative sizes.
        return formatFileSize(size);
    }

    public static boolean deleteDir(File dir)
    {
        // Works on plain files too; returns true only when everything under dir and dir itself
        // were deleted.
        return deleteRecursively(dir);
    }

    /**
     * isSymlink, with a file that can't be resolved counting as no link.
     */
    public static boolean isSymbolicLink(File file)
    {
        try
        {
            // Canonicalizing can throw IOException, which is answered with false here.
            return isSymlink(file);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Whether the path is in the Android folder of the primary external storage (app data and obb
     * folders).
     */
    public static boolean isExternalPath(String path)
    {
        // A null path returns false; otherwise it is a plain prefix match against the string built
        // at class load.
        return path != null && path.startsWith(EXTERNAL_STORAGE_API);
    }
}
