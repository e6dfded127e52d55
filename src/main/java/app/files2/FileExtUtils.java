/*
 * Static helpers for working with files by name and content: reading a file into a string, copying
 * one file to another, splitting paths into parent, base name and lowercase extension, validating
 * new file names, building a free numbered name, formatting sizes, and mapping an extension to an
 * icon, thumbnail or type-label resource. The name helpers build on each other: getExtension
 * starts from getBaseName, getExtensionWithDot wraps getExtension, and getNameWithoutExtension and
 * getUniqueFile use both. The only shared state is a Gson instance and an ObjectMapper built under
 * a lock on first request. The short-named methods near the end forward to the longer ones.
 */
package app.files2;

import android.Manifest;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import app.about.HiddenFilesSettings;
import app.io.IoUtils;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.FileNameInfo;
import app.util.MimeUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.office.Component;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileExtUtils extends FileUtils {

    static {
        // the result is unused; the call is kept for its side effects
        Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Checks if the given {@code File} is a symbolic link.
     *
     * @param file
     *            The {@code File} to check. Must not be {@code null}.
     * @return {@code true} if the specified {@code File} refers to an existing symbolic link, {@code false} otherwise
     */
    public static boolean isSymbolicLink(File file)
            throws IOException {
        // Only the parent is made canonical first, so a link higher up the path doesn't count: if
        // /a links to /b, the regular file /a/f becomes /b/f, whose canonical and absolute forms
        // match, giving false.
        if (file.getParent() != null) {
            File parentDir = file.getParentFile().getCanonicalFile();
            file = new File(parentDir, file.getName());
        }

        // The two forms differ only when resolving the last name component changes the path, which
        // is what a link at that position does.
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * Warning: This method reads the entire file into memory.
     */
    public static String readFileAsString(File file) throws IOException {
        try (InputStream fis = new FileInputStream(file)) {
            // The file length only sizes the starting buffer and is capped by a fixed limit; the
            // stream grows past it for larger files, and a negative value is replaced by zero
            // below.
            int n = (int) Math.min(2147483L, file.length());
            if (n < 0) {
                n = 0;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(n);
            IoUtils.copy(fis, out);
            // Decodes with the platform default charset.
            return out.toString();
        }
    }

    @Nullable
    public static String readTextFile(File file) throws IOException {
        // Uses the platform default charset and, like readFileAsString, keeps the whole text in
        // memory.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file))) {
            StringWriter out = new StringWriter();
            // A smaller buffer is used while the SLOW_PASTE debug flag is on; the resulting text
            // is the same either way.
            int bufferSize = DebugFlags.SLOW_PASTE.on ? 512 : 8 * 1024;
            char[] buffer = new char[bufferSize];
            int charsRead;

            while ((charsRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, charsRead);
            }

            return out.toString();
        }
    }

    /**
     * Strips leading and trailing slashes; returns null if nothing is left.
     */
    public static final String trimSlashes(String path) {
        if (path == null) {
            return null;
        }
        // Both ends move inward over slashes: "//a/b/" gives "a/b", while "///" or "" leaves start
        // equal to end and gives null.
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (start < end && path.charAt(end - 1) == '/') {
            end--;
        }
        return start < end ? path.substring(start, end) : null;
    }

    public static Uri resolveUri(final Uri uri) {
        return AppHooks.dataStore.resolve(uri);
    }

    public static String getParentDirWithSeparator(final String filename) {
        // Uses the platform separator and keeps it in the result: "/x/y.txt" gives "/x/", and a
        // bare "y.txt" gives null.
        int slash = filename.lastIndexOf(File.separator);
        if (slash == -1) {
            return null;
        }
        return filename.substring(0, slash + 1);
    }

    public static File getThumbsDirectory() {
        // The directory is not created here; callers only get the path under the app's private
        // files directory.
        return new File(AppContext.get().getFilesDir(), "thumbs/");
    }

    public static File getUniqueFile(final String name) {
        String currentName = name;
        // Loops until a name doesn't exist. Each candidate is rebuilt from the original name, so
        // with /d/a.txt taken it tries /d/a(1).txt, then /d/a(2).txt, never a(1)(2).txt.
        for (int i = 1; ; ++i) {
            File file = new File(currentName);
            if (!file.exists()) {
                return file;
            }
            File parent = file.getParentFile();
            String baseName = getNameWithoutExtension(name);
            String extension = getExtensionWithDot(name);
            // A name with no parent gets no directory prefix, so the candidate stays relative like
            // the input.
            currentName = (parent == null ? "" : parent.getPath() + File.separator) + baseName + '(' + i + ')' + extension;
        }
    }

    /**
     * Byte count of one code point in the original UTF-8 scheme, which allowed up to six bytes.
     * Negative input, which checkFileName passes for a pending low surrogate, counts as zero.
     * Example: U+00E9 gives 2, U+20AC gives 3, U+1F600 gives 4.
     */
    public static int utf8CodePointLength(int codePoint)
    {
        if (codePoint < 0)
            return 0;
        if (codePoint <= 0x7f)
            return 1;
        if (codePoint <= 0x7ff)
            return 2;
        if (codePoint <= 0xffff) { // surrogates are not valid UTF-8
            return 3;
        }
        if (codePoint <= 0x1fffff)
            return 4;
        if (codePoint <= 0x3ffffff)
            return 5;
        return 6;
    }

    public static int getInvalidNameReason(final CharSequence name) {
        // With hidden files shown, names that start with a dot are accepted, except "." and "..".
        return checkFileName(name, HiddenFilesSettings.isShowHiddenEnabled(), null);
    }
    /**
     * Returns 0 for a valid name and 1 for any of " * / : < \ | > ?. It returns 2 when the name
     * exceeds 255 UTF-8 bytes. It returns 3 when the name is empty, is "." or "..", starts with a
     * dot while autoDotRemove is false, or holds a control character. The first reason set is
     * kept: the leading-dot checks come first, then characters from the end backwards. Length
     * counts only when no other reason applies.
     */
    public static int checkFileName(
            final CharSequence name, boolean autoDotRemove, FileNameInfo outInfo)
    {
        if (outInfo != null) {
            // Reset first so that an empty name still reports a length of zero.
            outInfo.utf8Length = 0;
        }
        if (TextUtils.isEmpty(name)) {
            return 3;
        }

        boolean allowLeadingDot = autoDotRemove;
        int res = 0;

        // Without autoDotRemove, any leading dot is rejected; the next check handles the case
        // where dots are allowed.
        if (!allowLeadingDot && !TextUtils.isEmpty(name) && '.' == name.charAt(0)) {
            res = 3;
        }

        // leading dot not allow 1 or 2 dots

        CharSequence dirname = name;
        int dlen = dirname.length();
        if (allowLeadingDot && !TextUtils.isEmpty(name) && '.' == name.charAt(0)) {

            // Only the names made of dots alone are rejected here; ".x" and "..x" pass.
            if (dlen == 1 || dlen == 2 && name.charAt(1) == '.') {
                res = 3;
            }
        }

        int prevCh = 0;
        int len = 0;
        // Scans from the end, so a low surrogate is met before its high surrogate.
        for (int i = dlen; i > 0; --i) {
            char ch = dirname.charAt(i - 1);
            if (res == 0) {
                if (ch == '"' || ch == '*' || ch == '/' || ch == ':' ||
                        ch == '<' || ch == '\\' || ch == '|' || ch == '>' || ch == '?') {
                    res = 1;
                } else if (ch < 32 || (127 <= ch && ch < 160)) {
                    res = 3;
                }
            }
            int dch;
            boolean lowSurrogate = Character.isLowSurrogate(ch);
            if (lowSurrogate) {
                // just save
                prevCh = ch;
                dch = -1;
            } else if (Character.isHighSurrogate(ch) && prevCh != 0) {
                // get code
                dch = Character.toCodePoint(ch, (char) prevCh);
            } else {
                // Anything else, including a high surrogate with no saved low half, counts by its
                // own char value, for example 3 bytes for a surrogate.
                dch = ch;
            }
            len += utf8CodePointLength(dch);
        }

        if (outInfo != null) {
            outInfo.utf8Length = len;
        }

        if (res != 0) {
            // keep the first reason found
        }
        else if (len > 255) {
            res = 2;
        }

        return res;
    }


    /**
     * Streams the source into the destination, which FileOutputStream creates or truncates.
     */
    public static void copyFile(@NonNull File source, @NonNull File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
            IoUtils.copy(in, out);
        } finally {
            // Closing is nested so the output is closed even when closing the input throws; if the
            // input fails to open, the output is never opened.
            if (in != null) {
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
        }
    }

    public static int getDefaultThumbnail(String extension, boolean mobileFC) {
        // A null or empty extension is treated as a Word document and gets that thumbnail.
        if (TextUtils.isEmpty(extension)) {
            extension = "doc";
        }
        // Compared as given, without lowercasing, so "PDF" misses these branches.
        if (extension.equals("doc") ||
                extension.equals("dot") ||
                extension.equals("docx") ||
                extension.equals("docm") ||
                extension.equals("dotx") ||
                extension.equals("pages")) {
            return DrawableIds.doc_default_thumbnail;
        } else if (extension.equals("xls") ||
                extension.equals("xlsx") ||
                extension.equals("xlsm") ||
                extension.equals("xlt") ||
                extension.equals("xltx") ||
                extension.equals("ods") ||
                extension.equals("ots") ||
                extension.equals("csv") ||
                extension.equals("numbers")) {
            return DrawableIds.xls_default_thumbnail;
        } else if (extension.equals("ppt") ||
                extension.equals("pptx") ||
                extension.equals("pptm") ||
                extension.equals("pps") ||
                extension.equals("ppsx") ||
                extension.equals("ppsm") ||
                extension.equals("odp") ||
                extension.equals("otp") ||
                extension.equals("pot") ||
                extension.equals("potx") ||
                extension.equals("key")) {
            return DrawableIds.ppt_default_thumbnail;
        }
        else if (extension.equals("pdf")) {
            return DrawableIds.pdf_default_thumbnail;
        }
        else if (extension.equals("eml")) {
            return DrawableIds.eml_default_thumbnail;
        }
        else if (extension.equals("zip")) {
            return DrawableIds.zip_thumb_icon;
        }

        // Only with mobileFC does an unlisted extension fall through to the icon table; otherwise
        // 0 means no resource.
        if (mobileFC) {
            return getExtensionIcon(extension);
        }
        return 0;
    }

    /**
     * One shared Gson instance for callers of this class.
     */
    public static Gson gson = new Gson();

    //===========================================================================================
    // OBJECT MAPPER INSTANCE
    //===========================================================================================
    public static ObjectMapper objectMapper2 = null;

    //===========================================================================================
    // GET OBJECT MAPPER
    //===========================================================================================
    @NonNull
    public static synchronized ObjectMapper getObjectMapper2() {
        // Synchronized so that concurrent first calls build only one mapper. The mapper ignores
        // unknown JSON properties when reading and indents output when writing. Because the field
        // is public, a value stored there directly is returned instead.
        if (objectMapper2 != null)
            return objectMapper2;
        objectMapper2 = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.INDENT_OUTPUT, true);
        return objectMapper2;
    }

    @NonNull
    public static ObjectMapper getJsonMapper() {
        // Returns the same shared mapper as getObjectMapper2.
        return getObjectMapper2();
    }



    public static int getExtensionIcon(String ext) {
        if (ext == null) {
            return DrawableIds.ic_mime_unknown;
        }
        // Lowercased with a fixed locale, so "DOCX" matches and device-specific case rules can't
        // alter the letters.
        ext = ext.toLowerCase(Locale.ENGLISH);
        if (ext.equals("html")) return DrawableIds.ic_ext_html;
        if (ext.equals("xml")) return DrawableIds.ic_ext_html;
        if (ext.equals("rtf")) return DrawableIds.ic_ext_rtf;
        if (ext.equals("temp")) return DrawableIds.ic_ext_temp;
        if (ext.equals("log")) return DrawableIds.ic_ext_log;
        if (ext.equals("properties")) return DrawableIds.ic_ext_log;
        if (ext.equals("txt")) return DrawableIds.ic_ext_txt;
        if (ext.equals("m3u") || ext.equals("m3u8")) return DrawableIds.ic_ext_m3u;
        if (ext.equals("docx")) return DrawableIds.ic_ext_docx;
        if (ext.equals("doc")) return DrawableIds.ic_ext_doc;
        if (ext.equals("docm")) return DrawableIds.ic_ext_docm;
        if (ext.equals("dot")) return DrawableIds.ic_ext_dot;
        if (ext.equals("dotx")) return DrawableIds.ic_ext_dotx;
        if (ext.equals("odt")) return DrawableIds.ic_ext_odt;
        if (ext.equals("ott")) return DrawableIds.ic_ext_ott;
        // Exact matches come before each Component extension set, so each listed format keeps its
        // own icon and only the rest of the set gets the family's generic icon.
        if (Component.Word.getExtensions().contains(ext)) return DrawableIds.ic_ext_docx;
        if (ext.equals("pptx")) return DrawableIds.ic_ext_pptx;
        if (ext.equals("ppt")) return DrawableIds.ic_ext_ppt;
        if (ext.equals("pptm")) return DrawableIds.ic_ext_pptm;
        if (ext.equals("ppsm")) return DrawableIds.ic_ext_ppsm;
        if (ext.equals("pot")) return DrawableIds.ic_ext_pot;
        if (ext.equals("odp")) return DrawableIds.ic_ext_odp;
        if (ext.equals("potm")) return DrawableIds.ic_ext_potm;
        if (ext.equals("potx")) return DrawableIds.ic_ext_potx;
        if (Component.PowerPoint.getExtensions().contains(ext)) return DrawableIds.ic_ext_pptx;
        if (ext.equals("xlsx")) return DrawableIds.ic_ext_xlsx;
        if (ext.equals("xls")) return DrawableIds.ic_ext_xls;
        if (ext.equals("xlsm")) return DrawableIds.ic_ext_xlsm;
        if (ext.equals("csv")) return DrawableIds.ic_ext_csv;
        if (ext.equals("xltx")) return DrawableIds.ic_ext_xltx;
        if (ext.equals("xlt")) return DrawableIds.ic_ext_xlt;
        if (ext.equals("xltm")) return DrawableIds.ic_ext_xltm;
        if (Component.Excel.getExtensions().contains(ext)) return DrawableIds.ic_ext_xlsx;
        if (Component.Pdf.getExtensions().contains(ext)) return DrawableIds.ic_ext_pdf;
        if (Component.MessageViewer.getExtensions().contains(ext)) return DrawableIds.ic_ext_eml;
        // Archive types use the shared set, so compound names such as "tar.gz" returned by
        // getExtension match here.
        if (ARCHIVE_EXTENSIONS.contains(ext)) return DrawableIds.ic_mime_archive;
        if (ext.equals("apk")) return DrawableIds.ic_ext_apk;
        if (ext.equals("epub")) return DrawableIds.ic_ext_epub;
        if(ext.equals("fb2") || ext.equals("djv") || ext.equals("djvu") || ext.equals("mobi") || ext.equals("azw") || ext.equals("azw3")
                || ext.equals("cbc") || ext.equals("cbr") || ext.equals("cbz") || ext.equals("chm") || ext.equals("lit") || ext.equals("tcr")
                || ext.equals("ai") || ext.equals("pub")
            )
            return DrawableIds.ic_mime_ebook;
        if (ext.equals("pages")) return DrawableIds.ic_ext_pages;
        if (ext.equals("numbers")) return DrawableIds.ic_ext_numbers;
        if (ext.equals("key")) return DrawableIds.ic_ext_key;

        // Unlisted extensions fall back to their MIME family: a type of "audio/mpeg" gives the
        // audio icon, and text types reuse the plain-text icon.
        String mimeType = MimeUtils.getMimeTypeOrDefault(ext);
        if (mimeType.startsWith("audio/")) {
            return DrawableIds.ic_mime_audio;
        }
        if (mimeType.startsWith("image/")) {
            return DrawableIds.ic_mime_image;
        }
        if (mimeType.startsWith("video/")) {
            return DrawableIds.ic_mime_video;
        }
        if (mimeType.startsWith("text/")) {
            return DrawableIds.ic_ext_txt;
        }
        return DrawableIds.ic_mime_unknown;
    }

    public static int getFileTypeName(@NonNull final String extension) {
        if (Debug.checkFalse(extension == null)) {
            return StringResourceIds.unknow_type;
        }
        // Unlike getDefaultThumbnail, case doesn't matter here.
        String ext = extension.toLowerCase(Locale.ENGLISH);
        if (ext.equals("doc")) return StringResourceIds.doc_document;
        if (ext.equals("dot")) return StringResourceIds.doc_document;
        if (ext.equals("docx")) return StringResourceIds.docx_document;
        if (ext.equals("dotx")) return StringResourceIds.docx_document;
        if (ext.equals("txt")) return StringResourceIds.txt_document;
        if (ext.equals("log")) return StringResourceIds.txt_document;
        if (ext.equals("html")) return StringResourceIds.html_document;
        if (ext.equals("rtf")) return StringResourceIds.rtf_document;
        if (ext.equals("xls")) return StringResourceIds.xls_document;
        if (ext.equals("xlt")) return StringResourceIds.xls_document;
        if (ext.equals("xlsx")) return StringResourceIds.xlsx_document;
        if (ext.equals("xltx")) return StringResourceIds.xlsx_document;
        if (ext.equals("xltm")) return StringResourceIds.xltm_document;
        if (ext.equals("csv")) return StringResourceIds.csv_document;
        if (ext.equals("ppt")) return StringResourceIds.ppt_document;
        if (ext.equals("pot")) return StringResourceIds.ppt_document;
        if (ext.equals("pps")) return StringResourceIds.pps_document;
        if (ext.equals("pptx")) return StringResourceIds.pptx_document;
        if (ext.equals("potx")) return StringResourceIds.pptx_document;
        if (ext.equals("ppsx")) return StringResourceIds.pptx_document;
        if (ext.equals("pdf")) return StringResourceIds.pdf_document;
        if (ARCHIVE_EXTENSIONS.contains(ext)) return StringResourceIds.archive_label;
        if (ext.equals("eml")) return StringResourceIds.eml_document;
        if (ext.equals("apk")) return StringResourceIds.apk_file;
        if (ext.equals("epub")) return StringResourceIds.epub_file;
        if (ext.equals("odt")) return StringResourceIds.odt_document;
        if (ext.equals("ott")) return StringResourceIds.ott_document;
        if (ext.equals("odp")) return StringResourceIds.odp_document;
        if (ext.equals("otp")) return StringResourceIds.otp_document;
        if (ext.equals("ods")) return StringResourceIds.ods_document;
        if (ext.equals("ots")) return StringResourceIds.ots_document;
        if (ext.equals("pages")) return StringResourceIds.apple_pages_document;
        if (ext.equals("numbers")) return StringResourceIds.apple_numbers_document;
        if (ext.equals("key")) return StringResourceIds.apple_key_document;

        // Only the audio, image and video families get labels, so text types other than those
        // listed above end as unknown.
        String mimeType = MimeUtils.getMimeTypeOrDefault(ext);
        if (mimeType.startsWith("audio")) {
            return StringResourceIds.audio_file;
        }
        if (mimeType.startsWith("image")) {
            return StringResourceIds.image_file;
        }
        if (mimeType.startsWith("video")) {
            return StringResourceIds.video_file;
        }
        return StringResourceIds.unknow_type;

    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static File getExternalFilesDirectory() {
        // Android may return null here when shared storage isn't available.
        return AppContext.get().getExternalFilesDir(null);
    }

    public static String getParentPath(String fileName) {
        // Splits on '/' and, unlike getParentDirWithSeparator, drops the slash and returns ""
        // rather than null: "/a/b.txt" gives "/a", while "b.txt" and "/b" both give "".
        int pos = fileName.lastIndexOf('/');
        if (pos == -1) {
            return "";
        }
        return fileName.substring(0, pos);
    }

    /**
     * Checked before the last-dot rule so that "x.tar.gz" yields "tar.gz" rather than "gz".
     */
    final public static String[] COMPOUND_EXTENSIONS = {".tar.gz", ".tar.bz2", ".tar.xz"};

    @NonNull
    public static String getExtension(@NonNull String filename) {
        filename = getBaseName(filename);
        int dotIndex = filename.lastIndexOf(".");
        // A dot at index 0 belongs to a hidden name, not an extension, so ".bashrc" and "README"
        // both give "". Example: "Dir/Report.TAR.GZ" gives the base "Report.TAR.GZ" and then
        // "tar.gz". Results are always lowercase.
        if (dotIndex <= 0) {
            return "";
        }
        final String lowerName = filename.toLowerCase(Locale.ENGLISH);
        for (String item : COMPOUND_EXTENSIONS) {
            if (lowerName.endsWith(item)) {
                return item.substring(1);
            }
        }
        return lowerName.substring(dotIndex + 1);
    }

    /**
     * Unmodifiable; it also holds the compound forms so they match what getExtension returns.
     */
    @NonNull
    public static final Set<String> ARCHIVE_EXTENSIONS = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList(new String[]{"zip", "rar", "gz", "bz2", "tar", "tar.bz2", "tar.gz", "7z",
                    "tgz", "tbz2", "xz", "txz", "tar.xz", "jar"
            })));

    @NonNull
    public static String getExtensionWithDot(final String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        String ext = getExtension(filename);
        if (ext.isEmpty()) {
            return "";
        }
        // "report.pdf" gives ".pdf"; a name with no extension gives "" rather than a lone dot.
        return StringUtils.concatStringPair(".", ext);
    }

    public static String getBaseName(@NonNull String filename) {
        if (Debug.checkFalse(filename == null)) {
            return "";
        }
        // Only names ending in '/' go through StringUtils.substringTrimmed before the last slash
        // is searched.
        if (filename.endsWith("/")) {
            filename = StringUtils.substringTrimmed(filename, 1, 0);
        }

        // "a/b/c.txt" gives "c.txt"; a name without '/' is returned whole.
        int slash = filename.lastIndexOf('/');
        if (slash == -1) {
            return filename;
        }

        return filename.substring(slash + 1);
    }

    public static String getNameFromUrl(String url) {
        // skip the query if there is any...
        final int query = url.indexOf('?');
        if (query > 0) {
            url = url.substring(0, query);
        }
        return getBaseName(url);
    }

    /**
     * Gets the name minus the path and the extension from a full fileName.
     *
     * @param filename
     *            the filename to query
     * @return the name of the file without the path and the extension
     *
     */
    public static String getNameWithoutExtension(String filename) {
        filename = getBaseName(filename);
        final String extWithDot = getExtensionWithDot(filename);
        // Drops the full dotted extension from the end: "a/b.tar.gz" gives "b", while ".bashrc"
        // stays whole.
        final int nameWithoutExt = filename.length() - extWithDot.length();
        if (nameWithoutExt != -1) {
            filename = filename.substring(0, nameWithoutExt);
        }
        return filename;
    }

    public static String formatFileSize(long size) {
        if (size < 0) {
            return "";
        }

        // Under 1 KB, the byte count is printed with a trailing space and the localized unit.
        if (size < 1024) {
            return String.format(Locale.ENGLISH, "%d %s ", size, AppContext.get().getString(StringResourceIds.file_size_b));
        }

        String unitString = "";
        float unitSize = 1024f;
        // Each unit starts at 0.9 of its size, so values near the top show in the next unit.
        // 950000 bytes is past 943718.4 and prints "0.9 MB", while 500000 prints "488.3 KB".
        if ((double) size < 1024.0 * 1024.0 * 0.9) {
            unitSize =  1024f;
            unitString = AppContext.get().getString(StringResourceIds.file_size_kb);
        } else if ((double) size < 1024.0 * 1024.0 * 1024.0 * 0.9) {
            unitSize =  1024f * 1024f;
            unitString = AppContext.get().getString(StringResourceIds.file_size_mb);
        } else {
            unitSize =  1024f * 1024f * 1024f;
            unitString = AppContext.get().getString(StringResourceIds.file_size_gb);
        }

        String str = "";
        try {
            // No locale is given, so the decimal separator follows the device locale; any
            // formatting failure leaves the empty string.
            str = String.format("%.1f %s", ((float) size) / unitSize, unitString);
        } catch (Throwable e) {
        }

        return str;
    }

    public static String getSizeRangeLabel(long length) {
        // Zero and negative lengths give "error". Each bound is inclusive, so exactly 5 MB is "0-5
        // MB" and 7000000 bytes, about 6.7 MB, is "5-10 MB". The labels are fixed English text,
        // not resources.
        if (length <= 0) {
            return "error";
        }
        final long MB = 1 * 1024 * 1024;
        if (length <= MB * 5) {
            return "0-5 MB";
        }
        if (length <= MB * 10) {
            return "5-10 MB";
        }
        if (length <= MB * 20) {
            return "10 - 20 MB";
        }
        if (length <= MB * 30) {
            return "20 - 30 MB";
        }
        if (length <= MB * 40) {
            return "30 - 40 MB";
        }
        if (length <= MB * 50) {
            return "40 - 50 MB";
        }
        if (length <= MB * 100) {
            return "50 - 100MB";
        }
        if (length <= MB * 200) {
            return "100 - 200 MB";
        }
        if (length <= MB * 300) {
            return "200 - 300 MB";
        }
        if (length <= MB * 400) {
            return "300 - 400 MB";
        }
        if (length <= MB * 500) {
            return "400 - 500 MB";
        }
        if (length <= MB * 1000) {
            return "500 - 1000 MB";
        }
        return "1000+ MB";
    }

    public static boolean isAppleIWorkFile(String ext) {
        // Case-sensitive, so "KEY" gives false.
        return !TextUtils.isEmpty(ext) && ("pages".equals(ext) || "numbers".equals(ext) || "key".equals(ext));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isInAppStorage(final String path) {
        // getDir creates the named directory if it is missing; its parent is the app's private
        // data directory, so any path under it counts.
        if (path.startsWith(AppContext.get().getDir("test", 0).getParent())) {
            return true;
        }
        // Entries can be null for storage that isn't available, hence the check.
        File[] files = AppContext.get().getExternalFilesDirs(null);
        for (File file : files) {
            if (file != null && path.startsWith(file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /* The same helpers under the names other callers use. */

    public static final Set<String> ARCHIVE_EXTS = ARCHIVE_EXTENSIONS;

    /**
     * Alias of formatFileSize. The short methods that follow, and ARCHIVE_EXTS, likewise forward
     * to the longer ones unchanged.
     */
    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String getFileExtension(@NonNull String filename) {
        return getExtension(filename);
    }

    public static int getIconRes(String ext) {
        return getExtensionIcon(ext);
    }

    public static int getTypeDescriptionRes(@NonNull String ext) {
        return getFileTypeName(ext);
    }

    @NonNull
    public static String getMimeType(@Nullable String ext) {
        // Unlike the icon and label lookups, this passes a null extension straight to MimeUtils.
        return MimeUtils.getMimeTypeOrDefault(ext);
    }

    public static File getCacheDir() {
        return AppContext.get().getCacheDir();
    }

    /** Where downloaded files are kept: the app's external Downloads folder, else its files folder. */
    public static File getDownloadDir() {
        File dir = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage isn't available, and the private
        // files directory is used in that case.
        return dir != null ? dir : AppContext.get().getFilesDir();
    }
}
