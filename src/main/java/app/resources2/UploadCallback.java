/*
 * Holds a label and icon for one entry: the title is loaded from titleResId on first request and
 * cached, and the icon falls back to defaultIcon unless both key and iconResId are set.
 */
package app.resources2;

import app.ui.AppContext;
import com.fenlerel.filemao.R;

public class UploadCallback {
    public int titleResId = -1;
    public int defaultIcon = R.drawable.ic_mime_unknown;
    public int iconResId = -1;
    public int badgeResId = -1;
    public String key;
    public String title;

    public UploadCallback() {
    }

    public String getTitle() {
        if (title == null) {
            if (titleResId >= 0)
                title = AppContext.get().getString(titleResId);
        }

        return title;
    }

    public int getIconResId() {
        return key != null && iconResId >= 0 ? iconResId : this.defaultIcon;
    }

    public void checkLabel(CharSequence label) {
        if (label != null) {
            label.length();
        }
    }
    public void setTitle(String s) {
        // An empty string is stored as null, so getTitle loads titleResId instead.
        title = (s == null || s.length() > 0) ? s : null;
    }
}
