package app.browser;

import com.fenlerel.filemao.R;

/**
 * Ids of drawable resources under the names the code uses; each is R's value for the same name.
 */
public final class DrawableRes2 {
    public static final int http_parental_dir = R.drawable.http_parental_dir;
    public static final int ic_folder = R.drawable.ic_folder;
    public static final int ic_keyboard_arrow_down = R.drawable.ic_keyboard_arrow_down;
    public static final int ic_logo = R.drawable.ic_logo;
    public static final int ic_view_grid = R.drawable.ic_view_grid;
    public static final int ic_view_list = R.drawable.ic_view_list;
}
