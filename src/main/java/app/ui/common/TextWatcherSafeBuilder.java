/*
 * SpannableStringBuilder that, while suppressTextWatchers is true (the default), answers every
 * getSpans query for TextWatcher or a subtype with an empty array.
 */
package app.ui.common;

import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.lang.reflect.Array;

public class TextWatcherSafeBuilder extends SpannableStringBuilder {

    public boolean suppressTextWatchers = true;

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        if (suppressTextWatchers && TextWatcher.class.isAssignableFrom(type)) {
            // Array.newInstance creates an array of the requested runtime type, so the unchecked
            // cast to T[] holds.
            return (T[]) Array.newInstance(type, 0);
        }
        return super.getSpans(start, end, type);
    }
}
