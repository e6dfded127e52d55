package app.files2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

public class FontUtils {

    /**
     * Typefaces by font name. A null value records a failed load. Guarded by synchronizing on the
     * map itself.
     */
    public static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    /**
     * @param context the Context
     * @param name The name of the native font in assets/fonts, excluding the ".ttf" extension.
     * @return the loaded Typeface or null
     */
    public static Typeface getTypeface(Context context, String name) {
        synchronized (typefaceCache) {
            // A cached null also counts as a hit, so a missing font is tried only once.
            if (!typefaceCache.containsKey(name)) {
                Typeface typeface;
                try {
                    // Generate the path for the font from the name
                    String font = String.format("fonts/%s.ttf", name);
                    typeface = Typeface.createFromAsset(context.getAssets(), font);
                    typefaceCache.put(name, typeface);
                    return typeface;
                } catch (RuntimeException ignored) {
                }
                // Any load failure ends up here and is cached as null.
                typefaceCache.put(name, null);
            }
            return typefaceCache.get(name);
        }
    }

    /**
     * Applies the native font given by name to the given TextView.
     *
     * @param name The name of the native font in assets/fonts, excluding the ".ttf" extension.
     * @param textView TextView to apply the font to
     */
    public static void applyTypeface(TextView textView, String name) {
        // Does nothing if the font cannot be loaded.
        Typeface typeface = getTypeface(textView.getContext(), name);
        if (typeface != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            textView.setTypeface(typeface);
        }
    }

    /**
     * Applies the native font given by name to all the TextViews given an ids in container.
     *
     * @param name The name of the native font in assets/fonts, excluding the ".ttf" extension.
     * @param container View to apply the font to
     * @param ids TextView ids
     */
    public static void applyTypefaceToViews(String name, View container, Integer... ids) {
        // The font is loaded once for all ids. Every id must name a TextView inside container, or
        // the cast or the call on it fails.
        Typeface typeface = getTypeface(container.getContext(), name);
        if (typeface != null) {
            for (Integer id : ids) {
                View view = container.findViewById(id);
                TextView textView = (TextView) view;
                textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                textView.setTypeface(typeface);
            }
        }
    }
}
