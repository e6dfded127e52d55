/*
 * Single-method callback receiving an optional ApiException together with a boolean flag.
 */
package app.resources2;

import androidx.annotation.Nullable;

import com.fenlerel.connect.common.io.ApiException;

public interface BaseListener {
    void onResult(@Nullable ApiException e, boolean flag);
}
