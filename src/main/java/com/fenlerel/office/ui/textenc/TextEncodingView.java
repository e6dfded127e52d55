package com.fenlerel.office.ui.textenc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the charset of a text (an FTP server's file names) from the ones the device has; item 0
 * stands for the default charset, that is no choice.
 */
public class TextEncodingView extends Spinner {

    /** A charset of the list: its name (null for the default) and the label shown. */
    public static class Item {
        @Nullable
        public final String name;
        public final String label;

        public Item(@Nullable String name, String label) {
            this.name = name;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public final List<Item> encodings = new ArrayList<>();

    public TextEncodingView(Context context) {
        this(context, null);
    }

    public TextEncodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        encodings.add(new Item(null, Charset.defaultCharset().displayName()));
        for (String name : Charset.availableCharsets().keySet())
            encodings.add(new Item(name, name));
        setAdapter(new TextEncodingAdapter<>(context, encodings));
    }

    /** The chosen charset's name; empty for the default, which FtpImpl reads as UTF-8. */
    public String getSelectedEncoding() {
        int i = getSelectedItemPosition();
        return i > 0 ? encodings.get(i).name : "";
    }
}
