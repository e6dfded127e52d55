/*
 * Base for lockable entries that adds a virtuality rule and builds a slash-joined location path
 * from the uri's location infos.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import app.resources2.UriOps;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.LocationInfo;

import java.util.List;

public abstract class BaseLockableEntry extends BaseEntry {
    /**
     * Non-directories are always virtual; a directory is virtual only when isEditable() is true.
     */
    @Override
    public boolean isVirtual() {
        if (isDirectory())
            return isEditable();
        return true;
    }

    public String buildLocationPath() {
        Uri u = getUri();
        List<LocationInfo> locInfo = UriOps.getLocationInfos(u);

        // When ensureDecrypted() is true and the Debug.check on more than one element passes, the
        // last name is dropped: names Drive, Docs, a.txt join to "Drive/Docs" instead of
        // "Drive/Docs/a.txt". An empty list gives "".
        boolean needToEat = ensureDecrypted();
        if (needToEat && Debug.check(locInfo.size() > 1))
            locInfo = locInfo.subList(0, locInfo.size() - 1);

        String path = "";
        for (int i = 0; i < locInfo.size(); i++) {
            LocationInfo l = locInfo.get(i);
            path += l.name;
            if (i < locInfo.size() - 1)
                path += "/";
        }
        return path;
    }
}
