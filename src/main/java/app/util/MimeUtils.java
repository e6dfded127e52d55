/*
 * Translates between MIME types and file extensions using two hand-built static tables, filled
 * once by static initializers when the class loads. The extension-to-type direction strips a
 * leading dot and lowercases before looking in its own table, then falls back to Android's
 * MimeTypeMap. The type-to-extension direction consults only its table and answers with an empty
 * string when nothing matches. File names go through FileExtUtils to get an extension first. The
 * remaining public methods are aliases that forward to these lookups; they differ only in whether
 * a miss gives null, an empty string or application/octet-stream.
 */
package app.util;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files2.FileExtUtils;

import java.util.HashMap;
import java.util.Locale;

public class MimeUtils {

    // mime type -> extension
    public static final HashMap<String, String> extensionsByMime = new HashMap<>();

    static {
        // Keys are matched exactly and case-sensitively, so each spelling a source may send needs
        // its own entry, and many aliases share one extension. Values are extensions without a
        // dot.
        extensionsByMime.put("application/zip", "zip");
        extensionsByMime.put("application/rar", "rar");
        extensionsByMime.put("application/x-rar", "rar");
        extensionsByMime.put("application/x-rar-compressed", "rar");
        extensionsByMime.put("application/x-zip", "zip");
        extensionsByMime.put("application/x-zip-compressed", "zip");
        // Both generic compressed types give zip, the same as the zip aliases above.
        extensionsByMime.put("application/x-compress", "zip");
        extensionsByMime.put("application/x-compressed", "zip");
        extensionsByMime.put("application/msword", "doc");
        extensionsByMime.put("application/doc", "doc");
        extensionsByMime.put("application/vnd.msword", "doc");
        extensionsByMime.put("application/vnd.ms-word", "doc");
        extensionsByMime.put("application/winword", "doc");
        extensionsByMime.put("application/word", "doc");
        extensionsByMime.put("application/x-msw6", "doc");
        extensionsByMime.put("application/x-msword", "doc");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        // getExtensionForMime does not lowercase its input, so the macroEnabled and macroenabled
        // spellings are listed separately. The spreadsheet and presentation macro types below
        // follow the same pattern.
        extensionsByMime.put("application/vnd.ms-word.document.macroenabled", "docm");
        extensionsByMime.put("application/vnd.ms-word.document.macroEnabled.12", "docm");
        extensionsByMime.put("application/vnd.ms-word.document.macroenabled.12", "docm");
        extensionsByMime.put("application/rtf", "rtf");
        extensionsByMime.put("text/rtf", "rtf");
        extensionsByMime.put("appl/text", "txt");
        extensionsByMime.put("text/plain", "txt");
        extensionsByMime.put("application/msexcel", "xls");
        extensionsByMime.put("application/x-msexcel", "xls");
        extensionsByMime.put("application/x-ms-excel", "xls");
        extensionsByMime.put("application/vnd.ms-excel", "xls");
        extensionsByMime.put("application/x-excel", "xls");
        extensionsByMime.put("application/x-dos_ms_excel", "xls");
        extensionsByMime.put("application/xls", "xls");
        extensionsByMime.put("application/x-xls", "xls");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        extensionsByMime.put("application/vnd.ms-excel.sheet.macroEnabled.12", "xlsm");
        extensionsByMime.put("application/vnd.ms-excel.sheet.macroenabled.12", "xlsm");
        extensionsByMime.put("application/vnd.ms-excel.sheet.macroenabled", "xlsm");
        extensionsByMime.put("application/vnd.ms-excel.template.macroEnabled.12", "xltm");
        extensionsByMime.put("application/vnd.ms-excel.template.macroenabled.12", "xltm");
        extensionsByMime.put("application/vnd.ms-excel.template.macroenabled", "xltm");
        extensionsByMime.put("text/csv", "csv");
        extensionsByMime.put("application/pdf", "pdf");
        extensionsByMime.put("application/vnd.ms-powerpoint", "ppt");
        extensionsByMime.put("application/mspowerpoint", "ppt");
        extensionsByMime.put("application/ms-powerpoint", "ppt");
        extensionsByMime.put("application/mspowerpnt", "ppt");
        extensionsByMime.put("application/vnd-mspowerpoint", "ppt");
        extensionsByMime.put("application/powerpoint", "ppt");
        extensionsByMime.put("application/x-powerpoint", "ppt");
        extensionsByMime.put("application/x-mspowerpoint", "ppt");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        extensionsByMime.put("application/vnd.openxmlformats-officedocument.presentationml.template", "potx");
        extensionsByMime.put("application/vnd.ms-powerpoint.presentation.macroEnabled.12", "pptm");
        extensionsByMime.put("application/vnd.ms-powerpoint.presentation.macroenabled.12", "pptm");
        extensionsByMime.put("application/vnd.ms-powerpoint.slideshow.macroEnabled.12", "ppsm");
        extensionsByMime.put("application/vnd.ms-powerpoint.slideshow.macroenabled.12", "ppsm");
        extensionsByMime.put("application/vnd.ms-powerpoint.presentation.macroenabled", "pptm");
        extensionsByMime.put("application/vnd.ms-powerpoint.slideshow.macroenabled", "ppsm");
        extensionsByMime.put("text/x-log", "log");
        extensionsByMime.put("message/rfc822", "eml");
        extensionsByMime.put("audio/x-matroska", "mka");
        extensionsByMime.put("video/x-matroska", "mkv");
        extensionsByMime.put("video/x-matroska-3d", "mk3d");
        extensionsByMime.put("application/epub+zip", "epub");
        extensionsByMime.put("application/vnd.adobe.adept", "acsm");
        extensionsByMime.put("application/vnd.adobe.adept+xml", "acsm");
        extensionsByMime.put("application/vnd.oasis.opendocument.text", "odt");
        extensionsByMime.put("application/vnd.oasis.opendocument.text-template", "ott");
        extensionsByMime.put("application/vnd.oasis.opendocument.presentation", "odp");
        extensionsByMime.put("application/vnd.oasis.opendocument.presentation-template", "otp");
        extensionsByMime.put("application/vnd.oasis.opendocument.spreadsheet", "ods");
        extensionsByMime.put("application/vnd.oasis.opendocument.spreadsheet-template", "ots");
        extensionsByMime.put("audio/aac", "aac");
        extensionsByMime.put("audio/ogg", "ogg");
        // audio/opus gives opus, but the reverse table maps opus to audio/ogg, so a round trip
        // that starts from audio/opus ends at audio/ogg.
        extensionsByMime.put("audio/opus", "opus");
        extensionsByMime.put("audio/qcelp", "qcp");
        extensionsByMime.put("application/ogg", "ogg");
        extensionsByMime.put("audio/flac", "flac");
        extensionsByMime.put("audio/x-flac", "flac");
        extensionsByMime.put("video/webm", "webm");
        extensionsByMime.put("video/ismv", "ismv");
        extensionsByMime.put("video/mp2t", "ts");
        extensionsByMime.put("audio/dsf", "dsf");
        extensionsByMime.put("audio/dff", "dff");
        // audio/dsd gives dsf. Because the reverse table maps both dsf and dff to audio/dsd, a dff
        // file's type converts back to a dsf extension.
        extensionsByMime.put("audio/dsd", "dsf");
        // The extension is jpeg, not jpg. The reverse table has no jpg key, so jpg names are
        // resolved only by the platform fallback in getMimeTypeFromExtension2.
        extensionsByMime.put("image/jpeg", "jpeg");
        extensionsByMime.put("image/png", "png");
        extensionsByMime.put("image/x-wmf", "wmf");
        extensionsByMime.put("image/wmf", "wmf");
        extensionsByMime.put("application/wmf", "wmf");
        extensionsByMime.put("application/x-wmf", "wmf");
        extensionsByMime.put("image/x-emf", "emf");
        extensionsByMime.put("application/emf", "emf");
        extensionsByMime.put("application/x-emf", "emf");
        extensionsByMime.put("image/pict", "pict");
        extensionsByMime.put("image/x-pict", "pct");
        extensionsByMime.put("image/bmp", "bmp");
        extensionsByMime.put("image/gif", "gif");
        extensionsByMime.put("application/vnd.oma.drm.message", "fl");
        extensionsByMime.put("text/xml", "xml");
        extensionsByMime.put("text/html", "html");
        extensionsByMime.put("application/vnd.android.package-archive", "apk");
        extensionsByMime.put("application/vnd.ms-officetheme", "thmx");
        extensionsByMime.put("application/x-fictionbook+xml", "fb2");
        extensionsByMime.put("application/djvu", "djvu");
        extensionsByMime.put("application/x-mobipocket-ebook", "mobi");
        extensionsByMime.put("application/vnd.apple.pages", "pages");
        extensionsByMime.put("application/x-iwork-pages-sffpages", "pages");
        extensionsByMime.put("application/vnd.apple.numbers", "numbers");
        extensionsByMime.put("application/x-iwork-numbers-sffnumbers", "numbers"); // They really aren't consistent
        extensionsByMime.put("application/x-iwork-keynote-sffkey", "key");
        extensionsByMime.put("application/vnd.apple.keynote", "key");
        // Three different types share the key extension, and the reverse table maps key only to
        // application/x-iwork-keynote-sffkey. So application/pgp-keys converted to key and back
        // yields that type instead.
        extensionsByMime.put("application/pgp-keys", "key");
        extensionsByMime.put("application/vnd.amazon.ebook", "azw");
    }

    public static final HashMap<String, String> mimeTypesByExtension = new HashMap<>();

    static {
        // Keys must be lowercase and dotless, because getMimeTypeFromExtension2 strips one leading
        // dot and lowercases before its lookup; a key with an uppercase letter could never match.
        // A second put for the same key replaces the first.
        mimeTypesByExtension.put("zip", "application/zip");
        mimeTypesByExtension.put("rar", "application/rar");
        mimeTypesByExtension.put("doc", "application/msword");
        // Several extensions, such as doc and dot, or ppt, pps and pot, share one type, so this
        // table is not the inverse of extensionsByMime.
        mimeTypesByExtension.put("dot", "application/msword");
        mimeTypesByExtension.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypesByExtension.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        mimeTypesByExtension.put("docm", "application/vnd.ms-word.document.macroenabled");
        // Both application/rtf and text/rtf give rtf in the other table, but rtf maps back only to
        // text/rtf here.
        mimeTypesByExtension.put("rtf", "text/rtf");
        mimeTypesByExtension.put("txt", "text/plain");
        mimeTypesByExtension.put("xls", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypesByExtension.put("xlsm", "application/vnd.ms-excel.sheet.macroenabled");
        mimeTypesByExtension.put("xltm", "application/vnd.ms-excel.template.macroenabled");
        mimeTypesByExtension.put("csv", "text/csv");
        mimeTypesByExtension.put("pdf", "application/pdf");
        mimeTypesByExtension.put("ppt", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("pps", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypesByExtension.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        mimeTypesByExtension.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        mimeTypesByExtension.put("pptm", "application/vnd.ms-powerpoint.presentation.macroenabled");
        mimeTypesByExtension.put("ppsm", "application/vnd.ms-powerpoint.slideshow.macroenabled");
        mimeTypesByExtension.put("log", "text/x-log");
        mimeTypesByExtension.put("eml", "message/rfc822");
        mimeTypesByExtension.put("mk3d", "video/x-matroska-3d");
        mimeTypesByExtension.put("mkv", "video/x-matroska");
        mimeTypesByExtension.put("mka", "audio/x-matroska");
        mimeTypesByExtension.put("epub", "application/epub+zip");
        mimeTypesByExtension.put("acsm", "application/vnd.adobe.adept+xml");
        mimeTypesByExtension.put("xlt", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypesByExtension.put("pot", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        mimeTypesByExtension.put("odt", "application/vnd.oasis.opendocument.text");
        mimeTypesByExtension.put("ott", "application/vnd.oasis.opendocument.text-template");
        mimeTypesByExtension.put("odp", "application/vnd.oasis.opendocument.presentation");
        mimeTypesByExtension.put("otp", "application/vnd.oasis.opendocument.presentation-template");
        mimeTypesByExtension.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
        mimeTypesByExtension.put("ots", "application/vnd.oasis.opendocument.spreadsheet-template");
        mimeTypesByExtension.put("aac", "audio/aac");
        mimeTypesByExtension.put("ogg", "audio/ogg");
        mimeTypesByExtension.put("opus", "audio/ogg");
        mimeTypesByExtension.put("qcp", "audio/qcelp");
        mimeTypesByExtension.put("flac", "audio/x-flac");
        mimeTypesByExtension.put("webm", "video/webm");
        mimeTypesByExtension.put("ismv", "video/ismv");
        mimeTypesByExtension.put("ts", "video/mp2t");
        mimeTypesByExtension.put("dsf", "audio/dsd");
        mimeTypesByExtension.put("dff", "audio/dsd");
        mimeTypesByExtension.put("xml", "text/xml");
        mimeTypesByExtension.put("html", "text/html");
        mimeTypesByExtension.put("fl", "application/vnd.oma.drm.message");
        mimeTypesByExtension.put("jpeg", "image/jpeg");
        mimeTypesByExtension.put("png", "image/png");
        mimeTypesByExtension.put("wmf", "image/x-wmf");
        mimeTypesByExtension.put("emf", "image/x-emf");
        mimeTypesByExtension.put("pic", "image/pict");
        mimeTypesByExtension.put("pict", "image/pict");
        mimeTypesByExtension.put("pct", "image/x-pict");
        mimeTypesByExtension.put("bmp", "image/bmp");
        mimeTypesByExtension.put("dib", "image/bmp");
        mimeTypesByExtension.put("gif", "image/gif");
        // The properties extension is served as plain text. That mapping has no counterpart in the
        // other direction, where text/plain gives txt.
        mimeTypesByExtension.put("properties", "text/plain"); // text

        mimeTypesByExtension.put("apk", "application/vnd.android.package-archive");
        mimeTypesByExtension.put("fb2", "application/x-fictionbook+xml");
        mimeTypesByExtension.put("thmx", "application/vnd.ms-officetheme");
        mimeTypesByExtension.put("djv", "application/djvu");
        mimeTypesByExtension.put("djvu", "application/djvu");
        mimeTypesByExtension.put("mobi", "application/x-mobipocket-ebook");
        mimeTypesByExtension.put("pages", "application/x-iwork-pages-sffpages");
        mimeTypesByExtension.put("numbers", "application/x-iwork-numbers-sffnumbers");  // They really aren't consistent
        mimeTypesByExtension.put("key", "application/x-iwork-keynote-sffkey");
        mimeTypesByExtension.put("azw", "application/vnd.amazon.ebook");

        // Two-part keys such as tar.gz match only when the whole string is passed in. Since only
        // one leading dot is stripped, ".tar.gz" also works, but "gz" never reaches this entry.
        mimeTypesByExtension.put("tar.gz", "application/x-gtar");
        mimeTypesByExtension.put("tbz2", "application/x-bzip2");
        mimeTypesByExtension.put("tar.bz2", "application/x-bzip2");
        // From tar.gz onward, none of these types appears in extensionsByMime, so
        // getExtensionForMime returns an empty string for them.
        mimeTypesByExtension.put("7z", "application/x-7z-compressed");
        mimeTypesByExtension.put("jar", "application/java-archive");
        mimeTypesByExtension.put("ac3", "audio/ac3");
        mimeTypesByExtension.put("ico", "image/x-icon");
        mimeTypesByExtension.put("psd", "image/vnd.adobe.photoshop");
        mimeTypesByExtension.put("flv", "video/x-flv");
    }




    /**
     * Returns the extension without a dot, and an empty string for null or an unknown type, never
     * null. Parameters are not stripped, so "text/plain; charset=utf-8" misses the text/plain
     * entry and yields "". There is no platform fallback in this direction.
     */
    public static String getExtensionForMime(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        String ext = extensionsByMime.get(mimeType);
        return ext == null ? "" : ext;
    }

    /**
     * Gets the MIME type of an extension, falling back to application/octet-stream if unknown
     */
    @NonNull
    public static String getMimeTypeOrDefault(@Nullable String fileExt) {
        // Example: "PDF" becomes pdf inside the lookup and gives application/pdf. An extension
        // that neither the table nor the platform knows gives null, and so the default.
        String typ = getMimeTypeFromExtension2(fileExt);
        return typ != null ? typ : "application/octet-stream";
    }

    // If mime type not found, null is returned
    public static String getMimeTypeFromExtension2(String fileExt) {
        // Null and empty input return null before any lookup, so the platform is never asked about
        // an empty extension. Only one leading dot is removed: "..txt" becomes ".txt" and matches
        // nothing in the local table.
        if (fileExt == null || fileExt.length() <= 0) {
            return null;
        }
        if (fileExt.charAt(0) == '.') {
            fileExt = fileExt.substring(1);
        }
        // Locale.ENGLISH keeps lowercasing independent of the device locale. Under the Turkish
        // dotless-i rule, "PICT" would otherwise become a key that never matches.
        fileExt = fileExt.toLowerCase(Locale.ENGLISH);
        String mime = mimeTypesByExtension.get(fileExt);
        if (mime == null) {
            // The local table is consulted first, so its entries override whatever the platform
            // reports for the same extension. A platform answer is lowercased to match the local
            // values, and a platform miss leaves null.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
            if (mime != null) {
                mime = mime.toLowerCase(Locale.ENGLISH);
            }
        }
        return mime;
    }

    @NonNull
    public static String getMimeTypeFromFileName(String fileName) {
        // Never returns null: whatever extension FileExtUtils extracts goes through
        // getMimeTypeOrDefault, so a name without a known extension gives
        // application/octet-stream.
        String ext = FileExtUtils.getExtension(fileName);
        return getMimeTypeOrDefault(ext);
    }

    /* The same lookups under the names other callers use. */

    @NonNull
    public static String getMimeType(@Nullable String fileExt) {
        // Like getMimeTypeOrDefault, this never returns null, whereas getMimeTypeForExtension
        // below can.
        return getMimeTypeOrDefault(fileExt);
    }

    public static String getMimeTypeForExtension(String fileExt) {
        // Returns null on a miss, so callers must check the result before using it.
        return getMimeTypeFromExtension2(fileExt);
    }

    @NonNull
    public static String normalizeMime(String fileName) {
        // Takes a file name, not a MIME type, and returns the type derived from its extension,
        // defaulting to application/octet-stream.
        return getMimeTypeFromFileName(fileName);
    }

    public static String getExtension(String mimeType) {
        // This alias and the next two each return an empty string, never null, on a miss.
        return getExtensionForMime(mimeType);
    }

    public static String getExtensionFromMime(String mimeType) {
        return getExtensionForMime(mimeType);
    }

    public static String getExtensionFromMimeType(String mimeType) {
        return getExtensionForMime(mimeType);
    }

    public static String getMimeTypeForExt(String fileExt) {
        // Gives the same result as getMimeTypeForExtension: null on a miss.
        return getMimeTypeFromExtension2(fileExt);
    }

    public static String getMimeTypeFromExtension(String fileExt) {
        // Reaches getMimeTypeFromExtension2 through getMimeTypeForExtension; the extra hop does
        // not change the result.
        return getMimeTypeForExtension(fileExt);
    }
}
