package app.resources4;

import com.fenlerel.filemao.R;

/**
 * Ids of id resources under the names the code uses; each is R's value for the same name.
 */
public final class MenuItems {
    public static final int confirm = R.id.confirm;
}
