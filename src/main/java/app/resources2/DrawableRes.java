package app.resources2;

import com.fenlerel.filemao.R;

/**
 * Theme attributes that point at a drawable; resolve them with Theme.resolveAttribute.
 */
public final class DrawableRes {
    public static final int fc_send_copy_icon = R.attr.fc_send_copy_icon;
    public static final int fc_btn_share_as_link = R.attr.fc_btn_share_as_link;
}
