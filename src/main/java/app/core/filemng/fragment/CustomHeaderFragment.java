package app.core.filemng.fragment;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A folder list that shows its own header above the entries; while it has one, the music player
 * bar is not shown over it.
 */
public interface CustomHeaderFragment {
    @Nullable
    View getHeader();
}
