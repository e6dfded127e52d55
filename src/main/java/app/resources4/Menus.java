package app.resources4;

import com.fenlerel.filemao.R;

/**
 * Ids of menu resources under the names the code uses; each is R's value for the same name.
 */
public final class Menus {
    public static final int msoffice_fullscreen_dialog = R.menu.msoffice_fullscreen_dialog;
}
