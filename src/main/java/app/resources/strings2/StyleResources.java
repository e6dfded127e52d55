package app.resources.strings2;

import com.fenlerel.filemao.R;

/**
 * Ids of style resources under the names the code uses; each is R's value for the same name.
 */
public final class StyleResources {
    public static final int FMToolbarTitleTextAppearance = R.style.FMToolbarTitleTextAppearance;
    public static final int RateDialog5Theme = R.style.RateDialog5Theme;
    public static final int RegDlgTheme = R.style.RegDlgTheme;
    public static final int Theme_PermissionRationaleDialog = R.style.Theme_PermissionRationaleDialog;
}
