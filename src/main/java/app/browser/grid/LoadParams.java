/*
 * Holds one set of load settings. The loader's setters change a shared instance, and each load
 * works on a copy, which also caches the compiled query in quotedQuery and queryPattern.
 */
package app.browser.grid;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Data holder class for the parameters of a load.
 */
public class LoadParams implements Cloneable {
    @Nullable
    public Uri targetUri;
    public boolean flagE, flagF, flagG = true, flagH, flagJ, hasFlagV, moveSelectedFirst, hideHidden;
    public boolean flagW;
    @Nullable
    public FileExtFilter filter, secondaryFilter;
    @NonNull
    public DirSort sort = DirSort.Nothing;
    @NonNull
    public Set<Uri> selectedUris = Collections.emptySet();
    @NonNull
    public Set<Uri> excludedUris = Collections.emptySet();
    public DirViewMode viewMode = DirViewMode.List;
    @Nullable
    public String query, quotedQuery;
    /**
     * Hash of the exclusion set from the listener; when it changes, the loader refilters.
     */
    public int queryHash;
    @Nullable
    public Pattern queryPattern;

    /**
     * Shallow copy through Object.clone: the Uri sets, filters and pattern are shared with the
     * original, and only the fields themselves are copied.
     */
    public LoadParams copyParams() {
        try {
            return (LoadParams) super.clone();
        } catch (CloneNotSupportedException e) {
            Debug.failWithThrowable(e);
            return null;
        }
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Debug.failWithThrowable(e);
            return null;
        }
    }
}
