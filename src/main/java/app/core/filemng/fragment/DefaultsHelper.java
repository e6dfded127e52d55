package app.core.filemng.fragment;

import android.os.Bundle;

import com.fenlerel.libfilemng.fragment.base.DirFragment;

/**
 * Whether a folder screen may store its sort and view mode as the defaults of its location.
 */
public final class DefaultsHelper {
    private DefaultsHelper() {
    }

    /** A sort or view mode forced through the fragment's arguments never becomes a default. */
    public static boolean canSaveDefaults(DirFragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null || !args.containsKey("fileSort") && !args.containsKey("viewMode");
    }
}
