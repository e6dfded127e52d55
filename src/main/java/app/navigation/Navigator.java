/*
 * Abstracts the host that opens locations by URI with an optional back URI and arguments, shows
 * fragments, and reports its current fragment.
 */
package app.navigation;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface Navigator {
    void openUri(@NonNull Uri uri, @Nullable Uri backUri, @Nullable Bundle args);

    @Deprecated
    void openUriLegacy(@NonNull Uri uri, @Nullable Uri backUri, @Nullable Bundle args);

    void showFragment(@NonNull Fragment fragment);

    Fragment getCurrentFragment();
}
