/*
 * Wraps the UriOps singleton for account lookups and removes entries from one file list that also
 * appear in another. removeDuplicateEntries first counts each normalized URI in the second list,
 * then walks the first list and drops a match while its count allows, so each occurrence in the
 * second list removes at most one entry.
 */
package com.fenlerel.office;

import android.net.Uri;

import app.resources2.UriOps;
import com.fenlerel.office.filesList.IAccountEntry;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountListUtils {
    /**
     * Fills a new list through UriOps.enumAccountsImpl and returns it.
     */
    public static List<IAccountEntry> listAccounts() {
        final List<IAccountEntry> out = new ArrayList<IAccountEntry>();
        UriOps.getInstance().enumAccountsImpl(out);
        return out;
    }

    public static BaseAccount findAccount(Uri opendedUri) {
        return UriOps.getInstance().findAccountImpl(opendedUri);
    }

    public static boolean isGDriveEntry(FileEntry e) {
        return UriOps.getInstance().isGDriveTypeImpl(e);
    }

    // if both lists are not empty - remove dups from orgList
    // when both lists are equal, an entry has to occur more than once to count as a dup
    // no sorting
    public static void removeDuplicateEntries(List<FileEntry> orgList, List<FileEntry> dupList) {
        if (orgList.isEmpty() || dupList.isEmpty())
            return;

        // Element-wise equal lists are treated as one list compared with itself: each entry counts
        // itself once, so a copy is removed only while more than one copy remains.
        final boolean compareTypes = orgList.equals(dupList);

        // prepare maps
        Map<String, Integer> dupsMap = new HashMap<String, Integer>(dupList.size());
        for (FileEntry e : dupList) {
            Uri uri = e.getUri();
            String scheme = uri.getScheme();
            // Asset URIs add no count, so they never cause an entry to be removed.
            if ("assets".equals(scheme))
                continue;
            if ("content".equals(scheme)) {
                Uri fileUri = UriOps.contentToFileUri(uri, true);
                if (fileUri != null)
                    uri = fileUri;
            }
            // Normalizing, decoding, then normalizing again makes encoded and plain spellings of
            // one path give the same key.
            uri = UriUtils.normalizePath(uri);
            uri = Uri.parse(Uri.decode(uri.toString()));
            uri = UriUtils.normalizePath(uri);

            String key = uri.toString();

            // increment counter for this uri.
            Integer cnt = dupsMap.get(key);
            //noinspection UnnecessaryUnboxing
            dupsMap.put(key, cnt != null ? cnt.intValue() + 1 : 1);
        }

        // i advances only when nothing is removed, because removal shifts the next entry into slot
        // i. Example with [a, a, b] as both lists: counts are a=2 and b=1; the first a is removed
        // (a=1), the second a stays because 1 is not above 1, and b stays, leaving [a, b].
        for (int i = 0; i < orgList.size(); ) {
            Uri uri = orgList.get(i).getUri();

            if ("content".equals(uri.getScheme())) {
                Uri fileUri = UriOps.contentToFileUri(uri, true);
                if (fileUri != null)
                    uri = fileUri;
            }

            uri = Uri.parse(Uri.decode(uri.toString()));

            String key = UriUtils.normalizePath(uri).toString();
            Integer dupCnt = dupsMap.get(key);
            if (dupCnt != null) {
                if (dupCnt > (compareTypes ? 1 : 0)) {
                    //remove dup
                    orgList.remove(i);

                    // decrement usage
                    dupsMap.put(key, dupCnt - 1);
                    continue;
                }
            }

            i++;
        }
    }
}
