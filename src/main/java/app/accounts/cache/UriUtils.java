/*
 * Reads the last name from a URI's string form and splits it at '*' into the name before it and
 * the id after it. It also passes entry creation on to UriOps and declares a callback for account
 * lookups.
 */
package app.accounts.cache;

import android.net.Uri;

import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

public class UriUtils {

    /**
     * Works on the raw string and skips one trailing slash: ".../Docs*X/" gives "Docs*X", decoded.
     */
    public static String getFileName(Uri uri) {
        String uriStr = uri.toString();
        int delimPrev = uriStr.lastIndexOf('/');
        int delimNext = uriStr.length();
        if (delimPrev == delimNext - 1) {
            delimNext = delimPrev;
            delimPrev = uriStr.lastIndexOf('/', delimNext - 1);
        }
        return Uri.decode(uriStr.substring(delimPrev + 1, delimNext));
    }

    public static String getSuffixAfterStar(Uri uri) {
        String fileName = getFileName(uri);
        String afterStar = null;
        // The suffix starts after the last '*' and the base name ends at the first '*', so "a*b*c"
        // gives base "a" and suffix "c"; with no '*' the suffix is null.
        int index = fileName.lastIndexOf('*');
        if (index >= 0) {
            afterStar = fileName.substring(index + 1);
        }

        return afterStar;
    }

    public static String getBaseNameBeforeStar(Uri uri) {
        String fileName = getFileName(uri);
        if (fileName.indexOf('*') >= 0) {
            fileName = fileName.substring(0, fileName.indexOf('*'));
        }

        return fileName;
    }
    
    public interface AccountCallback {
        void onSuccess(BaseAccount account);
        void onError(Throwable e);
    }

    /** The list entry of the URI (see UriOps.createEntry); extension may be null. */
    public static app.fileitems.FileEntry createEntry(Uri uri, String extension) {
        return app.resources2.UriOps.createEntry(uri, extension);
    }
}
