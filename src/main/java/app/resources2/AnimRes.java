package app.resources2;

import com.fenlerel.filemao.R;

/**
 * Ids of anim resources under the names the code uses; each is R's value for the same name.
 */
public final class AnimRes {
    public static final int icon_selection = R.anim.icon_selection;
    public static final int rotate_around_center = R.anim.rotate_around_center;
    public static final int slide_up = R.anim.slide_up;
}
