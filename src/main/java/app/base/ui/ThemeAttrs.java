package app.base.ui;

import android.content.res.Resources;

import com.fenlerel.filemao.R;

import app.ui.AppHooks;

/**
 * Theme attributes the views read, and resolving an attribute to the resource the theme gives.
 */
public final class ThemeAttrs {
    public static final int fb_drawerHeader = R.attr.fb_drawerHeader;
    public static final int mscDialogTextBtnColor = R.attr.mscDialogTextBtnColor;
    public static final int msConnectDialogDisableBtnColor = R.attr.msConnectDialogDisableBtnColor;
    /** Attributes of a themed card layout; the first is its fixed-width flag. */
    public static final int[] ImageViewThemed = R.styleable.ImageViewThemed;

    private ThemeAttrs() {
    }

    /** The resource id the theme sets for the attribute, e.g. a background drawable. */
    public static int getResourceId(Resources.Theme theme, int attr) {
        return AppHooks.resolveThemeResourceId(theme, attr);
    }
}
