/*
 * Substitutes one argument into a styled string resource by turning the resource into HTML,
 * formatting that HTML with String.format and parsing it back, so the resource's spans survive as
 * tags.
 */
package app.files2;

import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.AppContext;

/**
 * Formats a styled string resource with an argument, keeping the resource's styling.
 */
public class HtmlFormatter {

    public static CharSequence formatHtmlResource(int resId, @Nullable String argument) {
        // A null or empty argument yields an empty result without reading the resource.
        if (TextUtils.isEmpty(argument)) {
            return "";
        }
        String formatted = String.format(Html.toHtml(new SpannedString(AppContext.get().getText(resId))), argument);
        CharSequence text = Html.fromHtml(formatted);
        // Drops the two trailing characters the HTML round trip leaves at the end; a result
        // shorter than two becomes empty.
        return text.length() < 2 ? "" : text.subSequence(0, text.length() - 2);
    }
}
